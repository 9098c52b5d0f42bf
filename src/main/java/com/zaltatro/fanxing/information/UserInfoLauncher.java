/*
 * Builds an explicit intent with both ids and flag_has_menu set to false, and starts it from
 * whatever context is passed.
 */
package com.zaltatro.fanxing.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a user's info screen (InformationMyInfoActivity) for the current user.
 */
public class UserInfoLauncher
{
  public static void open(Context context, long curUserId, long targetUserId)
  {
    Intent intent = new Intent(context, InformationMyInfoActivity.class);
    intent.putExtra("cur_user_id", curUserId);
    intent.putExtra("target_user_id", targetUserId);
    intent.putExtra("flag_has_menu", false);
    // Starting an activity from a context that is not an Activity requires a new task.
    if (!(context instanceof Activity))
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
