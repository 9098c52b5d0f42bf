/*
 * Supplies only a default title; SimpleScreenFragment builds the view and lists the arguments.
 */
package com.zaltatro.fanxing.information.activity;

import com.zaltatro.fanxing.base.SimpleScreenFragment;

/**
 * The user's messages (opened from the home's message box with hasNewMsg).
 */
public class UserMessageFragment extends SimpleScreenFragment
{
  public UserMessageFragment()
  {
    super("消息");
  }
}
