/*
 * Classifies the active network by the connectivity service's type and mobile subtype. On top of
 * that it gives SoftwareInfo its label and offers the mobile-network check and prompts; agreeing
 * to a prompt sets UserSession's mobile-network flag. Other static helpers read the app version,
 * IMEI and channel, sample calls at random, hide the keyboard and convert sizes. Nothing is
 * cached, so each call asks the system again.
 */
package com.zaltatro.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaltatro.common.entity.SoftwareInfo;
import com.zaltatro.common.session.UserSession;

import java.util.Random;

/**
 * The kind of network the device is on, the mobile-network choice, and other device facts the
 * common library reports.
 */
public class NetworkTypes
{
  /**
   * Codes returned by getNetworkType; getSoftwareInfo turns them into labels and gives NONE and
   * OTHER the same one.
   */
  public static final int NETWORK_NONE = 0;
  public static final int NETWORK_2G = 1;
  public static final int NETWORK_WIFI = 2;
  public static final int NETWORK_3G = 3;
  public static final int NETWORK_4G = 4;
  public static final int NETWORK_OTHER = 5;

  /** The channel this build is published on. */
  private static final String CHANNEL_ID = "0";

  private static final Random random = new Random();

  /** 0 none, 1 2G, 2 wifi, 3 3G, 4 4G, 5 other. */
  public static int getNetworkType(Context context)
  {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    // A missing service, no active network, or one still connecting all give NONE.
    if (info == null || !info.isConnected())
      return NETWORK_NONE;
    if (info.getType() == ConnectivityManager.TYPE_WIFI)
      return NETWORK_WIFI;
    // Any other connection, such as ethernet, is OTHER.
    if (info.getType() != ConnectivityManager.TYPE_MOBILE)
      return NETWORK_OTHER;
    // Only the listed older subtypes are 2G and only LTE is 4G. Every other subtype, including
    // unknown or newer ones, falls to 3G; UMTS, for example, gives 3G.
    switch (info.getSubtype())
    {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return NETWORK_2G;
      case TelephonyManager.NETWORK_TYPE_LTE:
        return NETWORK_4G;
      default:
        return NETWORK_3G;
    }
  }

  public static SoftwareInfo getSoftwareInfo(Context context)
  {
    String net;
    // NONE and OTHER both reach the default, so an offline device is reported as "other".
    switch (getNetworkType(context))
    {
      case NETWORK_2G: net = "2G"; break;
      case NETWORK_WIFI: net = "wifi"; break;
      case NETWORK_3G: net = "3G"; break;
      case NETWORK_4G: net = "4G"; break;
      default: net = "other"; break;
    }
    return new SoftwareInfo(getAppVersion(context), net, getImei(context));
  }

  public static String getAppVersion(Context context)
  {
    try
    {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return "";
    }
  }

  /** The device's IMEI, "" where the system does not give it to the app. */
  public static String getImei(Context context)
  {
    try
    {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String imei = tm == null ? null : tm.getDeviceId();
      // A missing telephony service or a null id gives "". Without the phone-state permission
      // getDeviceId throws SecurityException, which gives "" as well.
      return imei == null ? "" : imei;
    }
    catch (SecurityException e)
    {
      return "";
    }
  }

  public static String getChannelId(Context context)
  {
    return CHANNEL_ID;
  }

  /** Statistics of every type are sent, without the per-type rules, when this is true. */
  public static boolean isStatsUnlimited()
  {
    // Always false, so callers always apply the per-type rules.
    return false;
  }

  /** True for the given percentage of calls. */
  public static boolean isSampled(float percent)
  {
    // nextFloat is in [0,1), so the product is in [0,100). A percent of 5 is true for about 1 call
    // in 20, 0 is never true and 100 is always true.
    return random.nextFloat() * 100 < percent;
  }

  /** True on a mobile network, where the user must agree before the app uses it. */
  public static boolean isNetworkLimited(Context context)
  {
    int type = getNetworkType(context);
    // OTHER counts as limited too, so ethernet or bluetooth also leads callers to prompt.
    return type != NETWORK_NONE && type != NETWORK_WIFI;
  }

  /** Asks whether to use the mobile network; agreeing lifts the limit. */
  public static void showNetworkLimitedDialog(Context context)
  {
    // Agreeing only sets UserSession's flag, and isNetworkLimited does not read it, so callers
    // check the flag themselves. Cancelling leaves the flag unchanged.
    new AlertDialog.Builder(context)
        .setMessage("当前为移动网络，继续使用将消耗流量")
        .setPositiveButton("继续", new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            UserSession.setMobileNetworkAllowed(true);
          }
        })
        .setNegativeButton("取消", null)
        .show();
  }

  /** Asks whether to go on over the mobile network; declining leaves the screen. */
  public static void handleMobileNetwork(final Activity activity)
  {
    // The dialog is not cancelable, so neither back nor an outside tap dismisses it. The user must
    // go on or quit, and quitting finishes the activity.
    new AlertDialog.Builder(activity)
        .setMessage("当前为移动网络，继续观看将消耗流量")
        .setCancelable(false)
        .setPositiveButton("继续", new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            UserSession.setMobileNetworkAllowed(true);
          }
        })
        .setNegativeButton("退出", new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            activity.finish();
          }
        })
        .show();
  }

  public static void hideSoftInput(Context context)
  {
    // Only an activity has a focused view to take the window token from. Other contexts are
    // ignored, as is an activity with nothing focused.
    if (!(context instanceof Activity))
      return;
    View focus = ((Activity) context).getCurrentFocus();
    if (focus != null)
    {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
  }

  /** Before a screen closes: the keyboard goes away with it. */
  public static void prepareExit(Context context)
  {
    hideSoftInput(context);
  }

  public static int dipToPx(Context context, float dp)
  {
    // Adding 0.5 before the cast rounds positive sizes to the nearest pixel: 3dp at density 1.5 is
    // 4.5, which gives 5 rather than 4.
    return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
  }

  public static int getStatusBarHeight(Context context)
  {
    // Looks up the platform's status_bar_height dimension by name; an id of 0 means it is absent,
    // and the height is then 0.
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
  }
}
