/*
 * A plain value holder: both constructors leave para at 0, and the two-argument one leaves fs
 * null.
 */
package com.zaltatro.fanxing.stats;

/**
 * One realtime statistic: its type, state (1 or 0), extra parameter and fs value.
 */
public class StatData
{
  public int type;
  public int state;
  public int para;
  public String fs;

  public StatData(int type, int state)
  {
    this.type = type;
    this.state = state;
  }

  public StatData(int type, int state, String fs)
  {
    this(type, state);
    this.fs = fs;
  }
}
