/*
 * Groups the callback interfaces of the push service.
 */
package com.zaltatro.common.push;

import android.os.RemoteException;

import com.zaltatro.common.push.entity.PushMessage;

/**
 * Callbacks of the push service.
 */
public class PushCallback
{
  /** Hears a channel's pulled messages (all, then each), then whether the pull succeeded. */
  public interface PushListener
  {
    /**
     * PushService calls this, then onReceiveMessage for each message, then onPullFinished. A
     * RemoteException thrown by any of them skips the remaining calls for that pull.
     */
    void onReceiveMessages(PushMessage[] messages) throws RemoteException;

    void onReceiveMessage(String msgObject, String sendNumber) throws RemoteException;

    void onPullFinished(boolean result) throws RemoteException;
  }
}
