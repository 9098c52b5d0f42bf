/*
 * Carries the chosen catalogue gift, a generated Fgift.AppGift message, to EventBus subscribers.
 */
package com.zaltatro.fanxing.liveroom.entity;

import com.zaltatro.proto.show.Fgift;

/**
 * A gift of the mall tab was chosen in the gift panel.
 */
public class GiftSelectedEvent
{
  public Fgift.AppGift gift;

  public GiftSelectedEvent(Fgift.AppGift gift)
  {
    this.gift = gift;
  }
}
