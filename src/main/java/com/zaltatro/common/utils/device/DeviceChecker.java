/*
 * Compares the running API level with MIN_SDK, so devices below level 9 report unsupported.
 */
package com.zaltatro.common.utils.device;

import android.os.Build;

/**
 * Whether the device can run the live room: its video decoder and GL renderer need Android 2.3
 * (API 9, OpenGL ES 2.0 and native audio) or later.
 */
public class DeviceChecker
{
  public static final int MIN_SDK = 9;

  public static boolean isSupported()
  {
    return Build.VERSION.SDK_INT >= MIN_SDK;
  }
}
