/*
 * Feeds every touch to a GestureDetector before normal dispatch, so paging and the grids' own
 * clicks still work. On a single tap it finds the current page's grid among the laid-out children
 * and maps the tap into that grid's coordinates. It then turns the grid position into an index
 * over all pages, using the previous page's item count as the page size.
 */
package com.zaltatro.fanxing.liveroom.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * The gift pages: each page holds a grid of gifts, all pages of one size but the last. A single
 * tap on a gift is reported to the OnSingleTouchListener with the gift's place in the whole list
 * (page * page size + place in the page), besides the grid's own item click.
 */
public class GiftViewPager extends ViewPager
{
  public interface OnSingleTouchListener
  {
    void onItemClicked(int itemPosition);
  }

  private OnSingleTouchListener singleTouchListener;
  private final GestureDetector tapDetector;

  public GiftViewPager(Context context)
  {
    this(context, null);
  }

  public GiftViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
    {
      @Override
      public boolean onSingleTapUp(MotionEvent e)
      {
        onSingleTap(e.getX(), e.getY());
        // The return value is not used; dispatchTouchEvent goes on to super in any case.
        return false;
      }
    });
  }

  public void setOnSingleTouchListener(OnSingleTouchListener listener)
  {
    this.singleTouchListener = listener;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // Fed in dispatchTouchEvent rather than onTouchEvent, so the detector also sees taps that the
    // child grids consume.
    tapDetector.onTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }

  private void onSingleTap(float x, float y)
  {
    if (singleTouchListener == null)
      return;
    int current = getCurrentItem();
    AbsListView grid = gridOfPage(current);
    if (grid == null)
      return;
    Rect rect = new Rect();
    grid.getDrawingRect(rect);
    offsetDescendantRectToMyCoords(grid, rect);
    // The view rect is in the pager's scrolled coordinates, the touch is not.
    int position = grid.pointToPosition((int) x + getScrollX() - rect.left + grid.getScrollX(),
        (int) y + getScrollY() - rect.top + grid.getScrollY());
    if (position == AdapterView.INVALID_POSITION)
      return;
    // On page 0 the grid's own count is the page size. Later pages may be the short last page, so
    // the full page before them sets the size. Example: 8 per page and item 3 tapped on page 2
    // give 2 * 8 + 3 = 19.
    int pageSize = grid.getCount();
    if (current > 0)
    {
      // The page before is a full one.
      AbsListView previous = gridOfPage(current - 1);
      // When the previous page is not among the laid-out children, the tap is dropped rather than
      // numbered with the wrong page size.
      if (previous == null)
        return;
      pageSize = previous.getCount();
    }
    singleTouchListener.onItemClicked(current * pageSize + position);
  }

  /** The grid of the page at position, when that page is laid out. */
  private AbsListView gridOfPage(int position)
  {
    // The pager lays page n out at n * (width + page margin).
    int left = getPaddingLeft() + position * (getWidth() + getPageMargin());
    for (int i = 0; i < getChildCount(); i++)
    {
      View page = getChildAt(i);
      if (page.getLeft() == left)
        return findGrid(page);
    }
    return null;
  }

  /**
   * Searches depth-first and returns the first AbsListView found, counting the given view itself.
   */
  private static AbsListView findGrid(View view)
  {
    if (view instanceof AbsListView)
      return (AbsListView) view;
    if (view instanceof ViewGroup)
    {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++)
      {
        AbsListView grid = findGrid(group.getChildAt(i));
        if (grid != null)
          return grid;
      }
    }
    return null;
  }
}
