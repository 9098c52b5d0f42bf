/*
 * parse only stores the two values: no text is parsed, and type becomes cmd as given.
 */
package com.zaltatro.fanxing.socket.entity;

/**
 * A system notice in the chat list (cmd 99: the room's board message or a system broadcast).
 */
public class SystemMsg extends SocketEntity
{
  public String msg;

  public static SystemMsg parse(int type, String text)
  {
    SystemMsg sysMsg = new SystemMsg();
    sysMsg.cmd = type;
    sysMsg.msg = text;
    return sysMsg;
  }
}
