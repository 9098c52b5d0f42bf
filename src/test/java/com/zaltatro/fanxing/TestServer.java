/*
 * Keeps one ShowServer for the whole JVM and offers two controls for tests: setting the active
 * network through Robolectric's ConnectivityManager shadow, and polling a condition while the
 * paused main looper runs.
 */
package com.zaltatro.fanxing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltatro.stub.server.ShowServer;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in the tests share, started once and reached through the JVM's HTTP proxy.
 */
public class TestServer
{
  private static ShowServer server;

  public static synchronized ShowServer get()
  {
    // synchronized so that concurrent callers cannot start two servers; any start failure becomes
    // an unchecked IllegalStateException.
    try
    {
      if (server == null)
        server = ShowServer.start();
      return server;
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** Puts the device on wifi (type 1), a mobile network (type 0, subtype) or none (null). */
  public static void network(Context context, Integer type, int subtype)
  {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null type leaves no active network; any other type gives a connected, available network
    // with that type and subtype.
    shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
  }

  /**
   * Runs the main looper (PAUSED looper mode) until the condition holds, so that replies posted to
   * the main thread arrive; false when the timeout passed first.
   */
  public static boolean waitFor(Callable<Boolean> condition, long timeoutMillis)
  {
    long end = System.currentTimeMillis() + timeoutMillis;
    try
    {
      while (true)
      {
        // Idling before each check lets replies already posted run before the condition is read.
        ShadowLooper.idleMainLooper();
        if (condition.call())
          return true;
        // The condition is always checked at least once, so a zero timeout still gives one idle
        // and one check.
        if (System.currentTimeMillis() > end)
          return false;
        // The short sleep lets the server and background threads deliver replies between idles.
        Thread.sleep(10);
      }
    }
    catch (Exception e)
    {
      // Exceptions from the condition, and interruption, become unchecked and fail the test with
      // the cause attached.
      throw new IllegalStateException(e);
    }
  }
}
