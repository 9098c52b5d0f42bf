package com.zaltatro.common.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: gives the process-wide context to code that has none.
 */
public class KGCommonApplication extends Application
{
  private static Context context;

  @Override
  public void onCreate()
  {
    super.onCreate();
    context = getApplicationContext();
  }

  public static Context getContext()
  {
    return context;
  }
}
