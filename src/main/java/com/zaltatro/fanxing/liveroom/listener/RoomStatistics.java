/*
 * Holds the current room for star-click statistics in one shared instance. start stores the
 * application context and room id, onSendStar reports only while a room id is stored, and stop
 * clears both.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.analytics.UmsAgent;
import com.zaltatro.fanxing.stats.StatEvents;

/**
 * The statistics of a logged-in viewer's visit to a room: each star the viewer sends there is
 * reported as CLICK_LIVEROOM_STAR with the room id. Nothing is reported outside a visit.
 */
public class RoomStatistics
{
  private static final RoomStatistics instance = new RoomStatistics();

  /**
   * An application context, so holding it between start and stop does not keep the activity alive.
   */
  private Context context;
  private String roomId;

  public static RoomStatistics getInstance()
  {
    return instance;
  }

  /** The visit of the user (fanxingId) to the room starts. */
  public void start(Activity activity, String roomId, long fanxingId)
  {
    this.context = activity.getApplicationContext();
    this.roomId = roomId;
  }

  public void onSendStar()
  {
    // A star sent before start or after stop finds roomId null and is not reported.
    if (roomId != null)
      UmsAgent.onEventValue(context, StatEvents.CLICK_LIVEROOM_STAR, roomId);
  }

  /** The visit ends. */
  public void stop()
  {
    context = null;
    roomId = null;
  }
}
