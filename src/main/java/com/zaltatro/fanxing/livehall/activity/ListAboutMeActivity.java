/*
 * Adds no behaviour of its own: the whole screen comes from SimpleScreenActivity, given the label
 * 我的 when constructed.
 */
package com.zaltatro.fanxing.livehall.activity;

import com.zaltatro.fanxing.base.SimpleScreenActivity;

/**
 * A list about the user as a screen (EXTRA_TITLE, EXTRA_TYPE: history, follow or manager).
 */
public class ListAboutMeActivity extends SimpleScreenActivity
{
  public ListAboutMeActivity()
  {
    super("我的");
  }
}
