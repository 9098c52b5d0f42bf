/*
 * Singleton view of the notification type that is stored as a static field in PushService.
 */
package com.zaltatro.common.notification;

import com.zaltatro.common.service.util.PushService;

/**
 * The type of the notifications the push service posts now (PushService.setNotificationType).
 */
public class NotificationTypeManager
{
  private static final NotificationTypeManager instance = new NotificationTypeManager();

  public static NotificationTypeManager getInstance()
  {
    return instance;
  }

  public int getCurrentType()
  {
    // Reads PushService's static field, which is 0 until setNotificationType is called.
    return PushService.getNotificationType();
  }
}
