/*
 * Input to SocketService that does not change: host and port choose the server, and the other
 * fields go into the enter line. roomId and userId also go into every chat line.
 */
package com.zaltatro.fanxing.socket.entity;

/**
 * What entering a room's chat needs: the room, the chat server's address and the user who enters.
 */
public class EnterRoomMessageEntity
{
  public final String roomId;
  public final String host;
  public final int port;
  public final long userId;
  public final String nickName;
  public final int richLevel;

  public EnterRoomMessageEntity(String roomId, String host, int port, long userId, String nickName,
      int richLevel)
  {
    this.roomId = roomId;
    this.host = host;
    this.port = port;
    this.userId = userId;
    this.nickName = nickName;
    this.richLevel = richLevel;
  }
}
