/*
 * Carries the amount tapped in the gift amount list to EventBus subscribers.
 */
package com.zaltatro.fanxing.liveroom.entity;

/**
 * An amount of gifts was chosen in the amount picker (GiftNumHelper).
 */
public class GiftNumSelectedEvent
{
  public int num;

  public GiftNumSelectedEvent(int num)
  {
    this.num = num;
  }
}
