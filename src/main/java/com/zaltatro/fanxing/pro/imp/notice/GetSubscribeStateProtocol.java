/*
 * Asks whether the user gets a star's notices of one type. It passes only the reply's subscribed
 * flag to a ResultCallback, or the failure's code and message.
 */
package com.zaltatro.fanxing.pro.imp.notice;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.livehall.callback.ResultCallback;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fplayer;

/**
 * Whether the user gets the star's notices of the type (a live notice for SHOW).
 */
public class GetSubscribeStateProtocol extends BaseProtocol
{
  public GetSubscribeStateProtocol(Context context)
  {
    super(context);
  }

  /**
   * starId is an int here, and the notice type goes into the request unchanged.
   */
  public void request(int starId, Fplayer.NoticeType type, final ResultCallback<Boolean> callback)
  {
    send(ShowUrls.IS_SUBSCRIBE, UrlManager.getInstance().getUrl(ShowUrls.IS_SUBSCRIBE),
        Fplayer.CGetSubscribeState.newBuilder().setStarId(starId).setNoticeType(type).build(),
        new ProtocolListener<Fplayer.SGetSubscribeState>(Fplayer.SGetSubscribeState.class)
        {
          @Override
          public void onSuccess(Fplayer.SGetSubscribeState object)
          {
            // Only the subscribed flag of the reply reaches the caller.
            callback.onSuccess(object.getSubscribed());
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            // The error kind is dropped, because ResultCallback takes only the code and message.
            callback.onFail(code, msg);
          }
        });
  }
}
