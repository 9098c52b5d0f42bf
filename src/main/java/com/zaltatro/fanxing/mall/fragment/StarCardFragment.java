/*
 * Gives the mall's star-card tab the base screen with a fixed title. A factory stores in the
 * arguments whether the mall is a screen of its own.
 */
package com.zaltatro.fanxing.mall.fragment;

import android.os.Bundle;

import com.zaltatro.fanxing.base.SimpleScreenFragment;

/**
 * The mall's 星卡 tab, in its plainest form.
 */
public class StarCardFragment extends SimpleScreenFragment
{
  public StarCardFragment()
  {
    super("星卡");
  }

  /** fromActivity: the mall is a screen of its own (back closes it). */
  public static StarCardFragment newInstance(boolean fromActivity)
  {
    StarCardFragment fragment = new StarCardFragment();
    Bundle args = new Bundle();
    args.putBoolean("EXTRA_FROM_ACTIVITY", fromActivity);
    fragment.setArguments(args);
    return fragment;
  }
}
