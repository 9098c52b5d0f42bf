/*
 * Sends one luck-box exploration, with its room, cost and user, and passes the whole reply or the
 * failure's code and message to a RequestCallback.
 */
package com.zaltatro.fanxing.pro.imp.protocol;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.livehall.protocol.RequestCallback;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fbox;

/**
 * Explores a luck box of a room at its cost: the reply names the prize (gift, number, value); the
 * server refuses when the user's coins are short.
 */
public class ExploreBoxProtocol extends BaseProtocol
{
  public ExploreBoxProtocol(Context context)
  {
    super(context);
  }

  /**
   * userId is an int here, unlike the long user ids in the other protocols. costValue is sent as
   * given and checked only by the server.
   */
  public void request(int roomId, int costValue, int userId, final RequestCallback<Fbox.SExploreBox> callback)
  {
    send(ShowUrls.EXPLORE_BOX, UrlManager.getInstance().getUrl(ShowUrls.EXPLORE_BOX),
        Fbox.CExploreBox.newBuilder().setRoomId(roomId).setCostValue(costValue).setUserId(userId).build(),
        new ProtocolListener<Fbox.SExploreBox>(Fbox.SExploreBox.class)
        {
          @Override
          public void onSuccess(Fbox.SExploreBox object)
          {
            callback.onSuccess(object);
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            // The error kind is dropped, because RequestCallback takes only the code and message.
            callback.onFail(code, msg);
          }
        });
  }
}
