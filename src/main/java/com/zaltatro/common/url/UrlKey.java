/*
 * An immutable endpoint or switch name. UrlManager uses it both for URLs and as the switch key.
 */
package com.zaltatro.common.url;

/**
 * The lookup name of one server endpoint; UrlManager turns it into a URL.
 */
public class UrlKey
{
  private final String name;

  public UrlKey(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  @Override
  public String toString()
  {
    // Returns the bare name, so a key can be concatenated straight into strings.
    return name;
  }
}
