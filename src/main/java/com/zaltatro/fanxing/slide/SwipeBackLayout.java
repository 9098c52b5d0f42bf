/*
 * Edge swipe to close. onInterceptTouchEvent notes where each touch starts and takes the gesture
 * from the child views once a touch that began within 24 dp of the left edge has moved right by
 * more than the touch slop. After that, onTouchEvent shifts every child by the distance moved. On
 * release it either finishes the activity or snaps the children back to 0. Each shift runs the
 * position listener.
 */
package com.zaltatro.fanxing.slide;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a screen's content; with the gesture enabled, dragging from the left edge to the right
 * moves the content along, and letting go past a third of the width closes the screen.
 */
public class SwipeBackLayout extends FrameLayout
{
  private final Activity activity;
  private final int touchSlop;
  private final int edgeSize;
  private boolean enableGesture = true;
  private Runnable onViewPosChangedListener;
  private float downX;
  private boolean fromEdge;
  private boolean dragging;

  public SwipeBackLayout(Activity activity)
  {
    super(activity);
    this.activity = activity;
    touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    // 24 dp in pixels, e.g. 72 px at density 3.
    edgeSize = (int) (24 * activity.getResources().getDisplayMetrics().density);
  }

  public void setEnableGesture(boolean enable)
  {
    this.enableGesture = enable;
  }

  /** Runs whenever the content moves. */
  public void setOnViewPosChangedListener(Runnable listener)
  {
    this.onViewPosChangedListener = listener;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    if (!enableGesture)
      return false;
    switch (event.getActionMasked())
    {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        // Decided once per touch at ACTION_DOWN, so a touch starting elsewhere never drags however
        // far it moves.
        fromEdge = downX < edgeSize;
        dragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        // Only rightward movement counts, e.g. with a slop of 24 px a touch from x=10 starts
        // dragging once it passes x=34.
        if (fromEdge && event.getX() - downX > touchSlop)
          dragging = true;
        break;
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Touches that did not start at the edge keep the frame's default handling.
    if (!enableGesture || !fromEdge)
      return super.onTouchEvent(event);
    switch (event.getActionMasked())
    {
      case MotionEvent.ACTION_DOWN:
        return true;
      case MotionEvent.ACTION_MOVE:
        // Kept at 0 or more, so moving back past the starting point never shifts the content left.
        moveContent(Math.max(0, event.getX() - downX));
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        // Past a third of the width closes, e.g. 360 px on a 1080 px layout; the check uses the
        // release point, not the furthest point reached.
        if (event.getX() - downX > getWidth() / 3f)
          activity.finish();
        else
          moveContent(0);
        return true;
    }
    return true;
  }

  /**
   * Shifts all children by translation only, so their layout positions stay the same.
   */
  private void moveContent(float x)
  {
    for (int i = 0; i < getChildCount(); i++)
      getChildAt(i).setTranslationX(x);
    if (onViewPosChangedListener != null)
      onViewPosChangedListener.run();
  }
}
