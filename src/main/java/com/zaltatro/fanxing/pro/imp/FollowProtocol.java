/*
 * Sends one user's follow or unfollow of another. It reports success without the reply object, or
 * the failure with its code, message and kind, through its own callback.
 */
package com.zaltatro.fanxing.pro.imp;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fplayer;

/**
 * The user follows (isfollow 1) or unfollows (0) another user, a star mostly.
 */
public class FollowProtocol extends BaseProtocol
{
  /**
   * Success carries no data, so callers know the new state only from the isfollow they sent.
   */
  public interface Callback
  {
    void onSuccess();

    void onFail(int code, String msg, ProtocolError errType);
  }

  public FollowProtocol(Context context)
  {
    super(context);
  }

  /**
   * isfollow is sent as given, and values other than 1 or 0 are not checked here.
   */
  public void request(long userId, long followedId, int isfollow, final Callback callback)
  {
    send(ShowUrls.FOLLOW, UrlManager.getInstance().getUrl(ShowUrls.FOLLOW),
        Fplayer.CFollow.newBuilder().setUserId(userId).setFollowedId(followedId).setIsFollow(isfollow).build(),
        new ProtocolListener<Fplayer.SFollow>(Fplayer.SFollow.class)
        {
          @Override
          public void onSuccess(Fplayer.SFollow object)
          {
            callback.onSuccess();
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            callback.onFail(code, msg, errType);
          }
        });
  }
}
