/*
 * Carries the red-dot command as a public string fixed at construction.
 */
package com.zaltatro.fanxing.base.entity;

/**
 * Shows ("SHOW_RED_DOT") or hides ("HIDE_RED_DOT") the new-message red dots.
 */
public class UpdateRedDotEvent
{
  public String method;

  public UpdateRedDotEvent(String method)
  {
    this.method = method;
  }
}
