/*
 * Asks the server for one user's coin facts and passes the reply or the failure to the caller's
 * callback without reading it. The endpoint is chosen by key, and its address is looked up in the
 * shared UrlManager before the base class sends the request.
 */
package com.zaltatro.fanxing.navigation;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolCallback;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fplayer;

/**
 * The user's coin facts, among them the count of rooms the user manages.
 */
public class GetUserCoinProtocol extends BaseProtocol
{
  /**
   * This interface only fixes the callback's reply type to the coin reply.
   */
  public interface GetUserCoinCallback extends ProtocolCallback<Fplayer.SGetUserCoin>
  {
  }

  public GetUserCoinProtocol(Context context)
  {
    super(context);
  }

  /**
   * fanxingId is sent as the request's user id.
   */
  public void request(long fanxingId, final GetUserCoinCallback callback)
  {
    send(ShowUrls.GET_USER_COIN, UrlManager.getInstance().getUrl(ShowUrls.GET_USER_COIN),
        Fplayer.CGetUserCoin.newBuilder().setUserId(fanxingId).build(),
        new ProtocolListener<Fplayer.SGetUserCoin>(Fplayer.SGetUserCoin.class)
        {
          @Override
          public void onSuccess(Fplayer.SGetUserCoin object)
          {
            callback.onSuccess(object);
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            // The failure keeps its code, message and error kind for the caller.
            callback.onFail(code, msg, errType);
          }
        });
  }
}
