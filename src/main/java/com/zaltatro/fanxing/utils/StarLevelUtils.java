/*
 * Star levels share LevelIcons' clamped lookup, using the prefix fx_star_level_ and a cap of
 * MAX_STAR_LEVEL.
 */
package com.zaltatro.fanxing.utils;

import android.content.Context;

/**
 * The star level icons: drawable fx_star_level_N for level N, the highest icon above it.
 */
public class StarLevelUtils
{
  /**
   * Levels above this cap show its icon; for example, 14 maps to fx_star_level_10.
   */
  public static final int MAX_STAR_LEVEL = 10;

  public static int getStarLevelIcon(Context context, int level)
  {
    return LevelIcons.iconResId(context, "fx_star_level_", level, MAX_STAR_LEVEL);
  }
}
