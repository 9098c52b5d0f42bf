/*
 * Asks the server whether one user follows another. The caller's listener gets the raw reply or
 * the failure directly, with no wrapping callback.
 */
package com.zaltatro.fanxing.pro.imp;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fplayer;

/**
 * Whether the user follows another user.
 */
public class IsFollowProtocol extends BaseProtocol
{
  public IsFollowProtocol(Context context)
  {
    super(context);
  }

  public void request(long userId, long followedId, ProtocolListener<Fplayer.SIsFollow> listener)
  {
    // The listener goes straight to send, so the caller handles both the answer and any failure.
    send(ShowUrls.IS_FOLLOW, UrlManager.getInstance().getUrl(ShowUrls.IS_FOLLOW),
        Fplayer.CIsFollow.newBuilder().setUserId(userId).setFollowedId(followedId).build(), listener);
  }
}
