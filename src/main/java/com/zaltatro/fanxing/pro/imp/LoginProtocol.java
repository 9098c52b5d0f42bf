/*
 * Sends the account id to the login endpoint. The caller's listener goes straight to the base
 * class and receives the raw login reply, or the failure, with no wrapping.
 */
package com.zaltatro.fanxing.pro.imp;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fplayer;

/**
 * The app's own login of a signed-in account: the server gives the account's app user id.
 */
public class LoginProtocol extends BaseProtocol
{
  public LoginProtocol(Context context)
  {
    super(context);
  }

  public void request(long kugouId, ProtocolListener<Fplayer.SLogin> listener)
  {
    send(ShowUrls.LOGIN, UrlManager.getInstance().getUrl(ShowUrls.LOGIN),
        Fplayer.CLogin.newBuilder().setKugouId(kugouId).build(), listener);
  }
}
