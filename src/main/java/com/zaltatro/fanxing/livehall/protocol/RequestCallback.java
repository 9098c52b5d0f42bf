package com.zaltatro.fanxing.livehall.protocol;

/**
 * The answer of a live-hall request, delivered on the main thread.
 */
public interface RequestCallback<T>
{
  void onSuccess(T object);

  void onFail(int code, String msg);
}
