/*
 * User record with id, nickname and rich level. The fields are set once in the constructor and
 * only getters follow, so nothing in this class changes them after construction.
 */
package com.zaltatro.fanxing.liveroom.entity;

/**
 * A user of the room the user card acts on.
 */
public class WebUser
{
  private long userId;
  private String nickName;
  private int richLevel;

  public WebUser(long userId, String nickName, int richLevel)
  {
    this.userId = userId;
    this.nickName = nickName;
    this.richLevel = richLevel;
  }

  public long getUserId()
  {
    return userId;
  }

  public String getNickName()
  {
    return nickName;
  }

  public int getRichLevel()
  {
    return richLevel;
  }
}
