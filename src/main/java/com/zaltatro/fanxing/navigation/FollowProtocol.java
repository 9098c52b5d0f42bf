/*
 * Asks the server for the user's live-room counts and passes the reply or the failure unchanged to
 * the caller's callback. The request names its endpoint by key and looks up its address in the
 * shared UrlManager. The base class's send then carries it.
 */
package com.zaltatro.fanxing.navigation;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolCallback;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Froom;

/**
 * The count of the user's followed stars live now, of all followed ("follow").
 */
public class FollowProtocol extends BaseProtocol
{
  /**
   * This interface only fixes the callback's reply type to the count reply.
   */
  public interface MyLiveRoomCountCallback extends ProtocolCallback<Froom.SMyLiveRoomCount>
  {
  }

  public FollowProtocol(Context context)
  {
    super(context);
  }

  /**
   * type goes into the request as given, and this method never reads the reply.
   */
  public void request(String type, final MyLiveRoomCountCallback callback)
  {
    send(ShowUrls.LIVE_ROOM_COUNT, UrlManager.getInstance().getUrl(ShowUrls.LIVE_ROOM_COUNT),
        Froom.CMyLiveRoomCount.newBuilder().setType(type).build(),
        new ProtocolListener<Froom.SMyLiveRoomCount>(Froom.SMyLiveRoomCount.class)
        {
          @Override
          public void onSuccess(Froom.SMyLiveRoomCount object)
          {
            callback.onSuccess(object);
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            // The failure keeps its code, message and error kind for the caller.
            callback.onFail(code, msg, errType);
          }
        });
  }
}
