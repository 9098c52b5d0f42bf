/*
 * Posts to the UI thread a confirm dialog whose message is the share text from getText. Confirming
 * passes that text and the entity's userLogo to entity.shareHelper. A failure toast shows when no
 * helper is set or when share returns false.
 */
package com.zaltatro.fanxing.liveroom.share;

import android.app.Activity;
import android.app.Dialog;

import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.fanxing.util.DialogUtil;

/**
 * Asks to share a live room; confirming hands its text and picture to the share SDK. It may be
 * shown from any thread (a captured video frame arrives on the GL thread).
 */
public class ShareDialog
{
  public void show(final Activity activity, final ShareEntity entity)
  {
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        // Without this check, a frame captured after the activity began finishing would try to
        // show a dialog on a closing window.
        if (activity.isFinishing())
          return;
        final String text = getText(entity);
        DialogUtil.showDialog(activity, text, "分享", "取消", new DialogUtil.DialogCallback()
        {
          @Override
          public void onConfirm(Dialog dialog)
          {
            dialog.dismiss();
            if (entity.shareHelper == null || !entity.shareHelper.share(activity, text, entity.userLogo))
              ToastUtils.show(activity, "分享失败");
          }

          @Override
          public void onCancel(Dialog dialog)
          {
            dialog.dismiss();
          }
        });
      }
    });
  }

  /**
   * Example: userName A, roomId 1001 and viewerCount 25 give one sentence that names A, room 1001
   * and 25 viewers.
   */
  static String getText(ShareEntity entity)
  {
    return "我正在看" + entity.userName + "的直播（房间号" + entity.roomId + "，" + entity.viewerCount
        + "人在看），快来一起看吧！";
  }
}
