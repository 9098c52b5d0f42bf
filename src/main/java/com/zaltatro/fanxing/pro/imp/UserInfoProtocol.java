/*
 * Requests one user's info by user id. The caller's listener goes straight to the base class, so
 * it receives the raw reply, or the failure, with no wrapping.
 */
package com.zaltatro.fanxing.pro.imp;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fplayer;

/**
 * A user's info: nickname, avatar, coin balance and rich level.
 */
public class UserInfoProtocol extends BaseProtocol
{
  public UserInfoProtocol(Context context)
  {
    super(context);
  }

  public void request(long userId, ProtocolListener<Fplayer.SGetUserInfo> listener)
  {
    send(ShowUrls.GET_INFO, UrlManager.getInstance().getUrl(ShowUrls.GET_INFO),
        Fplayer.CGetUserInfo.newBuilder().setUserId(userId).build(), listener);
  }
}
