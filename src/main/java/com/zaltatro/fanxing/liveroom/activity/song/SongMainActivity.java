/*
 * Adds no behaviour of its own: it is a SimpleScreenActivity given the label 点歌 when constructed.
 */
package com.zaltatro.fanxing.liveroom.activity.song;

import com.zaltatro.fanxing.base.SimpleScreenActivity;

/**
 * Song requests to a star (EXTRA_USER_ID).
 */
public class SongMainActivity extends SimpleScreenActivity
{
  public SongMainActivity()
  {
    super("点歌");
  }
}
