/*
 * Pairs a show animation with the shared hide routine. show makes the view visible before
 * animating it; hide hands off to LiveRoomAnimationUtils, which sets GONE once its animation ends.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.zaltatro.fanxing.liveroom.animation.LiveRoomAnimationUtils;

/**
 * Shows and hides a view with an animation.
 */
public class AnimationHelper
{
  /** Makes the view visible and plays the animation on it; a visible view is left as it is. */
  public static void show(Activity activity, View view, int animRes)
  {
    // A visible view that still has an animation, such as one halfway through hiding, is not
    // skipped: it is restarted and shown again.
    if (view.getVisibility() == View.VISIBLE && view.getAnimation() == null)
      return;
    // Drops any running animation, a hide included, before the view is made visible and the show
    // animation starts.
    view.clearAnimation();
    view.setVisibility(View.VISIBLE);
    view.startAnimation(AnimationUtils.loadAnimation(activity, animRes));
  }

  /** Plays the animation on the view, which is gone when it ends; a gone view is left as it is. */
  public static void hide(Activity activity, View view, int animRes)
  {
    LiveRoomAnimationUtils.hideWithAnimation(activity, view, animRes);
  }
}
