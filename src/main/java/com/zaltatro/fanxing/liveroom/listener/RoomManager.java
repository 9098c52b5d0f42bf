/*
 * Seeds the room's viewer count on entry. start reads the enter-room info stored in
 * LiveRoomConfig.roomInfo and posts its viewer number on the default EventBus as a
 * SocketMessageEvent with command 502. It uses one shared instance.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.app.Activity;

import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.socket.entity.SocketMessageEvent;
import com.zaltatro.proto.show.Froom;

import de.greenrobot.event.EventBus;

/**
 * The room's viewer count when the room is entered: the room info's count is posted as the chat
 * server posts it (cmd 502), so the room shows it until the chat server tells a new one.
 */
public class RoomManager
{
  private static final RoomManager instance = new RoomManager();

  public static RoomManager getInstance()
  {
    return instance;
  }

  public void start(Activity activity)
  {
    Froom.SEnterRoomInfo room = LiveRoomConfig.roomInfo;
    // Nothing is posted when the room info is not stored yet or has no viewer number, so start
    // must run after roomInfo is set.
    if (room != null && room.getLiveData().hasViewerNum())
      EventBus.getDefault().post(new SocketMessageEvent(502, String.valueOf(room.getLiveData().getViewerNum())));
  }

  /** Nothing runs between start and stop. */
  public void stop()
  {
  }
}
