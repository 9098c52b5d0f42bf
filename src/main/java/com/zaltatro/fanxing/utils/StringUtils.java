/*
 * Parses text leniently: whole numbers first, then decimals cut toward zero, with 0 for anything
 * else.
 */
package com.zaltatro.fanxing.utils;

/**
 * Number parsing that gives 0 for text that is not a number.
 */
public class StringUtils
{
  public static int toInt(String text)
  {
    // Narrows the long by a cast, so values outside int's range keep only their low 32 bits.
    return (int) toLong(text);
  }

  public static long toLong(String text)
  {
    if (text == null)
      return 0;
    try
    {
      // The text is trimmed first, so " 42 " gives 42.
      return Long.parseLong(text.trim());
    }
    catch (NumberFormatException e)
    {
      try
      {
        // Reached for text such as "3.9" or "1e3": 3.9 gives 3, -2.7 gives -2 and 1e3 gives 1000.
        return (long) Double.parseDouble(text.trim());
      }
      catch (NumberFormatException e2)
      {
        return 0;
      }
    }
  }
}
