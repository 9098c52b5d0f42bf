/*
 * Process-wide accessor for one private preferences file, with typed reads and asynchronous
 * writes.
 */
package com.zaltatro.fanxing.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.common.app.KGCommonApplication;

/**
 * The app's stored settings (a SharedPreferences file).
 */
public class AppPreferences
{
  private static AppPreferences instance;

  private final Context context;
  private final SharedPreferences prefs;

  private AppPreferences(Context context)
  {
    this.context = context;
    prefs = context.getSharedPreferences("fx_app_prefs", Context.MODE_PRIVATE);
  }

  public static synchronized AppPreferences getInstance()
  {
    // Rebuilt whenever the application's context differs by identity from the one the instance
    // holds.
    if (instance == null || instance.context != KGCommonApplication.getContext())
      instance = new AppPreferences(KGCommonApplication.getContext());
    return instance;
  }

  public boolean getBoolean(String key, boolean defValue)
  {
    return prefs.getBoolean(key, defValue);
  }

  public void putBoolean(String key, boolean value)
  {
    // apply returns before the disk write, yet reads in this process see the value at once.
    prefs.edit().putBoolean(key, value).apply();
  }

  public int getInt(String key, int defValue)
  {
    return prefs.getInt(key, defValue);
  }

  public void put(String key, int value)
  {
    prefs.edit().putInt(key, value).apply();
  }
}
