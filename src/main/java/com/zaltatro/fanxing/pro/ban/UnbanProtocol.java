/*
 * Sends a request to lift one user's ban in a room. It reports only success, or the failure
 * message, to its own two-method callback and drops the reply and the failure's code and kind.
 */
package com.zaltatro.fanxing.pro.ban;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Froom;

/**
 * The star or a manager lifts a user's ban in the room.
 */
public class UnbanProtocol extends BaseProtocol
{
  public interface Callback
  {
    void onSuccess();

    void onFail(String msg);
  }

  public UnbanProtocol(Context context)
  {
    super(context);
  }

  /**
   * Only the user, star and room are sent; a lift needs no time or type.
   */
  public void request(long toId, long starId, long roomId, final Callback callback)
  {
    send(ShowUrls.CANCEL_BAN, UrlManager.getInstance().getUrl(ShowUrls.CANCEL_BAN),
        Froom.CUnban.newBuilder().setToId(toId).setStarId(starId).setRoomId(roomId).build(),
        new ProtocolListener<Froom.SUnban>(Froom.SUnban.class)
        {
          @Override
          public void onSuccess(Froom.SUnban object)
          {
            callback.onSuccess();
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            callback.onFail(msg);
          }
        });
  }
}
