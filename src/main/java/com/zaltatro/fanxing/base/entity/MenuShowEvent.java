/*
 * Carries the menu's shown state as one flag; isShown reads what setShow stored.
 */
package com.zaltatro.fanxing.base.entity;

/**
 * Posted when a menu is shown or hidden.
 */
public class MenuShowEvent
{
  private boolean show;

  public void setShow(boolean show)
  {
    this.show = show;
  }

  public boolean isShown()
  {
    return show;
  }
}
