/*
 * Builds a request to send a stored item from the receiver, item, count, room and type, sends it,
 * and splits the outcome between the two callback methods.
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
 * Sends gifts from the sender's storage (one stored item) to a user of the room. The server's
 * answer comes as onResult(result); a refusal or no connection as onError with its message.
 */
public class SendStorageGiftProtocol extends BaseProtocol
{
  public interface SendStorageGiftCallback
  {
    void onResult(boolean result);

    void onError(String descp);
  }

  public SendStorageGiftProtocol(Context context)
  {
    super(context);
  }

  /**
   * itemId is a long that names one stored item, unlike the int gift id of a catalogue send. No
   * values are checked here.
   */
  public void request(long toUserId, long itemId, int num, int roomId, int type, final SendStorageGiftCallback callback)
  {
    Fgift.CSendStorageGift request = Fgift.CSendStorageGift.newBuilder().setToUserId(toUserId).setItemId(itemId)
        .setNum(num).setRoomId(roomId).setType(type).build();
    send(ShowUrls.SEND_STORAGE_GIFT, UrlManager.getInstance().getUrl(ShowUrls.SEND_STORAGE_GIFT), request,
        new ProtocolListener<Fgift.SSendStorageGift>(Fgift.SSendStorageGift.class)
        {
          @Override
          public void onSuccess(Fgift.SSendStorageGift object)
          {
            // The server did answer, but only its result flag is passed on; any reply text is not.
            callback.onResult(object.getResult());
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            // Only the message survives; the code and error kind are dropped.
            callback.onError(msg);
          }
        });
  }
}
