/*
 * Carries a user-card action as a method string, the user it targets and an int state whose
 * meaning depends on the method. Subscribers must match method by its exact string.
 */
package com.zaltatro.fanxing.liveroom.entity;

/**
 * A choice on the user card, posted on EventBus for the room: method "public" (state 0) or
 * "chatWith" (state 1) to chat with the user, "sendGift", "banChat", "kickOut", "d_ban_chat"
 * (lift the ban), "follow" (state 1 follow, 0 unfollow), "report".
 */
public class UserCardEvent
{
  public String method;
  public WebUser fxUser;
  public int state;

  public UserCardEvent(String method, WebUser fxUser, int state)
  {
    this.method = method;
    this.fxUser = fxUser;
    this.state = state;
  }
}
