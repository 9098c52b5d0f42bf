/*
 * Posts the entry song once per start call. It reads the song name from LiveRoomConfig.roomInfo
 * and posts it as the socket's cmd 503 message event, so whatever handles that event shows the
 * song. roomInfo must be set before start is called.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.socket.entity.SocketMessageEvent;
import com.zaltatro.proto.show.Froom;

import de.greenrobot.event.EventBus;

/**
 * The song the star sings when the room is entered: the room info's song is posted as the chat
 * server posts a song change (cmd 503), so the room shows its title from the start.
 */
public class LiveRoomHelper
{
  private static final LiveRoomHelper instance = new LiveRoomHelper();

  public static LiveRoomHelper getInstance()
  {
    return instance;
  }

  public void start(Activity activity)
  {
    Froom.SEnterRoomInfo room = LiveRoomConfig.roomInfo;
    // With no room info or an empty song name nothing is posted, and the room keeps whatever it
    // already shows.
    if (room != null && !TextUtils.isEmpty(room.getLiveData().getSongName()))
      EventBus.getDefault().post(new SocketMessageEvent(503, room.getLiveData().getSongName()));
  }

  /** Nothing runs between start and stop. */
  public void stop()
  {
  }
}
