/*
 * Per-channel arithmetic on ARGB ints through android.graphics.Color.
 */
package com.zaltatro.fanxing.util;

import android.graphics.Color;

/**
 * Colour arithmetic on ARGB ints.
 */
public class ColorUtils
{
  /** Adds the amount to each of red, green and blue (a negative amount darkens), kept in 0..255. */
  public static int adjust(int color, int amount)
  {
    // Alpha stays as it is; e.g. 0xFF80C0F0 with amount 32 gives red 0xA0, green 0xE0, and blue
    // 0xFF after 272 is clamped to 255.
    return Color.argb(Color.alpha(color), clamp(Color.red(color) + amount),
        clamp(Color.green(color) + amount), clamp(Color.blue(color) + amount));
  }

  /** The mix of two colours: ratio 0 gives the first, 1 the second. */
  public static int blend(int color1, int color2, float ratio)
  {
    float keep = 1f - ratio;
    // Linear per channel, alpha included, and rounded; e.g. ratio 0.25 between channel values 0
    // and 200 gives 50.
    return Color.argb(Math.round(Color.alpha(color1) * keep + Color.alpha(color2) * ratio),
        Math.round(Color.red(color1) * keep + Color.red(color2) * ratio),
        Math.round(Color.green(color1) * keep + Color.green(color2) * ratio),
        Math.round(Color.blue(color1) * keep + Color.blue(color2) * ratio));
  }

  private static int clamp(int value)
  {
    return Math.max(0, Math.min(255, value));
  }
}
