/*
 * Sends the rank-chart and room-status requests through BaseProtocol. Each public method builds
 * its protobuf request message and passes it, together with the reply class, to request. request
 * looks up the URL for the key and adapts the ProtocolListener answer to a RequestCallback,
 * dropping the error type. One instance is shared process-wide.
 */
package com.zaltatro.fanxing.livehall.protocol.request;

import android.content.Context;

import com.google.protobuf.MessageLite;
import com.zaltatro.common.config.UrlManager;
import com.zaltatro.common.url.UrlKey;
import com.zaltatro.fanxing.livehall.protocol.RequestCallback;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fchart;
import com.zaltatro.proto.show.Froom;

import java.util.List;

/**
 * The live hall's rank requests: the star, rich, popularity and song charts, and the live status
 * of rooms. Answers arrive on the main thread; code 14 is a network failure.
 */
public class RankRequestManager extends BaseProtocol
{
  /**
   * Created on first use and kept for the life of the process.
   */
  private static RankRequestManager instance;

  private RankRequestManager(Context context)
  {
    super(context);
  }

  /**
   * Synchronized so that two threads calling this at once cannot create two managers.
   */
  public static synchronized RankRequestManager getInstance(Context context)
  {
    // Holding the application context means the singleton never keeps an activity alive; only the
    // first caller's context is used.
    if (instance == null)
      instance = new RankRequestManager(context.getApplicationContext());
    return instance;
  }

  public void requestStarRank(int rankType, int platform, RequestCallback<Fchart.SStar> callback)
  {
    // rankType and platform are passed through unchanged; the reply is decoded as SStar.
    request(ShowUrls.STAR_CHART, Fchart.CStar.newBuilder().setRankType(rankType).setPlatform(platform).build(),
        Fchart.SStar.class, callback);
  }

  public void requestRichRank(int rankType, int platform, RequestCallback<Fchart.SRich> callback)
  {
    // Same shape as the star chart, but with the rich-chart URL and messages.
    request(ShowUrls.RICH_CHART, Fchart.CRich.newBuilder().setRankType(rankType).setPlatform(platform).build(),
        Fchart.SRich.class, callback);
  }

  public void requestPopRank(int rankType, int platform, RequestCallback<Fchart.SPop> callback)
  {
    // Same shape as the star chart, but with the popularity-chart URL and messages.
    request(ShowUrls.POP_CHART, Fchart.CPop.newBuilder().setRankType(rankType).setPlatform(platform).build(),
        Fchart.SPop.class, callback);
  }

  public void requestSongRank(int rankType, int platform, RequestCallback<Fchart.SSong> callback)
  {
    // Same shape as the star chart, but with the song-chart URL and messages.
    request(ShowUrls.SONG_CHART, Fchart.CSong.newBuilder().setRankType(rankType).setPlatform(platform).build(),
        Fchart.SSong.class, callback);
  }

  /** The live status (1 live) of each room. */
  public void requestRoomStatus(List<Integer> roomIds, RequestCallback<Froom.SRoomStatus> callback)
  {
    // All ids go in one request, so one reply covers the whole list.
    request(ShowUrls.ROOM_STATUS, Froom.CRoomStatus.newBuilder().addAllRoomIds(roomIds).build(),
        Froom.SRoomStatus.class, callback);
  }

  private <T> void request(UrlKey key, MessageLite message, Class<T> replyClass, final RequestCallback<T> callback)
  {
    // The URL is looked up again on every call, so any change UrlManager makes takes effect on the
    // next request.
    send(key, UrlManager.getInstance().getUrl(key), message, new ProtocolListener<T>(replyClass)
    {
      @Override
      public void onSuccess(T object)
      {
        callback.onSuccess(object);
      }

      @Override
      public void onFail(int code, String msg, ProtocolError errType)
      {
        // The ProtocolError type is dropped; callers see only the code and message. The callback
        // must be non-null.
        callback.onFail(code, msg);
      }
    });
  }
}
