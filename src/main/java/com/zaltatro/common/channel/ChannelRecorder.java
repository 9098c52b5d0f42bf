/*
 * Holds the last chosen channel in a static field for the life of the process; it is not saved
 * anywhere.
 */
package com.zaltatro.common.channel;

/**
 * Records the music channel the user chose last (0 MV, 1 Chinese, 2 foreign, 3 scene, 4 hot).
 */
public class ChannelRecorder
{
  /**
   * -1 is the value before any channel is recorded.
   */
  private static int lastChannel = -1;

  public static void record(int channel)
  {
    lastChannel = channel;
  }

  /** The channel recorded last, -1 before any. */
  public static int getLastChannel()
  {
    return lastChannel;
  }
}
