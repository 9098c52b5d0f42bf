/*
 * An immutable pushed message with its text and send number.
 */
package com.zaltatro.common.push.entity;

/**
 * One pushed message: its JSON text and its send number.
 */
public class PushMessage
{
  public final String msg;
  /**
   * Empty when the server sent no sendNumber.
   */
  public final String sendNumber;

  public PushMessage(String msg, String sendNumber)
  {
    this.msg = msg;
    this.sendNumber = sendNumber;
  }
}
