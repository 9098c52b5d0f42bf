package com.zaltatro.common.config;

import com.zaltatro.common.url.UrlKey;

/**
 * A holder of endpoint and configuration keys; the keys shared by every product live here.
 */
public interface UrlProvider
{
  /** Remote switch: false hides the live-hall entries of the home screen. */
  UrlKey SHOW_LIVE_ENTRY = new UrlKey("show.config.showliveentry");
}
