/*
 * Level names as one array; its length also sets the highest rich level icon.
 */
package com.zaltatro.fanxing.utils;

/**
 * The names of the rich levels, indexed by level (0 is a user with no rich level).
 */
public class RichLevelNames
{
  public static final String[] NAMES = {"平民", "一富", "二富", "三富", "四富", "五富", "六富", "七富", "八富", "九富", "十富"};
}
