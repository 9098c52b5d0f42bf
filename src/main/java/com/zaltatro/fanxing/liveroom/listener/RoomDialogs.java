/*
 * Shows a confirm dialog in a live room for a home-screen entrance. Confirming builds a launcher
 * intent for FXEntranceActivity, wraps it in an INSTALL_SHORTCUT broadcast with the app name and
 * the star icon, sends it and shows a toast. Cancelling only dismisses.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.entrance.activity.FXEntranceActivity;
import com.zaltatro.fanxing.util.DialogUtil;

/**
 * The live room's desktop entrance dialog: confirming puts a shortcut to the app's entrance on
 * the home screen (the launcher's INSTALL_SHORTCUT broadcast).
 */
public class RoomDialogs
{
  /**
   * Launchers that listen for this action read the EXTRA_SHORTCUT_* extras put on the intent in
   * onConfirm.
   */
  public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

  /**
   * Returns whatever DialogUtil.showDialog returns; the callback captures the context passed here,
   * and that context builds and sends the shortcut.
   */
  public static Dialog create(final Context context)
  {
    return DialogUtil.showDialog(context, context.getString(R.string.fx_liveroom_desktop_entrance_message),
        "添加", "取消", new DialogUtil.DialogCallback()
        {
          @Override
          public void onConfirm(Dialog dialog)
          {
            dialog.dismiss();
            // ACTION_MAIN plus CATEGORY_LAUNCHER make the shortcut start the entrance activity the
            // same way the app icon does.
            Intent launch = new Intent(context.getApplicationContext(), FXEntranceActivity.class);
            launch.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.fx_liveroom_icon_star));
            // Asks the launcher not to add a second shortcut when one with this name already
            // exists.
            shortcut.putExtra("duplicate", false);
            context.sendBroadcast(shortcut);
            ToastUtils.show(context, R.string.fx_liveroom_desktop_entrance_added);
          }

          @Override
          public void onCancel(Dialog dialog)
          {
            dialog.dismiss();
          }
        });
  }
}
