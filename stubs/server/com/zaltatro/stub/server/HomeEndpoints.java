package com.zaltatro.stub.server;

import com.zaltatro.proto.show.Fplayer;
import com.zaltatro.proto.show.Froom;
import com.zaltatro.proto.show.Fstarlane;

/**
 * The home screen's and the navigation menu's calls: viewer counts per category, the star
 * interview banner, the user's followed live-room count and managed rooms.
 */
public class HomeEndpoints
{
  public static void register(final ShowServer server)
  {
    final State state = server.state;
    // category "0" is every room, "1".."5" the rooms of that category
    server.register("show.room.url.categoryviewernum", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call)
      {
        int[] viewers = new int[6];
        for (State.Room room : state.rooms)
        {
          viewers[0] += room.viewers;
          if (room.category >= 1 && room.category <= 5)
            viewers[room.category] += room.viewers;
        }
        Froom.SCategoryViewerNum.Builder reply = Froom.SCategoryViewerNum.newBuilder();
        for (int i = 0; i < viewers.length; i++)
          reply.addSingleViewerNum(Froom.SCategoryViewerNum.SingleViewerNum.newBuilder()
              .setCategory(String.valueOf(i)).setViewerNum(viewers[i]));
        return reply.build().toByteArray();
      }
    });
    server.register("show.interview.url.getbanner", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call)
      {
        Fstarlane.ShowDetail.Builder detail = Fstarlane.ShowDetail.newBuilder().setStatus(state.interview.status);
        if (state.interview.guest != null)
          detail.setGuest(state.interview.guest);
        if (state.interview.title != null)
          detail.setTitle(state.interview.title);
        return Fstarlane.SGetInterviewIndex.newBuilder().setInterview(detail).build().toByteArray();
      }
    });
    server.register("show.room.url.liveroomcount", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        state.user(call.fanxingId);
        int total = 0;
        int live = 0;
        for (State.Follow follow : state.follows)
        {
          if (follow.userId != call.fanxingId)
            continue;
          total++;
          for (State.Room room : state.rooms)
            if (room.starId == follow.starId && room.live)
            {
              live++;
              break;
            }
        }
        return Froom.SMyLiveRoomCount.newBuilder().setLiveCount(live).setTotal(total).build().toByteArray();
      }
    });
    server.register("show.user.url.getusercoin", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        long userId = Fplayer.CGetUserCoin.parseFrom(call.content).getUserId();
        state.user(userId);
        int managed = 0;
        for (State.Room room : state.rooms)
          if (room.managers.contains(userId))
            managed++;
        return Fplayer.SGetUserCoin.newBuilder().setManagerRooms(managed).build().toByteArray();
      }
    });
  }
}
