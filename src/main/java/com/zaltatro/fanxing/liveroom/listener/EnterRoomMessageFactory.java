/*
 * Builds the enter message from static room state. The chat host and port come from
 * LiveRoomConfig.roomInfo. The identity is the signed-in user when there is one, otherwise
 * LiveRoomConfig.visitorInfo.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.common.entity.FxUserInfoEntity;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.liveroom.entity.VisitorInfo;
import com.zaltatro.fanxing.socket.entity.EnterRoomMessageEntity;
import com.zaltatro.proto.show.Froom;

/**
 * The chat socket's enter message for the room in LiveRoomConfig: the chat server the room info
 * names, and the logged-in user or the room's guest. Null when there is no room, chat server or
 * visitor.
 */
public class EnterRoomMessageFactory
{
  public static EnterRoomMessageEntity create(Activity activity)
  {
    Froom.SEnterRoomInfo room = LiveRoomConfig.roomInfo;
    // A missing host, or a port of 0 or below, leaves the socket nowhere to connect, so no message
    // is built.
    if (room == null || TextUtils.isEmpty(room.getChatHost()) || room.getChatPort() <= 0)
      return null;
    // The numeric id from the room info is sent, turned into text, rather than
    // LiveRoomConfig.roomId.
    String roomId = String.valueOf(room.getRoomId());
    FxUserInfoEntity user = GlobalUser.getUserInfo();
    // Both checks are needed: a signed-in state without cached user info falls through to the
    // visitor, and that returns null when there is no visitor either.
    if (GlobalUser.isLogin() && user != null)
      return new EnterRoomMessageEntity(roomId, room.getChatHost(), room.getChatPort(),
          GlobalUser.getFanxingId(), user.nickName, user.richLevel);
    VisitorInfo visitor = LiveRoomConfig.visitorInfo;
    if (visitor == null)
      return null;
    return new EnterRoomMessageEntity(roomId, room.getChatHost(), room.getChatPort(),
        visitor.userId, visitor.nickName, visitor.richLevel);
  }
}
