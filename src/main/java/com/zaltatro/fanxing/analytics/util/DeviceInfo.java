/*
 * Gathers device and product facts as strings for analytics, mostly straight from system services
 * or Build. Version, channel, IMEI and the network label come from NetworkTypes, so both report
 * the same values.
 */
package com.zaltatro.fanxing.analytics.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.fanxing.analytics.model.CellInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The device and product facts the analytics requests report.
 */
public class DeviceInfo
{
  private static final int PRODUCT_ID = 1;
  private static final String PRODUCT_KEY = "PRODUCT_KEY_PLACEHOLDER";

  /**
   * Both product methods ignore the context and return fixed constants.
   */
  public static int getProductId(Context context)
  {
    return PRODUCT_ID;
  }

  public static String getProductKey(Context context)
  {
    return PRODUCT_KEY;
  }

  /** A debuggable build runs on a test device, whose events are reported at once. */
  public static boolean isTestDevice(Context context)
  {
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  public static String getImei(Context context)
  {
    return NetworkTypes.getImei(context);
  }

  /** The SIM's subscriber id, "" where the system does not give it to the app. */
  public static String getImsi(Context context)
  {
    try
    {
      // Without the phone-state permission getSubscriberId throws SecurityException, which gives
      // "" just like a null id.
      String imsi = telephony(context).getSubscriberId();
      return imsi == null ? "" : imsi;
    }
    catch (SecurityException e)
    {
      return "";
    }
  }

  public static CellInfo getCellInfo(Context context)
  {
    CellInfo cell = new CellInfo();
    // getNetworkOperator gives the registered operator's MCC and MNC digits, and is empty when the
    // device is not registered.
    cell.mccMnc = telephony(context).getNetworkOperator();
    return cell;
  }

  public static String getTime()
  {
    // A new formatter is made per call and uses the device's time zone; Locale.US keeps the digits
    // ASCII.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
  }

  public static String getChannelId(Context context)
  {
    return NetworkTypes.getChannelId(context);
  }

  public static String getVersion(Context context)
  {
    return NetworkTypes.getAppVersion(context);
  }

  public static String getOsVersion(Context context)
  {
    return Build.VERSION.RELEASE;
  }

  public static String getNetworkType(Context context)
  {
    // Builds a whole SoftwareInfo, so the version and IMEI are read as well.
    return NetworkTypes.getSoftwareInfo(context).getNetworkType();
  }

  /** The first IPv4 address of the device that is not the loopback, "" without one. */
  public static String getClientIp(Context context)
  {
    try
    {
      // Interfaces are not checked for being up, and the first match in the system's order wins; a
      // 4-byte address is IPv4.
      for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
        for (InetAddress address : Collections.list(nif.getInetAddresses()))
          if (!address.isLoopbackAddress() && address.getAddress().length == 4)
            return address.getHostAddress();
    }
    catch (SocketException e)
    {
    }
    return "";
  }

  /** The class name of the activity the context belongs to, "" for other contexts. */
  public static String getActivityName(Context context)
  {
    // Only activity contexts give a class name; an application context gives "".
    return context instanceof Activity ? context.getClass().getName() : "";
  }

  private static TelephonyManager telephony(Context context)
  {
    return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }
}
