/*
 * Sends a room ban for one user and reports only success, or the failure message, to its own
 * two-method callback. The reply's contents and the failure's code and kind are dropped before the
 * caller sees them.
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
 * The star or a manager bans a user of the room for a time in seconds: type 1 mutes, 2 kicks out.
 */
public class BanProtocol extends BaseProtocol
{
  /**
   * This callback is narrower than the shared one: success gets no reply object, and failure gets
   * only the message.
   */
  public interface Callback
  {
    void onSuccess();

    void onFail(String msg);
  }

  public BanProtocol(Context context)
  {
    super(context);
  }

  /**
   * time and type go into the request unchanged, and no range is checked here. Every value must be
   * non-null for the builder, toNickName included.
   */
  public void request(long toId, long starId, long roomId, int time, String toNickName, int type, final Callback callback)
  {
    send(ShowUrls.BAN_PLAYER, UrlManager.getInstance().getUrl(ShowUrls.BAN_PLAYER),
        Froom.CBan.newBuilder().setToId(toId).setStarId(starId).setRoomId(roomId).setTime(time)
            .setToNickName(toNickName).setType(type).build(),
        new ProtocolListener<Froom.SBan>(Froom.SBan.class)
        {
          @Override
          public void onSuccess(Froom.SBan object)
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
