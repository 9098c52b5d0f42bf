/*
 * Builds a gift-sending request from the receiver, gift, count, room and type, sends it, and
 * splits the outcome between the two callback methods.
 */
package com.zaltatro.fanxing.pro.imp.gift;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fgift;

/**
 * Sends gifts of the catalogue to a user of the room, paid with the sender's coins. The server's
 * answer comes as onResult(result, descp); a refusal (its code and message) or no connection as
 * onError.
 */
public class SendGiftProtocol extends BaseProtocol
{
  public interface SendGiftCallback
  {
    void onResult(boolean result, String descp);

    void onError(int errorCode, String descp);
  }

  public SendGiftProtocol(Context context)
  {
    super(context);
  }

  /**
   * All five values go into the request without checks, so a num of zero or below is left to the
   * server.
   */
  public void request(long toUserId, int giftId, int num, int roomId, int type, final SendGiftCallback callback)
  {
    Fgift.CSendGift request = Fgift.CSendGift.newBuilder().setToUserId(toUserId).setGiftId(giftId).setNum(num)
        .setRoomId(roomId).setType(type).build();
    send(ShowUrls.SEND_GIFT, UrlManager.getInstance().getUrl(ShowUrls.SEND_GIFT), request,
        new ProtocolListener<Fgift.SSendGift>(Fgift.SSendGift.class)
        {
          @Override
          public void onSuccess(Fgift.SSendGift object)
          {
            // The server did answer, yet result may still be false, with descp giving the reason.
            callback.onResult(object.getResult(), object.getDescp());
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            // The error kind is dropped, so callers can tell no connection from a refusal only by
            // the code.
            callback.onError(code, msg);
          }
        });
  }
}
