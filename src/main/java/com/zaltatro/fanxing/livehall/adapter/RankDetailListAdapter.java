/*
 * Shows a fixed list of ready-made row views, one per position, in list order. Each time a row is
 * shown, getView numbers it and styles it from its position, so the rows need no data binding of
 * their own.
 */
package com.zaltatro.fanxing.livehall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zaltatro.fanxing.livehall.bean.view.BaseRankDetailItemView;

import java.util.List;

/**
 * The rows of one rank page: each row is its own view, numbered from 1, the first three with the
 * top badge.
 */
public class RankDetailListAdapter extends BaseAdapter
{
  private final List<BaseRankDetailItemView> itemViews;

  public RankDetailListAdapter(List<BaseRankDetailItemView> itemViews)
  {
    this.itemViews = itemViews;
  }

  @Override
  public int getCount()
  {
    return itemViews.size();
  }

  @Override
  public Object getItem(int position)
  {
    return itemViews.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The id is the position, so ids are stable only while the list keeps its order.
    return position;
  }

  /** Rows are not recycled: each position has its own view. */
  @Override
  public int getItemViewType(int position)
  {
    return AdapterView.ITEM_VIEW_TYPE_IGNORE;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is ignored: the row at a position is always the view stored for it, never a
    // recycled one.
    BaseRankDetailItemView itemView = itemViews.get(position);
    // Display numbers start at 1, while setTopRankStyle gets the zero-based position; position 2
    // shows as 3 and is the last of the top three.
    itemView.setIndex(position + 1);
    itemView.setTopRankStyle(position);
    return itemView;
  }
}
