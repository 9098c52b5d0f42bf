/*
 * Maps the errorno strings of cmd 901 to texts for the user, and getMessage falls back to a
 * generic text containing the code for numbers not in the table.
 */
package com.zaltatro.fanxing.socket;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts of the room chat socket's error numbers (cmd 901 "errorno").
 */
public class SocketErrors
{
  /**
   * The three codes SocketService itself posts when sending, connecting or reading fails.
   */
  public static final String SEND_FAILED = "606";
  public static final String CONNECT_FAILED = "608";
  public static final String DISCONNECTED = "609";

  private static final Map<String, String> MESSAGES = new HashMap<String, String>();

  static
  {
    MESSAGES.put("604", "发言太快了，请稍后再发");
    MESSAGES.put("605", "你已被禁言，暂时不能发言");
    MESSAGES.put(SEND_FAILED, "消息发送失败");
    MESSAGES.put(CONNECT_FAILED, "连接聊天服务器失败，请稍后再试");
    MESSAGES.put(DISCONNECTED, "与聊天服务器的连接已断开");
    MESSAGES.put("610", "进入房间聊天失败，请稍后再试");
    MESSAGES.put("611", "消息太长了");
  }

  /**
   * Never returns null: an unknown or null code gives the fallback text, e.g. "700" gives the
   * generic text ending in "（700）".
   */
  public static String getMessage(String code)
  {
    String message = MESSAGES.get(code);
    return message != null ? message : "聊天服务出错（" + code + "）";
  }
}
