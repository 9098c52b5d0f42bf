/*
 * Adds no behaviour of its own: it is a SimpleScreenFragment given the label 我的 when constructed.
 */
package com.zaltatro.fanxing.livehall.fragment;

import com.zaltatro.fanxing.base.SimpleScreenFragment;

/**
 * A list about the user (EXTRA_TITLE, EXTRA_TYPE: history, follow or manager).
 */
public class ListAboutMeFragment extends SimpleScreenFragment
{
  public ListAboutMeFragment()
  {
    super("我的");
  }
}
