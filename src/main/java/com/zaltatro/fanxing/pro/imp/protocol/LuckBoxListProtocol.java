/*
 * Fetches a room's luck box list: request wraps the room id in a CLuckBoxList message and hands it
 * to BaseProtocol.send for the BOX_LIST endpoint. It then forwards the parsed SLuckBoxList, or the
 * failure, to the caller's RequestCallback on the main thread.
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
 * The luck boxes of a room (gold, silver, bronze): cost, description and the user who set each.
 */
public class LuckBoxListProtocol extends BaseProtocol
{
  public LuckBoxListProtocol(Context context)
  {
    super(context);
  }

  public void request(int roomId, final RequestCallback<Fbox.SLuckBoxList> callback)
  {
    // The key serves both to look up the URL and to tag the failure log, and the class given to
    // the listener tells send which message type to parse the reply as.
    send(ShowUrls.BOX_LIST, UrlManager.getInstance().getUrl(ShowUrls.BOX_LIST),
        Fbox.CLuckBoxList.newBuilder().setRoomId(roomId).build(),
        new ProtocolListener<Fbox.SLuckBoxList>(Fbox.SLuckBoxList.class)
        {
          @Override
          public void onSuccess(Fbox.SLuckBoxList object)
          {
            callback.onSuccess(object);
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            // The ProtocolError kind is dropped, so the caller sees only the code and text, e.g.
            // 14 with the no-network text.
            callback.onFail(code, msg);
          }
        });
  }
}
