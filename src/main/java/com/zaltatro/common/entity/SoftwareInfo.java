/*
 * An immutable value holding the app version, network type and IMEI, all fixed at construction.
 */
package com.zaltatro.common.entity;

/**
 * The app version, network type ("2G", "wifi", "3G", "4G" or "other") and IMEI a request reports.
 */
public class SoftwareInfo
{
  private final String version;
  private final String networkType;
  private final String imei;

  /**
   * Values are stored as given; null is not checked.
   */
  public SoftwareInfo(String version, String networkType, String imei)
  {
    this.version = version;
    this.networkType = networkType;
    this.imei = imei;
  }

  public String getVersion()
  {
    return version;
  }

  public String getNetworkType()
  {
    return networkType;
  }

  public String getImei()
  {
    return imei;
  }
}
