/*
 * Shared mutable text, overwritten by each new SocketService and read in its connect error log.
 */
package com.zaltatro.fanxing.socket;

/**
 * The room chat socket's current connection, as "host:port room id" (logged by the live room).
 */
public class SocketConfig
{
  public static String connectionInfo = "";
}
