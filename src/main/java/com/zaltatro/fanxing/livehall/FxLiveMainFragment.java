package com.zaltatro.fanxing.livehall;

import com.zaltatro.fanxing.base.SimpleScreenFragment;

/**
 * The live hall (opened from the home's "all" tile and live text, with hasMsg).
 */
public class FxLiveMainFragment extends SimpleScreenFragment
{
  public FxLiveMainFragment()
  {
    super("直播大厅");
  }
}
