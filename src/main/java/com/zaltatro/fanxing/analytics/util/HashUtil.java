/*
 * MD5 hex of the text through a new Md5Util on each call.
 */
package com.zaltatro.fanxing.analytics.util;

import com.zaltatro.common.utils.Md5Util;

public class HashUtil
{
  public static String hash(String text)
  {
    return new Md5Util().getMd5(text);
  }
}
