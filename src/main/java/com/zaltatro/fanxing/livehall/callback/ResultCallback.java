/*
 * Reports one request's outcome: either the decoded result, or a failure code and message.
 */
package com.zaltatro.fanxing.livehall.callback;

/**
 * The result of a request, delivered on the main thread.
 */
public interface ResultCallback<T>
{
  void onSuccess(T object);

  void onFail(int code, String msg);
}
