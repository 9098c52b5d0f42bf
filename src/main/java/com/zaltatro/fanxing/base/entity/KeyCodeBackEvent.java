/*
 * Carries one back-key flag through the event bus; it is false until setKeyCodeBack sets it.
 */
package com.zaltatro.fanxing.base.entity;

/**
 * Posted when the back key is to be handled by the screen part that wants it.
 */
public class KeyCodeBackEvent
{
  private boolean keyCodeBack;

  public void setKeyCodeBack(boolean keyCodeBack)
  {
    this.keyCodeBack = keyCodeBack;
  }

  public boolean isKeyCodeBack()
  {
    return keyCodeBack;
  }
}
