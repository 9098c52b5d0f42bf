/*
 * Thin wrappers over android.util.Log plus a build check. Each message goes through
 * String.valueOf, so a null message is logged as the text null.
 */
package com.zaltatro.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.zaltatro.common.app.KGCommonApplication;

/**
 * Debug logging of the common library; isDebug tells a debuggable build.
 */
public class DebugLog
{
  public static void debug(String tag, String msg)
  {
    Log.d(tag, String.valueOf(msg));
  }

  public static void logError(String msg)
  {
    Log.e("DebugLog", String.valueOf(msg));
  }

  public static void logError(String tag, String msg)
  {
    Log.e(tag, String.valueOf(msg));
  }

  public static boolean isDebug()
  {
    Context context = KGCommonApplication.getContext();
    // False until KGCommonApplication has a context, so a call made that early reports a release
    // build.
    return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }
}
