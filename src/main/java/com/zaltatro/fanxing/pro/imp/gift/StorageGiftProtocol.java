/*
 * Fetches the logged-in user's stored gifts for a room and passes the reply, or the failure with
 * its code, message and kind, unchanged to the callback.
 */
package com.zaltatro.fanxing.pro.imp.gift;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolCallback;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fgift;

/**
 * The logged-in user's stored gifts (the gift panel's warehouse tab).
 */
public class StorageGiftProtocol extends BaseProtocol
{
  /**
   * This interface only fixes the shared callback's reply type to the storage reply.
   */
  public interface Callback extends ProtocolCallback<Fgift.SStorageGift>
  {
  }

  public StorageGiftProtocol(Context context)
  {
    super(context);
  }

  /**
   * The room id is the only request field; the reply object is passed on whole, without being read
   * here.
   */
  public void request(int roomId, final Callback callback)
  {
    send(ShowUrls.PERSONAL_STORAGE, UrlManager.getInstance().getUrl(ShowUrls.PERSONAL_STORAGE),
        Fgift.CStorageGift.newBuilder().setRoomId(roomId).build(),
        new ProtocolListener<Fgift.SStorageGift>(Fgift.SStorageGift.class)
        {
          @Override
          public void onSuccess(Fgift.SStorageGift object)
          {
            callback.onSuccess(object);
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            callback.onFail(code, msg, errType);
          }
        });
  }
}
