/*
 * Carries the chosen warehouse item to EventBus subscribers. They must accept a null gift, which
 * means the choice was cleared.
 */
package com.zaltatro.fanxing.liveroom.entity;

import com.zaltatro.proto.show.Fgift;

/**
 * A stored gift of the warehouse tab was chosen in the gift panel; null when the choice is
 * cleared.
 */
public class StorageGiftSelectedEvent
{
  public Fgift.StorageGiftItem gift;

  public StorageGiftSelectedEvent(Fgift.StorageGiftItem gift)
  {
    this.gift = gift;
  }
}
