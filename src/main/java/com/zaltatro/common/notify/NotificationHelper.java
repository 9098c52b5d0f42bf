/*
 * Builds and posts a status-bar notification from a KGNotificationInfo, using the application
 * context. The info's type is the key: it is both the notification id and the PendingIntent
 * request code. Posting again with the same type therefore replaces the shown notification and
 * updates its tap intent. A tap opens the package's launch activity.
 */
package com.zaltatro.common.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.entity.KGNotificationInfo;
import com.zaltatro.fanxing.R;

/**
 * Posts the app's status-bar notifications, one per type: a newer one of a type replaces the
 * older. A tap brings the app back.
 */
public class NotificationHelper
{
  private static final NotificationHelper instance = new NotificationHelper();

  public static NotificationHelper getInstance()
  {
    return instance;
  }

  /** The notification with the info's icon image as its large icon; it stays while ongoing. */
  public void showNotification(KGNotificationInfo info, boolean ongoing)
  {
    // Requires the application context, which is set in KGCommonApplication.onCreate.
    Context context = KGCommonApplication.getContext();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // An ongoing notification stays after a tap (auto-cancel off); a non-ongoing one disappears
    // when tapped.
    Notification.Builder builder = new Notification.Builder(context)
        .setSmallIcon(R.drawable.fx_ic_notification)
        .setContentTitle(info.getTitle())
        .setContentText(info.getContent())
        .setWhen(System.currentTimeMillis())
        .setOngoing(ongoing)
        .setAutoCancel(!ongoing)
        .setContentIntent(PendingIntent.getActivity(context, info.getType(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
    // Decoding happens on the calling thread. A path that cannot be decoded gives null, and the
    // notification then goes out without a large icon.
    Bitmap icon = TextUtils.isEmpty(info.getIconPath()) ? null : BitmapFactory.decodeFile(info.getIconPath());
    if (icon != null)
      builder.setLargeIcon(icon);
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(info.getType(), builder.build());
  }
}
