/*
 * Static device queries, mostly delegating: network state goes to NetUtils, dp conversion and
 * status bar height to NetworkTypes, and screen size and SDK level come straight from the
 * platform. Nothing is cached, so each call reads the current value. Screen width and height come
 * from the current display metrics and so follow the current orientation.
 */
package com.zaltatro.fanxing.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.zaltatro.common.utils.NetUtils;
import com.zaltatro.common.utils.NetworkTypes;

/**
 * Device facts the app asks often: network, screen size and density, device id.
 */
public class ConnectionChecks
{
  public static boolean isNetworkAvailable(Context context)
  {
    return NetUtils.isNetworkAvailable(context);
  }

  /**
   * Same delegate as dipToPx below; both return NetworkTypes.dipToPx's result.
   */
  public static int dip2px(Context context, float dp)
  {
    return NetworkTypes.dipToPx(context, dp);
  }

  public static int getScreenWidth(Context context)
  {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight(Context context)
  {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  /** The Android id of the device, "" when there is none. */
  public static String getDeviceId(Context context)
  {
    // Settings.Secure.getString gives null when the setting is absent, and the next line turns
    // that into an empty string so callers need no null check.
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return id == null ? "" : id;
  }

  public static int dipToPx(Context context, float dp)
  {
    return NetworkTypes.dipToPx(context, dp);
  }

  public static int getStatusBarHeight(Context context)
  {
    return NetworkTypes.getStatusBarHeight(context);
  }

  public static int getSdkVersion()
  {
    return Build.VERSION.SDK_INT;
  }

  /** True on devices without a hardware back key, which show the on-screen navigation bar. */
  public static boolean hasNavigationBar()
  {
    return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
  }

  /** True while the context is an activity that is not finishing. */
  public static boolean isActive(Context context)
  {
    // Application and service contexts are never an Activity, so this is false for them even while
    // a screen is showing.
    return context instanceof Activity && !((Activity) context).isFinishing();
  }
}
