/*
 * Only passes its title text to SimpleScreenActivity; the screen has no behaviour of its own here.
 */
package com.zaltatro.fanxing.starinterview.activity;

import com.zaltatro.fanxing.base.SimpleScreenActivity;

/**
 * A star interview's live room (KEY_ROOMID).
 */
public class StarInterviewLiveRoomActivity extends SimpleScreenActivity
{
  public StarInterviewLiveRoomActivity()
  {
    super("星访谈直播");
  }
}
