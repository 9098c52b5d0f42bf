/*
 * Builds a lookup of animation packages from a gift list. updateGifts rebuilds both maps under the
 * instance lock, wrapping each gift's imgTran URL in an MGiftZip. getGiftZip and getGiftCount read
 * the maps under the same lock, so readers see the old list until updateGifts returns.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.content.Context;

import com.zaltatro.proto.show.Fgift;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The animation packages of the gift catalogue, kept from the last gift list the panel loaded.
 * A package is found by "giftId_n": n is 1 for amounts under 50, else the amount (the amount
 * picker's larger amounts have packages of their own). A gift's package is its picture, one
 * frame. Safe to use from any thread.
 */
public class GiftDataManager
{
  private static GiftDataManager instance;

  private final Map<String, Fgift.MGiftZip> zips = new HashMap<String, Fgift.MGiftZip>();
  private final Map<Integer, Integer> frameCounts = new HashMap<Integer, Integer>();

  public static synchronized GiftDataManager getInstance(Context context)
  {
    if (instance == null)
      instance = new GiftDataManager();
    return instance;
  }

  /** Replaces the packages by those of the gifts. */
  public synchronized void updateGifts(List<Fgift.AppGift> gifts)
  {
    // Cleared first, so gifts missing from the new list lose their packages.
    zips.clear();
    frameCounts.clear();
    for (Fgift.AppGift gift : gifts)
    {
      // One package object per gift, shared by all of that gift's keys.
      Fgift.MGiftZip zip = Fgift.MGiftZip.newBuilder().setZipUrl(gift.getImgTran()).build();
      zips.put(gift.getId() + "_1", zip);
      // For example, gift 7 gets the keys 7_1, 7_66, 7_99, 7_188, 7_520 and 7_1314; amounts 1, 10
      // and 30 are under 50 and use 7_1.
      for (int amount : GiftNumHelper.AMOUNTS)
        if (amount >= 50)
          zips.put(gift.getId() + "_" + amount, zip);
      // Every listed gift counts one frame, so getGiftCount returns 0 only for gifts missing from
      // the last list.
      frameCounts.put(gift.getId(), 1);
    }
  }

  /** The package under the key "giftId_n", null when there is none. */
  public synchronized Fgift.MGiftZip getGiftZip(String key)
  {
    return zips.get(key);
  }

  /** The number of frames of the gift's package, 0 for a gift without one. */
  public synchronized int getGiftCount(int giftId)
  {
    Integer count = frameCounts.get(giftId);
    return count == null ? 0 : count;
  }
}
