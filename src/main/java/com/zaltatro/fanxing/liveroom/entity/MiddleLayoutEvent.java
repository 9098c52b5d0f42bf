/*
 * Carries a command number and one untyped argument for the middle layout. Subscribers cast param
 * for each cmd; for cmd 1 MiddleTabHelper posts an Integer tab index.
 */
package com.zaltatro.fanxing.liveroom.entity;

/**
 * A command for the room's middle layout, posted on EventBus: cmd 1 the tab shown (param its
 * index), 7 a user was kicked out.
 */
public class MiddleLayoutEvent
{
  public int cmd;
  public Object param;

  public MiddleLayoutEvent(int cmd, Object param)
  {
    this.cmd = cmd;
    this.param = param;
  }
}
