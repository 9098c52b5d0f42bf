/*
 * Carries one flag through the event bus; it is false until setLoad is called.
 */
package com.zaltatro.fanxing.base.entity;

/**
 * Asks the explore box to load (true) its box images.
 */
public class ExploreBoxImgLoadEvent
{
  private boolean load;

  public void setLoad(boolean load)
  {
    this.load = load;
  }

  public boolean isLoad()
  {
    return load;
  }
}
