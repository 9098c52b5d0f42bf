/*
 * Runs a hide animation from a resource on a view and sets the view to GONE only when the
 * animation ends, so the view stays drawn for the whole animation.
 */
package com.zaltatro.fanxing.liveroom.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * View animations of the live room.
 */
public class LiveRoomAnimationUtils
{
  /** Plays the anim resource on the shown view, which is gone when it ends. */
  public static void hideWithAnimation(Context context, final View view, int animRes)
  {
    // A view that is already invisible or gone is not animated and keeps its state.
    if (view.getVisibility() != View.VISIBLE)
      return;
    Animation anim = AnimationUtils.loadAnimation(context, animRes);
    anim.setAnimationListener(new Animation.AnimationListener()
    {
      @Override
      public void onAnimationStart(Animation animation)
      {
      }

      @Override
      public void onAnimationRepeat(Animation animation)
      {
      }

      @Override
      public void onAnimationEnd(Animation animation)
      {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(View.GONE);
      }
    });
    view.startAnimation(anim);
  }
}
