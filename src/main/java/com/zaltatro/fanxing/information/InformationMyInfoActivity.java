package com.zaltatro.fanxing.information;

import com.zaltatro.fanxing.base.SimpleScreenActivity;

/**
 * A user's info (cur_user_id, target_user_id, flag_has_menu, hasMsg).
 */
public class InformationMyInfoActivity extends SimpleScreenActivity
{
  public InformationMyInfoActivity()
  {
    super("个人信息");
  }
}
