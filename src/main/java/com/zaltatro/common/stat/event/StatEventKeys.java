/*
 * String event ids passed to ClickEventTask and on to UmsAgent.onEvent.
 */
package com.zaltatro.common.stat.event;

/**
 * Event ids of the statistics of clicks on the home's music entries.
 */
public class StatEventKeys
{
  public static final String MAIN_MV = "main_click_mv";
  public static final String MAIN_CHINESE = "main_click_chinese";
  public static final String MAIN_FOREIGN = "main_click_foreign";
  public static final String MAIN_SCENE = "main_click_scene";
  public static final String MAIN_HOT = "main_click_hot";
}
