/*
 * Turns room entry and chat data into the one-line JSON strings that SocketService writes and ends
 * with a newline. Both public builders fill a content object and wrap it with build, and
 * buildPrivateMessage reuses buildChatMessage with fixed receiver fields.
 */
package com.zaltatro.fanxing.socket;

import com.google.gson.JsonObject;
import com.zaltatro.fanxing.socket.entity.EnterRoomMessageEntity;

/**
 * Builds the room chat socket's lines, one JSON object each: {"cmd":N,"content":{...}}.
 */
public class SocketMessageBuilder
{
  public static final int CMD_ENTER = 201;
  public static final int CMD_CHAT = 501;

  /** The enter message: the room and the user who enters it. */
  public static String buildEnterMessage(EnterRoomMessageEntity entity)
  {
    JsonObject content = new JsonObject();
    // roomid is written as a JSON string and userid as a number, following the entity's field
    // types.
    content.addProperty("roomid", entity.roomId);
    content.addProperty("userid", entity.userId);
    content.addProperty("nickname", entity.nickName);
    content.addProperty("richlevel", entity.richLevel);
    return build(CMD_ENTER, content);
  }

  /** A chat message; secret 1 makes it private between the sender and the receiver. */
  public static String buildChatMessage(String roomId, long senderId, String senderNick,
      int senderRichLevel, long receiverId, String receiverNick, int receiverRichLevel, int secret,
      String msg)
  {
    JsonObject content = new JsonObject();
    content.addProperty("roomid", roomId);
    content.addProperty("senderid", senderId);
    content.addProperty("sendername", senderNick);
    content.addProperty("senderrichlevel", senderRichLevel);
    content.addProperty("receiverid", receiverId);
    content.addProperty("receivername", receiverNick);
    content.addProperty("receiverrichlevel", receiverRichLevel);
    // Same key as ChatMsg.Content, so a line built here reads back into that class through Gson.
    content.addProperty("issecrect", secret);
    content.addProperty("chatmsg", msg);
    return build(CMD_CHAT, content);
  }

  /** The star's private greeting to the viewer, as a received private chat line. */
  public static String buildPrivateMessage(String roomId, String msg, long starUserId, String starNick)
  {
    // Receiver id 0, both rich levels 0 and secret 1, with a fixed receiver name, so the result
    // reads as a private line from the star.
    return buildChatMessage(roomId, starUserId, starNick, 0, 0, "你", 0, 1, msg);
  }

  /**
   * The key order is cmd, then content, e.g. {"cmd":201,"content":{"roomid":...}}.
   */
  private static String build(int cmd, JsonObject content)
  {
    JsonObject line = new JsonObject();
    line.addProperty("cmd", cmd);
    line.add("content", content);
    return line.toString();
  }
}
