/*
 * Sends one blocking HTTP POST of URL-encoded form fields and reports only whether the status was
 * 200.
 */
package com.zaltatro.fanxing.analytics.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts analytics parameters as a form; runs on the caller's thread.
 */
public class NetworkClient
{
  public static class Response
  {
    private final int status;

    Response(int status)
    {
      this.status = status;
    }

    public boolean isSuccess()
    {
      return status == HttpURLConnection.HTTP_OK;
    }
  }

  /** The server's answer, or null when it could not be reached. */
  public static Response request(String url, LinkedHashMap<String, String> params)
  {
    try
    {
      StringBuilder form = new StringBuilder();
      for (Map.Entry<String, String> param : params.entrySet())
      {
        // Fields keep the map's insertion order, and a null value is sent empty: {a:"x y", b:null}
        // becomes a=x+y&b=.
        if (form.length() > 0)
          form.append('&');
        form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
            .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
      }
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      try
      {
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        int status = conn.getResponseCode();
        // Statuses from 400 up come through the error stream, which may be null. The body is
        // closed unread.
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        if (in != null)
          in.close();
        // Any other status, even 204, gives a Response whose isSuccess is false.
        return new Response(status);
      }
      finally
      {
        conn.disconnect();
      }
    }
    catch (IOException e)
    {
      // Timeouts, refused connections and bad URLs all give null, so callers must tell null apart
      // from a failed Response.
      return null;
    }
  }
}
