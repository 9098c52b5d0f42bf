/*
 * Base of ChatMsg and SystemMsg, giving both the cmd field.
 */
package com.zaltatro.fanxing.socket.entity;

/**
 * A message of the room chat socket shown as a chat list row; cmd is the socket command it came
 * with.
 */
public class SocketEntity
{
  public int cmd;
}
