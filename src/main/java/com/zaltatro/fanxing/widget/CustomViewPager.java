/*
 * Extends ViewPager with a flag that, when off, makes the pager decline every touch, so swipes
 * cannot turn pages while setCurrentItem still can.
 */
package com.zaltatro.fanxing.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; its pages then change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager
{
  private boolean pagingEnabled = true;

  public CustomViewPager(Context context)
  {
    super(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setPagingEnabled(boolean enabled)
  {
    this.pagingEnabled = enabled;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    // Returning false without calling super leaves touches to the children, so buttons and lists
    // inside pages keep working while paging is off.
    return pagingEnabled && super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    // Also refuses touches that reach the pager itself, so a drag started on an empty area does
    // not scroll either.
    return pagingEnabled && super.onTouchEvent(ev);
  }
}
