/*
 * Public fields for the viewer's id, nickname and rich level; EnterRoomMessageFactory reads them
 * when no user is signed in.
 */
package com.zaltatro.fanxing.liveroom.entity;

/**
 * Who watches the room: the signed-in user, or a guest the server named for this visit.
 */
public class VisitorInfo
{
  public long userId;
  public String nickName;
  public int richLevel;

  public VisitorInfo(long userId, String nickName, int richLevel)
  {
    this.userId = userId;
    this.nickName = nickName;
    this.richLevel = richLevel;
  }
}
