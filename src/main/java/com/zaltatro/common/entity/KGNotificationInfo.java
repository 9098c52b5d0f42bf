/*
 * A mutable notification description with bean accessors. NotificationHelper uses the type both as
 * the notification id and as the PendingIntent request code, so two infos of the same type
 * overwrite each other.
 */
package com.zaltatro.common.entity;

/**
 * A status-bar notification: its type, title, text and the path of its icon image ("" for none).
 */
public class KGNotificationInfo
{
  /**
   * An empty or null path means no large icon is set.
   */
  private String iconPath;
  private int type;
  private String title;
  private String content;

  public String getIconPath()
  {
    return iconPath;
  }

  public void setIconPath(String iconPath)
  {
    this.iconPath = iconPath;
  }

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getContent()
  {
    return content;
  }

  public void setContent(String content)
  {
    this.content = content;
  }
}
