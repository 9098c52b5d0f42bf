/*
 * Plain public text fields for a chat recipient, passed as the param of the private-chat input
 * command.
 */
package com.zaltatro.fanxing.liveroom.entity;

/**
 * The user a chat message is addressed to (ids and levels as the socket's text).
 */
public class ChatTarget
{
  public String userId;
  public String nickName;
  public String richLevel;
}
