/*
 * Turns one notice type on or off for a list of stars in a single request. It passes the reply's
 * result flag, or the failure with its code, message and kind, to the callback.
 */
package com.zaltatro.fanxing.pro.imp.notice;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolCallback;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fplayer;

import java.util.List;

/**
 * Turns the notices of the type from the stars on (action 1) or off (0). The server refuses more
 * than 30 stars with code 13.
 */
public class SetSubscribeProtocol extends BaseProtocol
{
  /**
   * This is generic, but request only ever uses it with Boolean.
   */
  public interface Callback<T> extends ProtocolCallback<T>
  {
  }

  public SetSubscribeProtocol(Context context)
  {
    super(context);
  }

  /**
   * All ids go into one request, and the star limit is enforced by the server, not here. A true
   * result comes only through onSuccess; a refusal comes through onFail with its code.
   */
  public void request(List<Integer> starIds, int action, Fplayer.NoticeType type, final Callback<Boolean> callback)
  {
    send(ShowUrls.NOTICE, UrlManager.getInstance().getUrl(ShowUrls.NOTICE),
        Fplayer.CSetSubscribe.newBuilder().addAllStarIds(starIds).setAction(action).setNoticeType(type).build(),
        new ProtocolListener<Fplayer.SSetSubscribe>(Fplayer.SSetSubscribe.class)
        {
          @Override
          public void onSuccess(Fplayer.SSetSubscribe object)
          {
            // The caller gets only the reply's result flag.
            callback.onSuccess(object.getResult());
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            callback.onFail(code, msg, errType);
          }
        });
  }
}
