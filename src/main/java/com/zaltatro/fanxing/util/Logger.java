/*
 * A thin wrapper over android.util.Log; String.valueOf makes a null message log as the text
 * "null".
 */
package com.zaltatro.fanxing.util;

import android.util.Log;

/**
 * The app's log: debug, info and error lines under a tag.
 */
public class Logger
{
  private static final String TAG = "fanxing";

  public static void debug(String tag, String msg)
  {
    Log.d(tag, String.valueOf(msg));
  }

  public static void info(String tag, String msg)
  {
    Log.i(tag, String.valueOf(msg));
  }

  public static void error(String tag, String msg)
  {
    Log.e(tag, String.valueOf(msg));
  }

  /**
   * Uses the app-wide tag when the caller gives none.
   */
  public static void error(String msg)
  {
    Log.e(TAG, String.valueOf(msg));
  }
}
