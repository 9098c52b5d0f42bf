/*
 * Static helpers for the live room: a network check delegated to NetUtils and a short toast placed
 * by a Gravity value.
 */
package com.zaltatro.fanxing.utils;

import android.content.Context;
import android.widget.Toast;

import com.zaltatro.common.utils.NetUtils;

/**
 * Network checks of the live room, with a toast placed where the caller asks.
 */
public class NetworkChecker
{
  public static boolean isNetworkAvailable(Context context)
  {
    return NetUtils.isNetworkAvailable(context);
  }

  public static void showToast(Context context, int resId, int gravity)
  {
    Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    // Both offsets are zero, so the toast sits exactly at the edge or centre that the gravity
    // names.
    toast.setGravity(gravity, 0, 0);
    toast.show();
  }
}
