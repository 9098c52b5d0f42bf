/*
 * Only passes its title text to SimpleScreenFragment and has no behaviour of its own.
 */
package com.zaltatro.fanxing.starinterview.activity;

import com.zaltatro.fanxing.base.SimpleScreenFragment;

/**
 * The star interviews (EXTRA_TITLE).
 */
public class StarInterviewHomeFragment extends SimpleScreenFragment
{
  public StarInterviewHomeFragment()
  {
    super("星访谈");
  }
}
