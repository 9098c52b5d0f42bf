/*
 * Base class for one HTTP request made with HttpURLConnection. Subclasses supply the URL, method,
 * headers and the mParams map. request() encodes the parameters, sends them as a GET query or as a
 * form POST, and sends the result to exactly one callback. The callbacks are onHeaderException,
 * onContentException and setContext, all called on the thread that called request.
 */
package com.zaltatro.common.task;

import android.content.Context;

import com.zaltatro.common.network.HttpHelper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request: a subclass gives the URL, method and parameters (mParams) and takes the
 * response body in setContext, or the failure in onHeaderException / onContentException.
 */
public abstract class BaseNetworkTask
{
  /** netException value of onHeaderException: the server answered with an error status. */
  public static final int STATUS_ERROR = 1;

  protected Context mContext;
  /**
   * A LinkedHashMap, so parameters are encoded in insertion order.
   */
  protected Map<String, String> mParams = new LinkedHashMap<String, String>();

  public BaseNetworkTask(Context context)
  {
    this.mContext = context;
  }

  public abstract String getUrl();

  public abstract String getRequestType();

  public abstract String getRequestModuleName();

  public abstract HttpHelper.ResponseType getResponseType();

  public abstract void onContentException(int responseCode, String url, int statusCode, byte[] content);

  public abstract void onHeaderException(int netException, String url, int statusCode, Header[] headers);

  public abstract void setContext(byte[] content);

  public abstract Header[] getHttpHeaders();

  /** Sends the request and hands the body to setContext; a connection failure is thrown. */
  public void request() throws IOException
  {
    String query = encodeParams();
    // Only "GET", in any letter case, is sent as GET; every other request type is sent as POST.
    boolean get = "GET".equalsIgnoreCase(getRequestType());
    String url = getUrl();
    if (get && query.length() > 0)
      url += (url.indexOf('?') < 0 ? "?" : "&") + query;
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    try
    {
      conn.setConnectTimeout(15000);
      conn.setReadTimeout(15000);
      conn.setRequestMethod(get ? "GET" : "POST");
      // Subclass headers are set before the POST body is written, because properties cannot be
      // changed once the output stream is opened.
      Header[] headers = getHttpHeaders();
      if (headers != null)
        for (Header header : headers)
          conn.setRequestProperty(header.getName(), header.getValue());
      if (!get)
      {
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(query.getBytes("UTF-8"));
        out.close();
      }
      // Any status other than 200, including other 2xx codes, goes to onHeaderException with
      // STATUS_ERROR and the response headers.
      int status = conn.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK)
      {
        onHeaderException(STATUS_ERROR, url, status, responseHeaders(conn));
        return;
      }
      byte[] body = readAll(conn.getInputStream());
      // A 200 response with an empty body goes to onContentException, with the status passed as
      // both responseCode and statusCode.
      if (body.length == 0)
      {
        onContentException(status, url, status, body);
        return;
      }
      setContext(body);
    }
    finally
    {
      // The connection is disconnected on every path, including thrown IOExceptions, which still
      // reach the caller.
      conn.disconnect();
    }
  }

  /**
   * Example: {"a": null, "b": "x y"} gives "a=&b=x+y". A null value becomes empty, and URLEncoder
   * turns a space into "+".
   */
  private String encodeParams() throws IOException
  {
    StringBuilder query = new StringBuilder();
    for (Map.Entry<String, String> param : mParams.entrySet())
    {
      if (query.length() > 0)
        query.append('&');
      query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
          .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
    }
    return query.toString();
  }

  private static Header[] responseHeaders(HttpURLConnection conn)
  {
    List<Header> headers = new ArrayList<Header>();
    // The status line is filed under a null key, so it is skipped. A header with several values
    // becomes several Header entries.
    for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet())
      if (field.getKey() != null)
        for (String value : field.getValue())
          headers.add(new BasicHeader(field.getKey(), value));
    return headers.toArray(new Header[0]);
  }

  /**
   * Reads until read returns -1 (or 0) and closes the stream afterwards. Package-private so other
   * code in this package can use it.
   */
  static byte[] readAll(InputStream in) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int n;
    while ((n = in.read(buffer)) > 0)
      out.write(buffer, 0, n);
    in.close();
    return out.toByteArray();
  }
}
