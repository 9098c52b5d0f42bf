/*
 * Adds no behaviour of its own: it is a SimpleScreenActivity given the label 礼物动态 when
 * constructed.
 */
package com.zaltatro.fanxing.liveroom.activity;

import com.zaltatro.fanxing.base.SimpleScreenActivity;

/**
 * The gifts sent in a live room (LIVEROOM_ID).
 */
public class LiveRoomGiftActivity extends SimpleScreenActivity
{
  public LiveRoomGiftActivity()
  {
    super("礼物动态");
  }
}
