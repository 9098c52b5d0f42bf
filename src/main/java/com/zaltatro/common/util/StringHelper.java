/*
 * Static string checks.
 */
package com.zaltatro.common.util;

/**
 * Text checks of the common library.
 */
public class StringHelper
{
  /** True for null, empty or whitespace-only text. */
  public static boolean isBlank(String text)
  {
    // trim drops all characters up to U+0020, so "\t\n " counts as blank.
    return text == null || text.trim().length() == 0;
  }
}
