/*
 * Keeps the current room as static state shared across the app. setRoom records the room id and
 * interview flag, roomInfo and visitorInfo are assigned directly, and clear resets the room fields
 * when the room is left. isInLiveRoom answers from roomId alone.
 */
package com.zaltatro.fanxing.liveroom.entity;

import com.zaltatro.fanxing.util.FxPaths;
import com.zaltatro.proto.show.Froom;

/**
 * The live room the user is in: its id, the room info the server gave and the viewer.
 */
public class LiveRoomConfig
{
  public static String roomId;
  public static boolean starInterview;
  public static Froom.SEnterRoomInfo roomInfo;
  public static VisitorInfo visitorInfo;
  /** The most rows a chat list keeps. */
  public static int listLimit = 100;
  /** Where the star's head image is saved for the live notification. */
  public static final String headImagePath = FxPaths.rootDir + "liveroom_head.png";
  public static boolean headImageSaved;
  public static boolean notificationDisabled;

  public static void setRoom(String id, boolean isStarInterview)
  {
    roomId = id;
    starInterview = isStarInterview;
  }

  public static boolean isInLiveRoom()
  {
    // An empty id counts as no room, the same as null.
    return roomId != null && roomId.length() > 0;
  }

  /**
   * listLimit and notificationDisabled are not reset here, so they carry over from one room to the
   * next.
   */
  public static void clear()
  {
    roomId = null;
    starInterview = false;
    roomInfo = null;
    visitorInfo = null;
    headImageSaved = false;
  }
}
