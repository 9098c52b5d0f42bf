/*
 * Gives fixed ARGB colour constants for the skin.
 */
package com.zaltatro.common.skin;

import android.content.Context;

/**
 * The colours of the app's skin: the theme colour and the highlight of a chosen item.
 */
public class SkinColors
{
  private static final int THEME_COLOR = 0xFF1E88E5;
  private static final int HIGHLIGHT_COLOR = 0xFFFF5722;

  public static int getThemeColor()
  {
    return THEME_COLOR;
  }

  /**
   * The context is ignored; every caller gets the same constant.
   */
  public static int getHighlightColor(Context context)
  {
    return HIGHLIGHT_COLOR;
  }
}
