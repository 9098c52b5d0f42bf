/*
 * Runs every protobuf call of the app. send wraps the request in an Fcommon.Request envelope with
 * the current user's ids, checks the network on the caller's thread, and then posts the envelope
 * bytes over HTTP on a shared thread pool. The reply is parsed as Fcommon.Response, and its
 * content is parsed by reflection through the static parseFrom(byte[]) of the listener's response
 * class. Success and each failure kind are handed to the listener through mainHandler, so
 * listeners only ever run on the main thread.
 */
package com.zaltatro.fanxing.pro.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.MessageLite;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.url.UrlKey;
import com.zaltatro.common.utils.NetUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.proto.show.Fcommon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A protobuf protocol call: posts an Fcommon.Request (the user's ids and the request message) to
 * the endpoint's URL off the main thread, and answers on the main thread: code 0 parses the
 * reply's content as the listener's class and calls onSuccess; another code calls onFail with the
 * server's code and message; no connection calls onFail with code 14.
 */
public class BaseProtocol
{
  /** The failure code of a call that could not reach the server. */
  public static final int CODE_NETWORK = 14;

  /**
   * A cached pool gives each call an idle or new thread, so a slow call does not hold up the ones
   * behind it.
   */
  private static final ExecutorService executor = Executors.newCachedThreadPool();
  /**
   * Bound to the main looper, so posted callbacks run on the UI thread whichever thread called
   * send.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * May be null, and a null context skips the network check so the call goes straight to the pool.
   */
  protected final Context context;

  public BaseProtocol(Context context)
  {
    this.context = context;
  }

  protected <T> void send(final UrlKey key, final String url, MessageLite request, final ProtocolListener<T> listener)
  {
    // Built on the caller's thread, so the ids are the ones current when send is called, not when
    // the post runs.
    final Fcommon.Request envelope = Fcommon.Request.newBuilder()
        .setKugouId(GlobalUser.getKugouId())
        .setFanxingId(GlobalUser.getFanxingId())
        .setContent(request.toByteString())
        .build();
    // Fails without using the pool, but the failure still goes through the handler, so it arrives
    // after send has returned, never during it.
    if (context != null && !NetUtils.isNetworkAvailable(context))
    {
      fail(listener, CODE_NETWORK, KGCommonApplication.getContext().getString(R.string.no_network), ProtocolError.NETWORK_ERROR);
      return;
    }
    executor.execute(new Runnable()
    {
      @Override
      public void run()
      {
        Fcommon.Response response;
        try
        {
          // A non-200 status, a timeout or an unparsable envelope all end in the IOException
          // branch and are reported as the same network failure with code 14.
          response = Fcommon.Response.parseFrom(post(url, envelope.toByteArray()));
        }
        catch (IOException e)
        {
          Logger.info("BaseProtocol", key + " failed: " + e);
          fail(listener, CODE_NETWORK, KGCommonApplication.getContext().getString(R.string.no_network), ProtocolError.NETWORK_ERROR);
          return;
        }
        // The server's own code and text pass through unchanged, e.g. code 5 with its msg becomes
        // onFail(5, msg, SERVER_ERROR).
        if (response.getCode() != 0)
        {
          fail(listener, response.getCode(), response.getMsg(), ProtocolError.SERVER_ERROR);
          return;
        }
        final T object;
        try
        {
          // The response class needs a static parseFrom(byte[]), as generated protobuf messages
          // have; a missing method, a parse error or a wrong type all become code -1 with
          // DATA_ERROR.
          object = listener.getResponseClass().cast(listener.getResponseClass()
              .getMethod("parseFrom", byte[].class).invoke(null, (Object) response.getContent().toByteArray()));
        }
        catch (Exception e)
        {
          fail(listener, -1, "data error", ProtocolError.DATA_ERROR);
          return;
        }
        mainHandler.post(new Runnable()
        {
          @Override
          public void run()
          {
            listener.onSuccess(object);
          }
        });
      }
    });
  }

  /**
   * Always posts instead of calling directly, so failures reach the listener on the main thread
   * just as successes do.
   */
  private static void fail(final ProtocolListener<?> listener, final int code, final String msg, final ProtocolError error)
  {
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        listener.onFail(code, msg, error);
      }
    });
  }

  /**
   * Blocking HTTP POST of the raw bytes that returns the whole body or throws IOException; it
   * allows 10 s to connect and 15 s for each read.
   */
  private static byte[] post(String url, byte[] body) throws IOException
  {
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    try
    {
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(15000);
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "application/x-protobuf");
      OutputStream out = conn.getOutputStream();
      out.write(body);
      out.close();
      // Any status but 200 is a failure before any of the body is read.
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
        throw new IOException("HTTP " + conn.getResponseCode());
      InputStream in = conn.getInputStream();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int n;
      // Collects the body in 4 KB chunks until the stream reports its end.
      while ((n = in.read(buffer)) > 0)
        bytes.write(buffer, 0, n);
      in.close();
      return bytes.toByteArray();
    }
    finally
    {
      // Runs on every path, the throws above included, so the connection is always released.
      conn.disconnect();
    }
  }
}
