/*
 * Adapts a list to an adapter view: count, item and id all read the held list, and subclasses
 * supply getView.
 */
package com.zaltatro.fanxing.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses make the item views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{
  protected List<T> mList;

  public BaseListAdapter(List<T> list)
  {
    // A null list is replaced by an empty one, so getCount is 0 rather than failing.
    this.mList = list == null ? new ArrayList<T>() : list;
  }

  @Override
  public int getCount()
  {
    return mList.size();
  }

  @Override
  public T getItem(int position)
  {
    return mList.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }
}
