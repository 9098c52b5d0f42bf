/*
 * Names the kinds of failure that protocol listeners report through onFail.
 */
package com.zaltatro.fanxing.pro.base;

/**
 * Why a protocol call failed: no connection, a non-zero answer of the server, or a reply that
 * could not be read.
 */
public enum ProtocolError
{
  NETWORK_ERROR,
  SERVER_ERROR,
  DATA_ERROR
}
