/*
 * Fetches the gift catalogue with an empty request and passes it to a callback. The callback's
 * failure method is named onFailure, not onFail, and it gets the code, message and kind unchanged.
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
 * The gift catalogue of the gift panel's mall tab.
 */
public class GiftListProtocol extends BaseProtocol
{
  /**
   * This is a stand-alone interface, so implementers supply onFailure and cannot reuse a shared
   * protocol callback.
   */
  public interface GiftListCallback
  {
    void onSuccess(Fgift.SAppGiftList object);

    void onFailure(int code, String msg, ProtocolError type);
  }

  public GiftListProtocol(Context context)
  {
    super(context);
  }

  public void request(final GiftListCallback callback)
  {
    send(ShowUrls.APP_GIFT, UrlManager.getInstance().getUrl(ShowUrls.APP_GIFT), Fgift.CAppGiftList.newBuilder().build(),
        new ProtocolListener<Fgift.SAppGiftList>(Fgift.SAppGiftList.class)
        {
          @Override
          public void onSuccess(Fgift.SAppGiftList object)
          {
            callback.onSuccess(object);
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            // This is the point where onFail is renamed to the callback's onFailure.
            callback.onFailure(code, msg, errType);
          }
        });
  }
}
