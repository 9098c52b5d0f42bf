/*
 * Looks up the show app's launcher intent by its fixed package name through the package manager.
 * Callers must handle null when that package is absent or has no launcher activity.
 */
package com.zaltatro.fanxing.entrance.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The entrance of the show app: its launcher screen when the app is installed.
 */
public class EntranceIntents
{
  public static final String APP_PACKAGE = "com.zaltatro.fanxing";

  /** The launch intent of the installed show app, null when it is not installed. */
  public static Intent getLaunchIntent(Activity activity)
  {
    return activity.getPackageManager().getLaunchIntentForPackage(APP_PACKAGE);
  }
}
