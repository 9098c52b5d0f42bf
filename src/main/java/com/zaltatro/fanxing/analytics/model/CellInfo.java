package com.zaltatro.fanxing.analytics.model;

/**
 * The mobile network the device is registered on.
 */
public class CellInfo
{
  /** Mobile country code and network code, e.g. "46000". */
  public String mccMnc;
}
