/*
 * Draws a row of dots for a ViewPager's pages, sized and centred from the pager's adapter count.
 * setViewPager must be called before anything shows. It registers the view for page selections and
 * adds a global layout listener that catches page count or current page changes the selection
 * callback does not report. Measuring and drawing both read the count live from the adapter, while
 * currentPage and knownCount keep what was last seen.
 */
package com.zaltatro.fanxing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One circle per page of a ViewPager, in a row; the current page's circle is filled with the fill
 * colour, the others are grey.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener
{
  private static final float RADIUS_DP = 3f;
  private static final float GAP_DP = 6f;

  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float radius;
  private final float gap;

  private ViewPager viewPager;
  private int currentPage;
  private int knownCount;

  public CirclePageIndicator(Context context)
  {
    this(context, null);
  }

  public CirclePageIndicator(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    // Dot size and gap are given in dp and turned into pixels once; at density 2 the radius is 6
    // px and the gap 12 px.
    float density = getResources().getDisplayMetrics().density;
    radius = RADIUS_DP * density;
    gap = GAP_DP * density;
    fillPaint.setColor(Color.WHITE);
    pagePaint.setColor(Color.LTGRAY);
  }

  public void setFillColor(int color)
  {
    fillPaint.setColor(color);
    invalidate();
  }

  public void setViewPager(ViewPager pager)
  {
    viewPager = pager;
    // setOnPageChangeListener holds a single listener, so this replaces any listener that other
    // code set the same way.
    pager.setOnPageChangeListener(this);
    currentPage = pager.getCurrentItem();
    // Recorded so the layout listener can tell when the adapter's count has changed.
    knownCount = pageCount();
    // The pager lays itself out again when its adapter's pages change.
    pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public void onGlobalLayout()
      {
        if (viewPager == null)
          return;
        // Only a real change triggers requestLayout, which is needed because the width depends on
        // the count; without the check every pager layout pass would request another layout here.
        if (pageCount() != knownCount || viewPager.getCurrentItem() != currentPage)
        {
          knownCount = pageCount();
          currentPage = viewPager.getCurrentItem();
          requestLayout();
          invalidate();
        }
      }
    });
    // The measured width comes from the new pager's page count, so a fresh measure is requested.
    requestLayout();
    invalidate();
  }

  private int pageCount()
  {
    PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
    // Zero when no pager or adapter is set; the view then draws nothing and measures to its
    // padding plus one pixel.
    return adapter == null ? 0 : adapter.getCount();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int count = pageCount();
    // Example: 3 pages with radius 6 and gap 12 give 36 + 24 + 1 = 61 px plus padding; the added
    // pixel covers what the int cast drops.
    int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
        + Math.max(0, count - 1) * gap + 1);
    int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
    // resolveSize keeps the result within an exact or at-most size that the parent imposes.
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    int count = pageCount();
    if (count == 0)
      return;
    // With 3 pages at radius 6 and gap 12 the row is 60 px wide; the first centre sits half the
    // free width in from the left padding, plus one radius.
    float rowWidth = count * 2 * radius + (count - 1) * gap;
    float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
    float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    for (int i = 0; i < count; i++)
    {
      canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : pagePaint);
      // Each step moves one dot diameter plus the gap to the next centre.
      x += 2 * radius + gap;
    }
  }

  /**
   * The filled dot moves on selection only; scroll offsets are ignored.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    currentPage = position;
    invalidate();
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }
}
