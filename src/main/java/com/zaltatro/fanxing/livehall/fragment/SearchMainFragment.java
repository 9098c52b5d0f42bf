/*
 * A search screen built on SimpleScreenFragment, whose constructor receives the fixed label "搜索".
 */
package com.zaltatro.fanxing.livehall.fragment;

import com.zaltatro.fanxing.base.SimpleScreenFragment;

/**
 * The search screen.
 */
public class SearchMainFragment extends SimpleScreenFragment
{
  public SearchMainFragment()
  {
    super("搜索");
  }
}
