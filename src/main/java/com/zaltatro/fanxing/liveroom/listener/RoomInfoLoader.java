/*
 * Requests the enter-room info for a room id and pairs it with the visitor's identity. The login
 * state read before the request decides the URL key, and later whether the visitor comes from the
 * response's guest fields or from GlobalUser. EnterRoomProtocol sends a CEnterRoomInfo protobuf
 * through BaseProtocol, and the listener hands success or failure to the caller's Callback
 * unchanged.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.common.entity.FxUserInfoEntity;
import com.zaltatro.common.url.UrlKey;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.liveroom.entity.VisitorInfo;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.fanxing.utils.StringUtils;
import com.zaltatro.proto.show.Froom;

/**
 * Enters a room: the room info from the server, and who visits it. A logged-in user enters as
 * the user (ENTER_ROOM); anyone else as a guest the server names for the visit (GUEST_ENTER_ROOM).
 * The answer comes on the main thread.
 */
public class RoomInfoLoader
{
  public interface Callback
  {
    void onSuccess(Froom.SEnterRoomInfo live, VisitorInfo visitor);

    void onFail(int code, String msg, ProtocolError errType);
  }

  public void load(Activity activity, String roomId, final Callback callback)
  {
    // Decided once, before the request, so a login or logout while the request is pending does not
    // change the branch. A logged-in flag without user info counts as a guest.
    final boolean guest = !GlobalUser.isLogin() || GlobalUser.getUserInfo() == null;
    UrlKey key = guest ? ShowUrls.GUEST_ENTER_ROOM : ShowUrls.ENTER_ROOM;
    // StringUtils.toInt turns the room id string into the int that the protobuf request needs.
    new EnterRoomProtocol(activity).request(key, StringUtils.toInt(roomId),
        new ProtocolListener<Froom.SEnterRoomInfo>(Froom.SEnterRoomInfo.class)
        {
          @Override
          public void onSuccess(Froom.SEnterRoomInfo info)
          {
            FxUserInfoEntity user = GlobalUser.getUserInfo();
            // A guest gets rich level 0. A user gets the fanxing id, nickname and richLevel read
            // from GlobalUser when the answer arrives, not when the request was sent.
            VisitorInfo visitor = guest ? new VisitorInfo(info.getGuestId(), info.getGuestName(), 0)
                : new VisitorInfo(GlobalUser.getFanxingId(), user.nickName, user.richLevel);
            callback.onSuccess(info, visitor);
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            callback.onFail(code, msg, errType);
          }
        });
  }

  private static class EnterRoomProtocol extends BaseProtocol
  {
    EnterRoomProtocol(Context context)
    {
      super(context);
    }

    /**
     * The URL comes from UrlManager for the same key, so the key picks both the request kind and
     * its endpoint.
     */
    void request(UrlKey key, int roomId, ProtocolListener<Froom.SEnterRoomInfo> listener)
    {
      send(key, UrlManager.getInstance().getUrl(key), Froom.CEnterRoomInfo.newBuilder().setRoomId(roomId).build(), listener);
    }
  }
}
