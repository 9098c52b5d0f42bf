/*
 * Builds the open request from a user id and a room id given as text, sends it, and passes the
 * reply or failure to a callback. That callback's failure method is onError and gets the code,
 * message and kind.
 */
package com.zaltatro.fanxing.pro.imp.gift;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.fanxing.utils.StringUtils;
import com.zaltatro.proto.show.Fgift;

/**
 * Opens the lucky boxes the user has sent in the room; the server adds their prizes to the
 * user's coins.
 */
public class OpenLuckyBoxProtocol extends BaseProtocol
{
  /**
   * This is a stand-alone callback, with onError in place of the shared onFail.
   */
  public interface OpenLuckyBoxCallback
  {
    void onSuccess(Fgift.SOpenLuckyBox object);

    void onError(int code, String msg, ProtocolError type);
  }

  public OpenLuckyBoxProtocol(Context context)
  {
    super(context);
  }

  public void request(long userId, String roomId, final OpenLuckyBoxCallback callback)
  {
    // The room id arrives as text and StringUtils.toInt turns it into an int before it goes in.
    // What a non-numeric id becomes depends on that helper.
    Fgift.COpenLuckyBox request = Fgift.COpenLuckyBox.newBuilder().setUserId(userId)
        .setRoomId(StringUtils.toInt(roomId)).build();
    send(ShowUrls.OPEN_LUCKY_BOX, UrlManager.getInstance().getUrl(ShowUrls.OPEN_LUCKY_BOX), request,
        new ProtocolListener<Fgift.SOpenLuckyBox>(Fgift.SOpenLuckyBox.class)
        {
          @Override
          public void onSuccess(Fgift.SOpenLuckyBox object)
          {
            callback.onSuccess(object);
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            callback.onError(code, msg, errType);
          }
        });
  }
}
