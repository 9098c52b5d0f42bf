/*
 * Carries a numeric command and up to two untyped arguments. What param and param2 hold depends on
 * cmd, so subscribers cast them for each command.
 */
package com.zaltatro.fanxing.liveroom.entity;

/**
 * A command of the room's input panel to the room, posted on EventBus: 1 open the gift store, 3
 * the third middle tab, 11 a star sent, 12 public chat (param the text), 13 private chat (param
 * the ChatTarget, param2 the text), 15 show the loading dialog.
 */
public class InputFragEvent
{
  public int cmd;
  public Object param;
  public Object param2;

  public InputFragEvent(int cmd, Object param, Object param2)
  {
    this.cmd = cmd;
    this.param = param;
    this.param2 = param2;
  }
}
