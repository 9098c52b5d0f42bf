/*
 * Gives the mall's membership tab the base screen with a fixed title. A factory stores in the
 * arguments whether the mall is a screen of its own.
 */
package com.zaltatro.fanxing.mall.fragment;

import android.os.Bundle;

import com.zaltatro.fanxing.base.SimpleScreenFragment;

/**
 * The mall's 会员 tab, in its plainest form.
 */
public class VipFragment extends SimpleScreenFragment
{
  public VipFragment()
  {
    super("会员");
  }

  /** fromActivity: the mall is a screen of its own (back closes it). */
  public static VipFragment newInstance(boolean fromActivity)
  {
    VipFragment fragment = new VipFragment();
    Bundle args = new Bundle();
    args.putBoolean("EXTRA_FROM_ACTIVITY", fromActivity);
    fragment.setArguments(args);
    return fragment;
  }
}
