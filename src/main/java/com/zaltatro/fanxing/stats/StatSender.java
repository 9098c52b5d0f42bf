/*
 * Each method wraps a stat type in StatData, builds a StatTypeRequest on the application context
 * and hands it to TaskExecutor. The three methods differ only in the second StatData argument (1
 * or 0) and in the fs string that sendStatWithFs passes. Whether a record is sent is decided
 * later, by the request's canSend.
 */
package com.zaltatro.fanxing.stats;

import android.content.Context;

import com.zaltatro.common.task.TaskExecutor;

public class StatSender
{
  public static void sendStat(Context context, int type)
  {
    StatData data = new StatData(type, 1);
    StatTypeRequest request = new StatTypeRequest(context.getApplicationContext(), data);
    TaskExecutor.execute(request);
  }

  public static void sendStatLegacy(Context context, int type)
  {
    StatData data = new StatData(type, 0);
    StatTypeRequest request = new StatTypeRequest(context.getApplicationContext(), data);
    TaskExecutor.execute(request);
  }

  public static void sendStatWithFs(Context context, int type, String fs)
  {
    StatData data = new StatData(type, 0, fs);
    StatTypeRequest request = new StatTypeRequest(context.getApplicationContext(), data);
    TaskExecutor.execute(request);
  }
}
