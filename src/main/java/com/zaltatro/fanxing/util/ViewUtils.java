/*
 * Wraps View.clearAnimation in a static helper that takes the view to stop.
 */
package com.zaltatro.fanxing.util;

import android.view.View;

/**
 * Small view helpers.
 */
public class ViewUtils
{
  /** Stops the view's animation and forgets it, so the view shows where it is laid out. */
  public static void clearAnimation(View view)
  {
    view.clearAnimation();
  }
}
