/*
 * Base class for a network task that runs as a Runnable. run checks the network and the subclass's
 * canSend, then calls initParams, getUrl and request in that order. The response arrives as raw
 * bytes through setContext, which passes them to doWithResult. Subclasses supply canSend,
 * initParams, getUrl, doWithResult and onFail.
 */
package com.zaltatro.fanxing.stats;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.session.UserSession;
import com.zaltatro.common.task.BaseNetworkTask;
import com.zaltatro.common.utils.NetUtils;
import com.zaltatro.common.network.HttpHelper;

import org.apache.http.Header;

/**
 * run() performs the request and reports each early stop through onFail with a short reason
 * string.
 */
public abstract class BaseRequestTask extends BaseNetworkTask
        implements Runnable
{
  protected BaseRequestTask(Context context)
  {
    super(context);
  }

  public abstract boolean canSend();

  public String getRequestModuleName()
  {
    return "Statistics";
  }

  public HttpHelper.ResponseType getResponseType()
  {
    return HttpHelper.ResponseType.BYTES;
  }

  /**
   * The mapping to codes "1" to "5" is case-sensitive. For example, "wifi" gives "2", but "WIFI",
   * an unknown label or null gives "5".
   */
  protected String getNettype(String nettype)
  {
    if ("2G".equals(nettype))
      nettype = "1";
    else if ("wifi".equals(nettype))
      nettype = "2";
    else if ("3G".equals(nettype))
      nettype = "3";
    else if ("4G".equals(nettype))
      nettype = "4";
    else
      nettype = "5";
    return nettype;
  }

  /**
   * Returning true makes run skip the isOnline check, because the || stops at its first operand.
   */
  protected boolean ignoreNetMode()
  {
    return true;
  }

  protected boolean isOnline()
  {
    return UserSession.isOnline();
  }

  public void onContentException(int responseCode, String url, int statusCode, byte[] bytecontent)
  {
  }

  public void onHeaderException(int netException, String url, int statusCode, Header[] headers)
  {
  }

  public void run()
  {
    if ((ignoreNetMode()) || (isOnline()))
    {
      // The network is checked before canSend, so a canSend that samples or reads settings is not
      // consulted when the device has no network.
      if (!NetUtils.isNetworkAvailable(mContext)) {
        onFail("network error");
        return;
      }
      if (!canSend()){
        onFail("can't send");
        return;
      }


      // Any exception from initParams, getUrl or request is reported as "server error". An empty
      // URL is caught before request is called.
      try
      {
        initParams();
        String urlString = getUrl();
        if (TextUtils.isEmpty(urlString))
        {
          onFail("url illegal");
          return;
        }
        request();
        return;
      }
      catch (Exception e)
      {
        onFail("server error");
      }
    }
    else
    {
      onFail("offline");
      return;

    }
  }

  public abstract void doWithResult(byte[] data);

  public abstract void initParams();

  public abstract void onFail(String msg);

  public void setContext(byte[] content)
  {
    if (content != null)
    {
      doWithResult(content);
      return;
    }
    // Null content is reported with the same reason as an exception thrown in run.
    onFail("server error");
  }

  public Header[] getHttpHeaders() {
    return null;
  }
}
