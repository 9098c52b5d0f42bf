package com.zaltatro.common.push;

/**
 * The push channels.
 */
public class PushConstants
{
  /** The channel of the app's messages (system messages and live notices). */
  public static final String CHANNEL = "fanxing";
}
