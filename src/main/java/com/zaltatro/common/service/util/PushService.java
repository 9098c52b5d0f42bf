/*
 * Polls the server for each registered channel and delivers the messages to that channel's
 * listener on the main thread. registerListener stores the listener and a self-reposting Runnable
 * in two maps keyed by channel, and posts it. Each run starts a network thread through pull and
 * schedules the next run a minute later. The thread parses the response and posts deliver. deliver
 * passes the messages on only if the Runnable that started the pull is still the channel's current
 * one. The same class also forwards background tasks to TaskExecutor and stores the notification
 * type.
 */
package com.zaltatro.common.service.util;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.zaltatro.common.push.PushCallback;
import com.zaltatro.common.push.entity.PushMessage;
import com.zaltatro.common.task.TaskExecutor;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.fanxing.pro.base.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The push service of the common library: runs submitted background tasks, keeps the type of
 * push notifications, and pulls the messages of each registered channel from the server
 * (ServerConfig.baseUrl + "/push.pull?channel=...") at once and then every minute, handing them
 * to the channel's listener on the main thread.
 */
public class PushService
{
  public static final long PULL_INTERVAL_MS = 60 * 1000;

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Both maps are keyed by channel and changed together by registerListener and
   * unregisterListener.
   */
  private static final Map<String, PushCallback.PushListener> listeners = new HashMap<String, PushCallback.PushListener>();
  private static final Map<String, Runnable> pulls = new HashMap<String, Runnable>();
  /**
   * 0 until setNotificationType is called.
   */
  private static int notificationType;

  public static void submit(Runnable task)
  {
    TaskExecutor.execute(task);
  }

  public static void setNotificationType(int type)
  {
    notificationType = type;
  }

  public static int getNotificationType()
  {
    return notificationType;
  }

  public static void registerListener(final String channel, PushCallback.PushListener listener)
  {
    // Registering a channel again first removes the old listener and cancels its scheduled pulls,
    // so each channel has only one polling loop.
    unregisterListener(channel);
    listeners.put(channel, listener);
    Runnable pull = new Runnable()
    {
      @Override
      public void run()
      {
        pull(channel, this);
        // The next pull is scheduled as soon as this one has started, not after it finishes, so
        // pulls begin about every 60 s whatever the response time.
        mainHandler.postDelayed(this, PULL_INTERVAL_MS);
      }
    };
    pulls.put(channel, pull);
    // The first pull is posted right away rather than after a minute.
    mainHandler.post(pull);
  }

  public static void unregisterListener(String channel)
  {
    listeners.remove(channel);
    Runnable pull = pulls.remove(channel);
    if (pull != null)
      mainHandler.removeCallbacks(pull);
  }

  /**
   * owner identifies the registration that started the pull, so deliver can drop results from a
   * registration that was replaced or removed meanwhile.
   */
  private static void pull(final String channel, final Runnable owner)
  {
    final String url = ServerConfig.baseUrl + "/push.pull";
    new Thread("PushService")
    {
      @Override
      public void run()
      {
        PushMessage[] messages = null;
        try
        {
          // The channel is URL-encoded into the query. Connecting may take at most 10 s and each
          // read at most 15 s.
          HttpURLConnection conn = (HttpURLConnection) new URL(url + "?channel=" + URLEncoder.encode(channel, "UTF-8")).openConnection();
          conn.setConnectTimeout(10000);
          conn.setReadTimeout(15000);
          InputStream in = conn.getInputStream();
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          byte[] buffer = new byte[4096];
          int n;
          while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
          in.close();
          conn.disconnect();
          // Expects {"messages":[{"msg":"...","sendNumber":"..."}]}. A missing "msg" or "messages"
          // throws, which fails the whole pull; a missing sendNumber becomes "".
          JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("messages");
          messages = new PushMessage[array.length()];
          for (int i = 0; i < array.length(); i++)
            messages[i] = new PushMessage(array.getJSONObject(i).getString("msg"), array.getJSONObject(i).optString("sendNumber"));
        }
        catch (Exception e)
        {
          // Any failure, whether network, HTTP or JSON, leaves messages null and is reported to
          // the listener as onPullFinished(false).
          DebugLog.debug("PushService", "pull failed: " + e);
        }
        // Copied to a final local so the posted Runnable can capture it.
        final PushMessage[] pulled = messages;
        mainHandler.post(new Runnable()
        {
          @Override
          public void run()
          {
            deliver(channel, owner, pulled);
          }
        });
      }
    }.start();
  }

  private static void deliver(String channel, Runnable owner, PushMessage[] messages)
  {
    PushCallback.PushListener listener = listeners.get(channel);
    // Results are dropped when the channel was unregistered, or registered again, after this pull
    // started.
    if (listener == null || pulls.get(channel) != owner)
      return;
    try
    {
      if (messages != null)
      {
        listener.onReceiveMessages(messages);
        for (PushMessage message : messages)
          listener.onReceiveMessage(message.msg, message.sendNumber);
      }
      // Called with true even when the server returned an empty list.
      listener.onPullFinished(messages != null);
    }
    catch (RemoteException e)
    {
      DebugLog.debug("PushService", "listener failed: " + e);
    }
  }
}
