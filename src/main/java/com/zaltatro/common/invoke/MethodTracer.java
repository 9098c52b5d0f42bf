/*
 * Calls a named public no-argument static method through reflection, either right away or later on
 * the main thread. Every failure is logged and swallowed.
 */
package com.zaltatro.common.invoke;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.common.utils.DebugLog;

/**
 * Invokes a public static method without arguments by class and method name: call runs it now,
 * post runs it on the main thread's queue.
 */
public class MethodTracer
{
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static void call(String className, String methodName)
  {
    try
    {
      // getMethod finds only public methods. invoke(null) needs a static method; an instance
      // method fails here and is logged.
      Class.forName(className).getMethod(methodName).invoke(null);
    }
    catch (Exception e)
    {
      // Catches a missing class or method as well as exceptions thrown by the invoked method,
      // which arrive wrapped in InvocationTargetException.
      DebugLog.logError("MethodTracer", className + "." + methodName + ": " + e);
    }
  }

  public static void post(final String className, final String methodName)
  {
    // Even when called from the main thread, the call runs only after the current message has been
    // handled.
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        call(className, methodName);
      }
    });
  }
}
