/*
 * A process-wide singleton that builds endpoint URLs from UrlKey names under ServerConfig.baseUrl,
 * and stores boolean switches keyed by the same names.
 */
package com.zaltatro.common.config;

import com.zaltatro.common.url.UrlKey;
import com.zaltatro.fanxing.pro.base.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns endpoint keys into URLs under the current server (ServerConfig.baseUrl) and holds the
 * remote configuration switches.
 */
public class UrlManager
{
  private static final UrlManager instance = new UrlManager();

  private final Map<String, Boolean> switches = new HashMap<String, Boolean>();

  public static UrlManager getInstance()
  {
    return instance;
  }

  public String getUrl(UrlKey key)
  {
    // The base is read on every call, so a changed server applies to the next URL. Example: key
    // "a.b" gives baseUrl + "/a.b".
    return ServerConfig.baseUrl + "/" + key.getName();
  }

  /** A configuration switch; switches the server has not turned off are on. */
  public boolean getBoolean(UrlKey key)
  {
    Boolean value = switches.get(key.getName());
    // A missing entry reads as true; only an explicit setBoolean(key, false) turns a switch off.
    return value == null || value;
  }

  public void setBoolean(UrlKey key, boolean value)
  {
    switches.put(key.getName(), value);
  }
}
