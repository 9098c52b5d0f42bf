/*
 * Lists the response-body forms a network task can ask for.
 */
package com.zaltatro.common.network;

/**
 * The forms in which a network task takes its response body.
 */
public class HttpHelper
{
  public enum ResponseType
  {
    BYTES
  }
}
