/*
 * Sorts the room's socket commands into the public chat list, where handleSocketEntity adds each
 * accepted entry. A chat command is checked for a system broadcast first, then parsed with Gson as
 * a ChatMsg; secret messages and other commands are skipped.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.socket.SocketMessageBuilder;
import com.zaltatro.fanxing.socket.entity.ChatMsg;
import com.zaltatro.fanxing.socket.entity.SystemMsg;

import org.json.JSONObject;

/**
 * The public chat list: the room's public messages (cmd 501 that are not secret), system
 * broadcasts (501 with actionId 1) and the room's board message (cmd 99).
 */
public class LiveRoomPublicChatListViewFragment extends BaseChatListFragment
{
  @Override
  protected void onSocketCommand(int cmd, String jsMsg)
  {
    // An empty payload is dropped before any parsing.
    if (TextUtils.isEmpty(jsMsg))
      return;
    if (cmd == 99)
    {
      handleSocketEntity(SystemMsg.parse(99, jsMsg));
    }
    else if (cmd == SocketMessageBuilder.CMD_CHAT)
    {
      // If the content cannot be read this stays an empty object, so actionId reads as 0 and the
      // message goes on to Gson parsing.
      JSONObject content = new JSONObject();
      try
      {
        content = new JSONObject(jsMsg).getJSONObject("content");
      }
      catch (Exception e)
      {
        // not a chat line: read as a message without content below
      }
      if (content.optInt("actionId") == 1)
      {
        // A broadcast's chatmsg text is parsed as if it were a command 99 board message.
        handleSocketEntity(SystemMsg.parse(99, content.optString("chatmsg")));
        return;
      }
      // The Gson instance is created on first use and then reused.
      if (gson == null)
        gson = new Gson();
      ChatMsg chat = gson.fromJson(jsMsg, ChatMsg.class);
      // Messages with issecrect 1, and messages without content, never enter this list.
      if (chat != null && chat.content != null && chat.content.issecrect != 1)
        handleSocketEntity(chat);
    }
  }
}
