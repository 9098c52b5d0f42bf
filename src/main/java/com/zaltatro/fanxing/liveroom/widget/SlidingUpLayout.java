/*
 * Lays out two children: the first fills the layout, and the second (the panel) is measured
 * slideTopPadding shorter and placed by slideOffset. Touches that go down on the drag view are
 * followed through onInterceptTouchEvent and onTouchEvent. Vertical moves past the touch slop set
 * slideOffset directly, and a release settles it with a ValueAnimator to 0 or 1, chosen by fling
 * velocity or by which half it is in. expanded and the expand and collapse callbacks change only
 * when a settle ends.
 */
package com.zaltatro.fanxing.liveroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A panel (the second child) that is dragged up and down over the content (the first child).
 * Collapsed, the panel shows its top panelHeight pixels at the bottom; expanded, it reaches up to
 * slideTopPadding pixels below the top. The panel is dragged by its drag view (the panel itself
 * when none is set) and settles on the nearer end, or the end it was flung to.
 */
public class SlidingUpLayout extends ViewGroup
{
  public interface PanelSlideListener
  {
    /** slideOffset: 0 collapsed, 1 expanded. */
    void onPanelSlide(View panel, float slideOffset);

    void onPanelExpanded(View panel);

    void onPanelCollapsed(View panel);

    void onPanelAnchored(View panel);
  }

  /** The finger goes down on the drag view and comes up again. */
  public interface DragViewTouchListener
  {
    void onDragViewTouchUP();

    void onDragViewTouchDown();
  }

  /**
   * Milliseconds for a full 0 to 1 slide; shorter slides take a proportional share.
   */
  private static final int SETTLE_DURATION = 300;

  private int slideTopPadding;
  private int panelHeight;
  private View dragView;
  private boolean enableDragViewTouchEvents;
  private PanelSlideListener panelSlideListener;
  private DragViewTouchListener dragTouchListener;

  /**
   * Stays in 0..1 through setSlideOffset; onLayout places the panel from it.
   */
  private float slideOffset;
  /**
   * Changes only in settled, so during a drag or an animation it still reports the last settled
   * end.
   */
  private boolean expanded;
  /**
   * The running settle animation; a new slideTo or a new touch down cancels it.
   */
  private ValueAnimator settle;

  private final int touchSlop;
  private final int minFlingVelocity;
  private VelocityTracker velocityTracker;
  /**
   * Set on each ACTION_DOWN. While it is false, both touch methods ignore the rest of the gesture.
   */
  private boolean touchOnDragView;
  private boolean dragging;
  private float downX;
  private float downY;
  /**
   * slideOffset at touch down; a drag measures the whole finger travel from it rather than adding
   * up each move.
   */
  private float downOffset;

  public SlidingUpLayout(Context context)
  {
    this(context, null);
  }

  public SlidingUpLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public SlidingUpLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledTouchSlop();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
  }

  public void setSlideTopPadding(int slideTopPadding)
  {
    this.slideTopPadding = slideTopPadding;
    requestLayout();
  }

  public int getSlideTopPadding()
  {
    return slideTopPadding;
  }

  public void setPanelHeight(int panelHeight)
  {
    this.panelHeight = panelHeight;
    requestLayout();
  }

  public void setPanelSlideListener(PanelSlideListener listener)
  {
    this.panelSlideListener = listener;
  }

  public void setDragTouchListener(DragViewTouchListener listener)
  {
    this.dragTouchListener = listener;
  }

  /** The view the panel is dragged by. */
  public void setDragView(View dragView)
  {
    this.dragView = dragView;
  }

  /**
   * true: the drag view's own children get taps, and only a move starts a drag; false: every touch
   * on the drag view drags the panel.
   */
  public void setEnableDragViewTouchEvents(boolean enable)
  {
    this.enableDragViewTouchEvents = enable;
  }

  public boolean isExpanded()
  {
    return expanded;
  }

  /** Slides the panel down to its collapsed place. */
  public void collapsePane()
  {
    // Animated like a release; with no panel or before the first layout the offset jumps to 0 at
    // once.
    slideTo(0f);
  }

  private View getPanel()
  {
    return getChildCount() > 1 ? getChildAt(1) : null;
  }

  private int collapsedTop()
  {
    // Example: 1920 tall with panelHeight 200 gives a collapsed top of 1720.
    return getMeasuredHeight() - panelHeight;
  }

  private int range()
  {
    // How far the panel top travels between the ends; with slideTopPadding 100 it is 1620. It is 0
    // when the padding is at or below the collapsed top, and dragging then does nothing.
    return Math.max(0, collapsedTop() - slideTopPadding);
  }

  private int panelTop(float offset)
  {
    // Example: offset 0.5 with range 1620 gives 1720 - 810 = 910; the cast truncates toward zero.
    return collapsedTop() - (int) (offset * range());
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Uses the spec sizes whatever their mode, so the layout always takes all that the parent
    // offers.
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    setMeasuredDimension(width, height);
    for (int i = 0; i < getChildCount(); i++)
    {
      View child = getChildAt(i);
      // Measured so that, expanded, the panel runs from slideTopPadding to the bottom exactly; the
      // height is never negative.
      int childHeight = i == 1 ? Math.max(0, height - slideTopPadding) : height;
      child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    for (int i = 0; i < getChildCount(); i++)
    {
      View child = getChildAt(i);
      // A relayout keeps the panel where the current offset puts it, even mid-drag or mid-settle.
      int top = i == 1 ? panelTop(slideOffset) : 0;
      child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }
  }

  private void setSlideOffset(float offset)
  {
    slideOffset = Math.max(0f, Math.min(1f, offset));
    View panel = getPanel();
    if (panel == null)
      return;
    // Shifts the panel by the difference instead of requesting layout, so a drag avoids a layout
    // pass per frame; onLayout computes the same top later.
    panel.offsetTopAndBottom(panelTop(slideOffset) - panel.getTop());
    invalidate();
    if (panelSlideListener != null)
      panelSlideListener.onPanelSlide(panel, slideOffset);
  }

  private void slideTo(final float target)
  {
    // Cancelling first keeps an older animation from writing its offsets over this one.
    if (settle != null)
      settle.cancel();
    // With no panel or no height there is nothing to animate, so the end state is set at once and
    // the listeners are told.
    if (getPanel() == null || getHeight() == 0)
    {
      slideOffset = target;
      settled();
      return;
    }
    settle = ValueAnimator.ofFloat(slideOffset, target);
    // Example: from 0.4 to 1 takes 300 * 0.6 = 180 ms. From 1 to 1 takes 0 ms and still ends
    // through onAnimationEnd.
    settle.setDuration((long) (SETTLE_DURATION * Math.abs(target - slideOffset)));
    settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator animation)
      {
        setSlideOffset((Float) animation.getAnimatedValue());
      }
    });
    settle.addListener(new AnimatorListenerAdapter()
    {
      // onAnimationEnd also runs after a cancel, so this flag keeps a cancelled settle from
      // jumping to its target and calling settled.
      private boolean cancelled;

      @Override
      public void onAnimationCancel(Animator animation)
      {
        cancelled = true;
      }

      @Override
      public void onAnimationEnd(Animator animation)
      {
        if (!cancelled)
        {
          // Setting the exact target covers a last frame that stopped short of it.
          setSlideOffset(target);
          settled();
        }
      }
    });
    settle.start();
  }

  private void settled()
  {
    // Only the ends count: 1 is expanded and anything below is collapsed. Listeners hear only a
    // change, so a settle back to the same end says nothing.
    boolean nowExpanded = slideOffset >= 1f;
    if (nowExpanded == expanded)
      return;
    expanded = nowExpanded;
    View panel = getPanel();
    if (panelSlideListener != null)
    {
      if (expanded)
        panelSlideListener.onPanelExpanded(panel);
      else
        panelSlideListener.onPanelCollapsed(panel);
    }
  }

  private boolean isOnDragView(float x, float y)
  {
    // Hit test in this layout's coordinates; a drag view that is not VISIBLE never starts a drag.
    View view = dragView != null ? dragView : getPanel();
    if (view == null || view.getVisibility() != VISIBLE)
      return false;
    Rect rect = new Rect();
    view.getDrawingRect(rect);
    offsetDescendantRectToMyCoords(view, rect);
    // The descendant offset includes the panel's current top, so the hit area moves with the
    // panel.
    return rect.contains((int) x, (int) y);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    switch (ev.getActionMasked())
    {
      case MotionEvent.ACTION_DOWN:
        // Each gesture is judged by where it goes down; later moves off the drag view still drag.
        touchOnDragView = isOnDragView(ev.getX(), ev.getY());
        dragging = false;
        if (!touchOnDragView)
          return false;
        startTouch(ev);
        // Intercepting at once sends the whole gesture to onTouchEvent. With the drag view's touch
        // events enabled, its children get the down, and the layout waits for a move.
        return !enableDragViewTouchEvents;
      case MotionEvent.ACTION_MOVE:
        if (!touchOnDragView)
          return false;
        trackVelocity(ev);
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Only a mostly vertical move past the slop takes the gesture from the children;
        // horizontal moves stay with them.
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx))
          dragging = true;
        return dragging;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // A gesture the children kept ends here, so the touch state and the velocity tracker are
        // cleared and the up listener still runs.
        if (touchOnDragView)
          endTouch();
        return false;
      default:
        return false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    switch (ev.getActionMasked())
    {
      case MotionEvent.ACTION_DOWN:
        // onInterceptTouchEvent has seen this down already.
        return touchOnDragView;
      case MotionEvent.ACTION_MOVE:
        if (!touchOnDragView)
          return false;
        trackVelocity(ev);
        // A down that no child took arrives here without the move check in onInterceptTouchEvent,
        // so the slop is tested again, on the vertical axis only.
        if (!dragging && Math.abs(ev.getY() - downY) > touchSlop)
          dragging = true;
        if (dragging && range() > 0)
          setSlideOffset(downOffset - (ev.getY() - downY) / range());
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (!touchOnDragView)
          return false;
        if (dragging)
        {
          trackVelocity(ev);
          // 1000 gives pixels per second; a negative Y velocity is upward.
          velocityTracker.computeCurrentVelocity(1000);
          float velocity = velocityTracker.getYVelocity();
          // An upward fling expands and a downward one collapses. A slow release goes to the
          // nearer end, and exactly 0.5 collapses.
          if (velocity < -minFlingVelocity)
            slideTo(1f);
          else if (velocity > minFlingVelocity)
            slideTo(0f);
          else
            slideTo(slideOffset > 0.5f ? 1f : 0f);
        }
        // A tap without a drag also ends here and leaves the panel where it is.
        endTouch();
        return true;
      default:
        // Other actions, such as a second pointer, are claimed only when the gesture began on the
        // drag view.
        return touchOnDragView;
    }
  }

  private void startTouch(MotionEvent ev)
  {
    // A touch down stops a running settle, so the finger picks the panel up where it is.
    if (settle != null)
      settle.cancel();
    downX = ev.getX();
    downY = ev.getY();
    downOffset = slideOffset;
    // A tracker left by a gesture that never reached endTouch is recycled before a new one is
    // obtained.
    if (velocityTracker != null)
      velocityTracker.recycle();
    velocityTracker = VelocityTracker.obtain();
    velocityTracker.addMovement(ev);
    if (dragTouchListener != null)
      dragTouchListener.onDragViewTouchDown();
  }

  private void trackVelocity(MotionEvent ev)
  {
    if (velocityTracker != null)
      velocityTracker.addMovement(ev);
  }

  private void endTouch()
  {
    touchOnDragView = false;
    dragging = false;
    if (velocityTracker != null)
    {
      velocityTracker.recycle();
      velocityTracker = null;
    }
    if (dragTouchListener != null)
      dragTouchListener.onDragViewTouchUP();
  }
}
