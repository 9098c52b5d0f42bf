/*
 * Bundles the live-now count and the total count of followed stars into one value, set only by the
 * constructor and read through public fields.
 */
package com.zaltatro.fanxing.main.entity;

/**
 * The count of followed stars live now (liveCount) of all followed (total); ok is false when the
 * counts were cleared.
 */
public class CMyLiveRoomEvent
{
  public boolean ok;
  public int liveCount;
  public int total;

  public CMyLiveRoomEvent(boolean ok, int liveCount, int total)
  {
    this.ok = ok;
    this.liveCount = liveCount;
    this.total = total;
  }
}
