/*
 * Turns a level into a drawable resource id by name: the level is clamped to a range, appended to
 * a prefix and looked up in the app's own package. StarLevelUtils reuses the same lookup.
 */
package com.zaltatro.fanxing.utils;

import android.content.Context;

/**
 * The level icons of stars (StarLevelUtils) and of rich users (drawable fx_rich_level_N, one per
 * name of RichLevelNames).
 */
public class LevelIcons
{
  public static int getStarLevelIconResId(Context context, int level)
  {
    return StarLevelUtils.getStarLevelIcon(context, level);
  }

  public static int getRichLevelIconResId(Context context, int level)
  {
    // RichLevelNames holds eleven names, so rich levels are clamped to 0..10.
    return iconResId(context, "fx_rich_level_", level, RichLevelNames.NAMES.length - 1);
  }

  /** The drawable prefix + level, the level kept within 0..max. */
  static int iconResId(Context context, String prefix, int level, int max)
  {
    // Example: level 15 with max 10 gives 10, and level -2 gives 0; getIdentifier returns 0 when
    // no drawable has the built name.
    int shown = Math.max(0, Math.min(level, max));
    return context.getResources().getIdentifier(prefix + shown, "drawable", context.getPackageName());
  }
}
