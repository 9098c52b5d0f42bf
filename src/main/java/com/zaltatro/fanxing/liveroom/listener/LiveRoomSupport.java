/*
 * Clears every notification this app has posted through the system NotificationManager, not only
 * live notices. With no application context it does nothing.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.app.NotificationManager;
import android.content.Context;

import com.zaltatro.common.app.KGCommonApplication;

/**
 * Live-room state that belongs to the signed-in user.
 */
public class LiveRoomSupport
{
  /** After a sign-out: the live notices posted for the user's followed stars go away. */
  public static void reset()
  {
    Context context = KGCommonApplication.getContext();
    if (context != null)
      ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
  }
}
