/*
 * Gson target for chat lines: the field names match the JSON keys that
 * SocketMessageBuilder.buildChatMessage writes, so a line it builds reads back into these fields.
 */
package com.zaltatro.fanxing.socket.entity;

/**
 * A chat message (cmd 501), read by Gson from the socket line
 * {"cmd":501,"content":{"senderid":..,"sendername":..,...}}. issecrect 1 marks a private message.
 */
public class ChatMsg extends SocketEntity
{
  public Content content;

  public static class Content
  {
    public long senderid;
    public String sendername;
    public int senderrichlevel;
    public long receiverid;
    public String receivername;
    public int receiverrichlevel;
    public int issecrect;
    public String chatmsg;
  }
}
