/*
 * Keeps the tallest height seen at the current width and compares each new height with it. When
 * the shortfall crosses 100 dp the listener gets KEYBOARD_SHOWN (-3); when the height comes back
 * it gets KEYBOARD_HIDDEN (-2). Only changes of state are reported.
 */
package com.zaltatro.fanxing.liveroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The live room's root: the window shrinks it when the soft keyboard opens and gives the height
 * back when it closes; it reports both to its OnResizeListener.
 */
public class ResizeLayout extends RelativeLayout
{
  private static final int KEYBOARD_SHOWN = -3;
  private static final int KEYBOARD_HIDDEN = -2;
  /** Height changes smaller than this (dp) are bars, not the keyboard. */
  private static final int KEYBOARD_MIN_DP = 100;

  public interface OnResizeListener
  {
    void onKeyBoardStateChange(int state);
  }

  private OnResizeListener listener;
  private int fullHeight;
  private boolean keyboardShown;

  public ResizeLayout(Context context)
  {
    super(context);
  }

  public ResizeLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ResizeLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void setOnResizeListener(OnResizeListener listener)
  {
    this.listener = listener;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // No state is reported for this size change, even if the keyboard is already up at the new
    // width.
    if (oldw != w)
    {
      // A new width (first layout, rotation) gives a new full height.
      fullHeight = h;
      keyboardShown = false;
      return;
    }
    // Keeping the maximum lets the full height grow when a bar goes away, without that growth
    // counting as the keyboard closing.
    fullHeight = Math.max(fullHeight, h);
    // Example at density 2: full height 1800 and a keyboard that leaves 1100 give 700 > 200, so
    // shown. A 120-pixel bar change stays under 200 and changes nothing.
    boolean shown = fullHeight - h > KEYBOARD_MIN_DP * getResources().getDisplayMetrics().density;
    if (shown != keyboardShown)
    {
      keyboardShown = shown;
      if (listener != null)
        listener.onKeyBoardStateChange(shown ? KEYBOARD_SHOWN : KEYBOARD_HIDDEN);
    }
  }
}
