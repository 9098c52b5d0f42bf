/*
 * Requests the mount list with an empty request message. The caller's listener gets the reply or
 * the failure as is; RidingFragment's loader is one such caller.
 */
package com.zaltatro.fanxing.pro.imp;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fgift;

/**
 * The mounts the mall sells.
 */
public class MountListProtocol extends BaseProtocol
{
  public MountListProtocol(Context context)
  {
    super(context);
  }

  public void request(ProtocolListener<Fgift.SMountList> listener)
  {
    send(ShowUrls.MOUNT, UrlManager.getInstance().getUrl(ShowUrls.MOUNT), Fgift.CMountList.newBuilder().build(), listener);
  }
}
