/*
 * Implemented through ProtocolListener; onFail carries the server's or a local code, its text and
 * the error kind.
 */
package com.zaltatro.fanxing.pro.protocol;

import com.zaltatro.fanxing.pro.base.ProtocolError;

/**
 * The answer of one protocol call, delivered on the main thread.
 */
public interface ProtocolCallback<T>
{
  void onSuccess(T object);

  void onFail(int code, String msg, ProtocolError errType);
}
