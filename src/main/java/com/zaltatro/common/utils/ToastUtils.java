/*
 * Thin toast helper; the returned Toast lets a caller cancel it early.
 */
package com.zaltatro.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast and returns it, so the caller can cancel it.
 */
public class ToastUtils
{
  public static Toast show(Context context, String text)
  {
    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    toast.show();
    return toast;
  }

  public static Toast show(Context context, int resId)
  {
    // Resolves the text through the context, then takes the same path as a plain string.
    return show(context, context.getString(resId));
  }
}
