/*
 * Null-safe emptiness test: null and "" are empty, but whitespace is not.
 */
package com.zaltatro.common.utils;

/**
 * Text checks.
 */
public class TextUtil
{
  /** True for null or the empty text. */
  public static boolean isEmpty(String text)
  {
    return text == null || text.length() == 0;
  }
}
