/*
 * Reads and writes one private SharedPreferences file that holds both the report mode and the
 * named configuration values.
 */
package com.zaltatro.fanxing.analytics.report;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics settings kept on the device: the report mode (1 sends events at once) and
 * configuration values by name.
 */
public class ReportConfig
{
  private static final String PREFS = "ums_config";
  private static final String KEY_REPORT_MODE = "report_mode";

  public static void setReportMode(Context context, int mode)
  {
    // commit writes synchronously, so the mode is stored when this returns.
    prefs(context).edit().putInt(KEY_REPORT_MODE, mode).commit();
  }

  public static int getReportMode(Context context)
  {
    // Gives 0 until a mode has been set.
    return prefs(context).getInt(KEY_REPORT_MODE, 0);
  }

  /** The stored value for the identifier, "" when there is none. */
  public static String getConfigValue(Context context, String identifier)
  {
    return prefs(context).getString(identifier, "");
  }

  private static SharedPreferences prefs(Context context)
  {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }
}
