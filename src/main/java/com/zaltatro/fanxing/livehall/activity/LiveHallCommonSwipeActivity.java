/*
 * Opens a swipe-back screen and fills its container with the fragment whose class EXTRA_CLASS
 * names. The fragment's arguments are the intent's extras plus EXTRA_FROM_ACTIVITY set to true, so
 * the fragment can tell it is hosted here.
 */
package com.zaltatro.fanxing.livehall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.slide.SwipeBackActivity;

/**
 * A swipe-back screen hosting the fragment whose class EXTRA_CLASS names, with the screen's
 * extras as its arguments.
 */
public class LiveHallCommonSwipeActivity extends SwipeBackActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fx_live_hall_common_swipe);
    // On re-creation the fragment manager restores the fragment it already holds, so adding it
    // again here would stack a second copy in the container.
    if (savedInstanceState == null)
    {
      Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
      // Fragments read this flag, as ClassifyDetailFragment does when it sets up its title bar.
      args.putBoolean("EXTRA_FROM_ACTIVITY", true);
      Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("EXTRA_CLASS"), args);
      fragmentManager.beginTransaction().add(R.id.fx_live_hall_common_container, fragment).commit();
    }
  }
}
