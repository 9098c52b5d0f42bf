/*
 * Removes the share frame file at LiveRoomActivity.sharePath whenever init runs.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.content.Context;

import com.zaltatro.fanxing.liveroom.activity.LiveRoomActivity;

import java.io.File;

/**
 * The files a room keeps: a room that starts drops the video frame an earlier room captured to
 * share, so a share never goes out with another room's picture.
 */
public class RoomResourceHelper
{
  public static void init(Context context)
  {
    // File.delete returns false when no file is there, and the result is ignored.
    new File(LiveRoomActivity.sharePath).delete();
  }
}
