/*
 * Hashes text with MD5 over its UTF-8 bytes and writes the 16 digest bytes as 32 lower-case hex
 * digits.
 */
package com.zaltatro.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hexadecimal MD5 of a string's UTF-8 bytes.
 */
public class Md5Util
{
  public String getMd5(String text)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest)
        hex.append(String.format("%02x", b & 0xff));
      return hex.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
