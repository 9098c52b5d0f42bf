package com.zaltatro.fanxing.livehall.fragment;

import com.zaltatro.fanxing.base.SimpleScreenFragment;

/**
 * A live-hall category (opened from a home tile with EXTRA_TYPE_ID, EXTRA_TYPE_NAME, EXTRA_LIST_DATA, EXTRA_HAVE_FILTER, EXTRA_HAVE_JUMP_BTN).
 */
public class ClassifyDetailFragment extends SimpleScreenFragment
{
  public ClassifyDetailFragment()
  {
    super("分类");
  }
}
