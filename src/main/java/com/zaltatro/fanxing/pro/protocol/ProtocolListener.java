/*
 * Pairs the two callbacks with the reply message class, which BaseProtocol.send uses to parse the
 * reply content through that class's static parseFrom(byte[]).
 */
package com.zaltatro.fanxing.pro.protocol;

import com.zaltatro.fanxing.pro.base.ProtocolError;

/**
 * Receives the reply of BaseProtocol.send, parsed as the reply message class given here.
 */
public abstract class ProtocolListener<T> implements ProtocolCallback<T>
{
  /**
   * Must be a generated protobuf message class, or every reply fails with DATA_ERROR.
   */
  private final Class<T> responseClass;

  public ProtocolListener(Class<T> responseClass)
  {
    this.responseClass = responseClass;
  }

  public Class<T> getResponseClass()
  {
    return responseClass;
  }

  @Override
  public abstract void onSuccess(T object);

  @Override
  public abstract void onFail(int code, String msg, ProtocolError errType);
}
