/*
 * Sends one StatData record as a signed GET to the URL registered under
 * ShowUrls.KTV_REALTIME_STATS. canSend lets every record through when
 * NetworkTypes.isStatsUnlimited is true and otherwise defers to the subclass's checkSendCondition.
 * The response and any failure are ignored.
 */
package com.zaltatro.fanxing.stats;

import android.content.Context;

import com.zaltatro.common.entity.SoftwareInfo;
import com.zaltatro.common.session.UserSession;
import com.zaltatro.common.utils.Md5Util;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.common.config.UrlManager;

public abstract class BaseStatRequest extends BaseRequestTask
{
  /**
   * Set once by the constructor. initParams and the subclasses' checkSendCondition read its
   * fields.
   */
  protected StatData requestData;

  protected BaseStatRequest(Context context, StatData data)
  {
    super(context);
    this.requestData = data;
  }

  protected abstract boolean checkSendCondition();

  public boolean canSend()
  {
    if (NetworkTypes.isStatsUnlimited())
      return true;
    return checkSendCondition();
  }

  public void doWithResult(byte[] response)
  {
  }

  public String getUrl()
  {
    return UrlManager.getInstance().getUrl(ShowUrls.KTV_REALTIME_STATS);
  }

  public String getRequestType()
  {
    return "GET";
  }

  public void initParams()
  {
    SoftwareInfo softwareInfo = NetworkTypes.getSoftwareInfo(mContext);
    String type = String.valueOf(requestData.type);
    String state = String.valueOf(requestData.state);
    String para = String.valueOf(requestData.para);
    String ver = softwareInfo.getVersion();
    // The network label passes through getNettype, so this value is one of "1" to "5".
    String net = getNettype(softwareInfo.getNetworkType());
    // This field is sent as "0" on every request.
    String os = String.valueOf(0);
    String fs = requestData.fs;
    String uid = String.valueOf(UserSession.getUserId());
    String imei = softwareInfo.getImei();
    String md5Key = "STAT_SIGN_KEY_PLACEHOLDER";
    // signature over the key and the main request values
    String kgsign = new Md5Util().getMd5(md5Key+type+os+net+ver+state);
    // para, fs, uid and imei are sent but are not part of kgsign. The signature input joins the
    // key, type, os, net, ver and state in that order, with no separators.
    mParams.put("type", type);
    mParams.put("state", state);
    mParams.put("ver", ver);
    mParams.put("net", net);
    mParams.put("os", os);
    mParams.put("para", para);
    mParams.put("fs", fs);
    mParams.put("uid", uid);
    mParams.put("imei", imei);
    mParams.put("kgsign", kgsign);
  }

  public void onFail(String msg)
  {
  }
}
