/*
 * A two-child layout in which the second child, the card, slides right over the first, the menu,
 * by setting its translationX. Touches choose the path: onInterceptTouchEvent decides whether a
 * gesture belongs to the card, onTouchEvent drags it, and a release hands off to settle. settle
 * then moves the card to 0 or getMenuWidth, at once or over 250 ms, and finishSettle ends the
 * move. All movement goes through setOffset, which reports progress to the listeners. open, offset
 * and the running animator are shared by every path. settle flips open before the card moves, so
 * listeners see the new tag while the card is still settling.
 */
package com.zaltatro.common.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The sliding menu: its first child is the menu, its second the content card, which slides to the
 * right to show the menu (by a drag from the left edge, a drag back or a tap on the card, or by
 * showMenu / hideMenu). Listeners hear the slide and its scroll states (idle, dragging, settling).
 */
public class MenuCard extends FrameLayout
{
  public static final int SCROLL_STATE_IDLE = 0;
  public static final int SCROLL_STATE_DRAGGING = 1;
  public static final int SCROLL_STATE_SETTLING = 2;

  /** showType: the menu on the left. */
  public static final int SHOW_TYPE_LEFT_MENU = 0;
  /** openTag: the menu closed or open. */
  public static final int OPEN_TAG_CLOSED = 0;
  public static final int OPEN_TAG_OPEN = 1;

  public interface OnPageChangeListener
  {
    void onPageScrolled(MenuCard contentView, int showType, float percentOpen, int openTag);

    void onPageSelected(MenuCard contentView, int showType, int openTag);

    void onPageScrollEnd(MenuCard contentView, int showType, int openTag);

    void onPageScrollStateChanged(MenuCard contentView, int state);
  }

  private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
  /**
   * Movement in pixels a finger must exceed before a touch counts as a drag.
   */
  private final int touchSlop;
  /**
   * 30dp in pixels: the strip at the left edge where a closed menu can be grabbed, also used to
   * size the menu width.
   */
  private final int edgeSize;
  /**
   * Set at the start of settle, so it already holds the target state while the card is animating.
   */
  private boolean open;
  private int scrollState = SCROLL_STATE_IDLE;
  /**
   * The card's current translationX in pixels, from 0 (closed) to getMenuWidth (open).
   */
  private float offset;
  private ValueAnimator animator;
  /**
   * Finger x at ACTION_DOWN; drags are measured from it.
   */
  private float downX;
  /**
   * Card offset at ACTION_DOWN, so a drag moves the card relative to where it was.
   */
  private float downOffset;
  /**
   * True when the current gesture started on a spot that may move the card.
   */
  private boolean tracking;
  /**
   * True once the finger has moved more than touchSlop during a tracked gesture.
   */
  private boolean dragging;

  public MenuCard(Context context)
  {
    this(context, null);
  }

  public MenuCard(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    edgeSize = (int) (30 * context.getResources().getDisplayMetrics().density);
  }

  public void addOnPageChangeListener(OnPageChangeListener listener)
  {
    listeners.add(listener);
  }

  private View menu()
  {
    return getChildAt(0);
  }

  private View card()
  {
    return getChildAt(1);
  }

  /** How far the card slides: all but an edge of 24dp, which a tap or a drag moves back. */
  public int getMenuWidth()
  {
    // Example: width 1080 px at density 3 gives edgeSize 90, and 90 * 4 / 5 = 72, so the card
    // slides 1008 px. A zero width gives 0.
    return Math.max(0, getWidth() - edgeSize * 4 / 5);
  }

  /** True when the menu is open or opening. */
  public boolean isMenuOpen()
  {
    return open;
  }

  public void showMenu(boolean animate)
  {
    settle(true, animate);
  }

  public void hideMenu(boolean animate)
  {
    settle(false, animate);
  }

  private void settle(final boolean toOpen, boolean animate)
  {
    // Cancelling marks the old animation's listener as cancelled, so its onAnimationEnd does not
    // call finishSettle and end this new settle early.
    if (animator != null)
      animator.cancel();
    // onPageSelected fires only when the open state actually flips; settling back to the same
    // state sends only scroll callbacks.
    boolean changed = open != toOpen;
    open = toOpen;
    // The menu is made visible before the card moves, so it shows through as the card slides away.
    menu().setVisibility(View.VISIBLE);
    setScrollState(SCROLL_STATE_SETTLING);
    if (changed)
      for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners))
        listener.onPageSelected(this, SHOW_TYPE_LEFT_MENU, openTag());
    float target = toOpen ? getMenuWidth() : 0;
    // A view that has not been laid out yet (width 0) jumps straight to the target, because there
    // is no distance to animate.
    if (!animate || getWidth() == 0)
    {
      setOffset(target);
      finishSettle();
      return;
    }
    // Starts from the current offset, not from 0 or the full width, so a release mid-drag
    // continues smoothly.
    animator = ValueAnimator.ofFloat(offset, target);
    animator.setDuration(250);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator animation)
      {
        setOffset((Float) animation.getAnimatedValue());
      }
    });
    animator.addListener(new AnimatorListenerAdapter()
    {
      // Cancel is followed by onAnimationEnd, so this flag keeps a cancelled animation from
      // finishing the settle.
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
          finishSettle();
      }
    });
    animator.start();
  }

  /**
   * Ends a settle: it drops the animator, hides the menu when closed, goes to IDLE and reports
   * onPageScrollEnd with the final tag.
   */
  private void finishSettle()
  {
    animator = null;
    if (!open)
      menu().setVisibility(View.INVISIBLE);
    setScrollState(SCROLL_STATE_IDLE);
    for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners))
      listener.onPageScrollEnd(this, SHOW_TYPE_LEFT_MENU, openTag());
  }

  private int openTag()
  {
    return open ? OPEN_TAG_OPEN : OPEN_TAG_CLOSED;
  }

  /**
   * Reports a state only when it changes, so repeated ACTION_MOVE events send DRAGGING once.
   */
  private void setScrollState(int state)
  {
    if (scrollState == state)
      return;
    scrollState = state;
    for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners))
      listener.onPageScrollStateChanged(this, state);
  }

  private void setOffset(float value)
  {
    offset = value;
    card().setTranslationX(value);
    // Example: offset 504 with a menu width of 1008 gives 0.5. With no width the fraction is 1 or
    // 0, following open.
    float percent = getMenuWidth() == 0 ? (open ? 1 : 0) : value / getMenuWidth();
    for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners))
      listener.onPageScrolled(this, SHOW_TYPE_LEFT_MENU, percent, openTag());
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // The menu starts hidden behind the closed card; this expects the layout to inflate both
    // children.
    menu().setVisibility(View.INVISIBLE);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // On resize the card snaps to the new open position without animating, and offset is read back
    // so later drags start from it.
    card().setTranslationX(open ? getMenuWidth() : 0);
    offset = card().getTranslationX();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // Listeners are copied before iteration everywhere in this class, so a callback may add a
    // listener safely.
    switch (event.getActionMasked())
    {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downOffset = offset;
        dragging = false;
        // a touch on the open card, or at the left edge of the closed one, may move the card
        tracking = open ? downX >= offset : downX < edgeSize;
        // An open menu takes the whole gesture from the first touch on the card, so the card's own
        // children get no touches while it is open. A closed menu only takes over once an edge
        // touch becomes a drag.
        return open && tracking;
      case MotionEvent.ACTION_MOVE:
        // After the finger passes touchSlop, returning true steals the rest of the gesture from
        // the children, and further events arrive in onTouchEvent.
        if (tracking && Math.abs(event.getX() - downX) > touchSlop)
          dragging = true;
        return dragging;
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Untracked touches, such as one on the menu area left of an open card, get the default
    // FrameLayout handling.
    if (!tracking)
      return super.onTouchEvent(event);
    switch (event.getActionMasked())
    {
      case MotionEvent.ACTION_MOVE:
        if (!dragging && Math.abs(event.getX() - downX) > touchSlop)
          dragging = true;
        if (dragging)
        {
          if (animator != null)
            animator.cancel();
          menu().setVisibility(View.VISIBLE);
          setScrollState(SCROLL_STATE_DRAGGING);
          // The position is clamped to 0..getMenuWidth. Example: downOffset 0, downX 10, x 310
          // gives 300.
          setOffset(Math.max(0, Math.min(getMenuWidth(), downOffset + event.getX() - downX)));
        }
        return true;
      case MotionEvent.ACTION_UP:
        tracking = false;
        if (!dragging)
        {
          if (open)
            settle(false, true); // a tap on the open card closes the menu
        }
        else
          settle(offset > getMenuWidth() / 2f, true);
        return true;
      case MotionEvent.ACTION_CANCEL:
        tracking = false;
        // A cancelled gesture settles back to the state it had before the drag.
        settle(open, true);
        return true;
    }
    return true;
  }
}
