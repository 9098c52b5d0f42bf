/*
 * Supplies only a default title; SimpleScreenActivity shows it and lists the extras.
 */
package com.zaltatro.fanxing.information.activity;

import com.zaltatro.fanxing.base.SimpleScreenActivity;

/**
 * A user's photo album (cur_user_id, target_user_id).
 */
public class PhotoListActivity extends SimpleScreenActivity
{
  public PhotoListActivity()
  {
    super("相册");
  }
}
