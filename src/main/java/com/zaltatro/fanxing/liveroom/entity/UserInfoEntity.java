/*
 * Mutable holder of a chat user's id, nickname, logo and levels. Its fields mirror those
 * UserNameSpan exposes, so a tapped name's data can be copied across one field at a time.
 */
package com.zaltatro.fanxing.liveroom.entity;

/**
 * What the user card shows of a user picked in the chat.
 */
public class UserInfoEntity
{
  /**
   * Every field stays 0 or null until its setter is called.
   */
  private long fanxingId;
  private String nickName;
  private String userLogo;
  private int richLevel;
  private int starLevel;

  public long getFanxingId()
  {
    return fanxingId;
  }

  public void setFanxingId(long fanxingId)
  {
    this.fanxingId = fanxingId;
  }

  public String getNickName()
  {
    return nickName;
  }

  public void setNickName(String nickName)
  {
    this.nickName = nickName;
  }

  public String getUserLogo()
  {
    return userLogo;
  }

  public void setUserLogo(String userLogo)
  {
    this.userLogo = userLogo;
  }

  public int getRichLevel()
  {
    return richLevel;
  }

  public void setRichLevel(int richLevel)
  {
    this.richLevel = richLevel;
  }

  public int getStarLevel()
  {
    return starLevel;
  }

  public void setStarLevel(int starLevel)
  {
    this.starLevel = starLevel;
  }
}
