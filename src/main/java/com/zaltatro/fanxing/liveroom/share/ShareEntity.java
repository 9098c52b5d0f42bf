/*
 * Holds what a share tells. The room fields are final and set once by the constructor; shareHelper
 * and shareCallback are left open to be set after construction. ShareDialog reads userName, roomId
 * and viewerCount for its text and userLogo for the picture.
 */
package com.zaltatro.fanxing.liveroom.share;

import com.zaltatro.common.share.core.ShareCallback;
import com.zaltatro.common.share.core.ShareHelper;

/**
 * What a share tells: a live room of a star (name, picture, star id, room id, viewers), and the
 * share SDK parts that send it.
 */
public class ShareEntity
{
  public enum Type
  {
    LiveRoom
  }

  public final Type type;
  public final String userName;
  /** A picture: an http URL or a local file path. */
  public final String userLogo;
  public final int target;
  public final int roomId;
  public final int viewerCount;
  /**
   * May stay null; ShareDialog then treats the share as failed.
   */
  public ShareHelper shareHelper;
  public ShareCallback shareCallback;

  public ShareEntity(Type type, String userName, String userLogo, int target, int roomId, int viewerCount)
  {
    this.type = type;
    this.userName = userName;
    this.userLogo = userLogo;
    this.target = target;
    this.roomId = roomId;
    this.viewerCount = viewerCount;
  }
}
