/*
 * Carries one live-room action result over EventBus as a plain type code and an optional payload.
 * Receivers switch on type and cast data as that type requires.
 */
package com.zaltatro.fanxing.liveroom.activity;

/**
 * A live-room action's result, posted on EventBus (LiveRoomActions) for the room and its title
 * bar. type 0: the notice subscription (data 1 on, 0 off); 1: the follow state of the star (data
 * 1 followed, 0 not); 2: the 30-notice limit reached; 3: the limit reached when following; 4: the
 * star's head image saved.
 */
public class LiveRoomActionEvent
{
  public int type;
  public Object data;

  /**
   * Leaves data null, as for types 2, 3 and 4, which carry no payload.
   */
  public LiveRoomActionEvent(int type)
  {
    this.type = type;
  }

  public LiveRoomActionEvent(int type, Object data)
  {
    this.type = type;
    this.data = data;
  }
}
