/*
 * Posted by SocketService from its reader or sender thread, not the main thread.
 */
package com.zaltatro.fanxing.socket.entity;

/**
 * A room chat socket message posted on EventBus: the command and its text (the whole JSON line,
 * or for 502, 503 and 901 the value the handlers read).
 */
public class SocketMessageEvent
{
  public int cmd;
  public String msg;

  public SocketMessageEvent(int cmd, String msg)
  {
    this.cmd = cmd;
    this.msg = msg;
  }
}
