/*
 * getFullUrl turns the image paths the server sends into absolute URLs, and buildUrl is the same
 * call.
 */
package com.zaltatro.fanxing.util;

/**
 * Full image URLs from the paths the server gives: paths are under the image host.
 */
public class ImageUrlUtil
{
  public static final String IMAGE_HOST = "http://images.example/";

  public static String getFullUrl(String path)
  {
    if (path == null || path.length() == 0)
      return "";
    if (path.startsWith("http://") || path.startsWith("https://"))
      return path;
    // Drops one leading slash so the join has a single one, e.g. "/a/b.jpg" becomes IMAGE_HOST +
    // "a/b.jpg".
    return IMAGE_HOST + (path.startsWith("/") ? path.substring(1) : path);
  }

  public static String buildUrl(String relativePath)
  {
    return getFullUrl(relativePath);
  }
}
