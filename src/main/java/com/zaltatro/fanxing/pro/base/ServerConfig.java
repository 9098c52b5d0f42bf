/*
 * Holds two changeable static settings shared by the whole process, and any code may overwrite
 * them at run time.
 */
package com.zaltatro.fanxing.pro.base;

/**
 * The server the protocols talk to; the debug server picker of the menu changes it.
 */
public class ServerConfig
{
  public static String baseUrl = "http://server.example/show7";
  /** Whether the live room offers sharing (through the share SDK). */
  public static boolean shareEnabled = true;
}
