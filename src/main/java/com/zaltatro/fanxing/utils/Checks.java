/*
 * Holds a static null check that hands back its argument unchanged, so a call can sit inside an
 * expression or assignment.
 */
package com.zaltatro.fanxing.utils;

/**
 * Argument checks that fail at once instead of later.
 */
public class Checks
{
  /** The object itself; a NullPointerException when it is null. */
  public static <T> T requireNonNull(T object)
  {
    if (object == null)
      throw new NullPointerException();
    return object;
  }
}
