/*
 * Supplies a navigation grid with text labels from a changeable list that starts with six entries.
 * Each label is drawn as a centered white TextView. Callers may insert or remove labels by
 * position, and every change tells the grid to redraw.
 */
package com.zaltatro.fanxing.navigation;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The entries of the navigation menu's grid, by label.
 */
public class MenuAdapter extends BaseAdapter
{
  private final Activity activity;
  /**
   * The labels are copied into an ArrayList because Arrays.asList alone is fixed-size and would
   * make addItem and removeItem throw.
   */
  private final List<String> items = new ArrayList<String>(Arrays.asList("我看过的", "我关注的", "我管理的", "充值", "商城", "搜索"));

  public MenuAdapter(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public int getCount()
  {
    return items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  /**
   * index must be in 0..size, or ArrayList throws IndexOutOfBoundsException. removeItem needs
   * 0..size-1.
   */
  public void addItem(String item, int index)
  {
    items.add(index, item);
    notifyDataSetChanged();
  }

  public void removeItem(int index)
  {
    items.remove(index);
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled view is reused only when it is a TextView; otherwise a new one is made.
    TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
    // This converts 14 dp to pixels. At a density of 2.0 it gives 28 pixels, and at 1.5 it gives
    // 21.
    int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
    label.setPadding(0, padding, 0, padding);
    label.setGravity(Gravity.CENTER);
    label.setTextColor(Color.WHITE);
    label.setTextSize(15);
    label.setText(items.get(position));
    return label;
  }
}
