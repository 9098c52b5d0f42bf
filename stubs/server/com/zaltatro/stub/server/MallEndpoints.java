package com.zaltatro.stub.server;

import com.zaltatro.proto.show.Fchart;
import com.zaltatro.proto.show.Fgift;
import com.zaltatro.proto.show.Froom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The mall's and the live hall's calls: the mounts on sale, the four charts computed from the
 * users and rooms (star level, rich level, followers, songs sung), and the live status of rooms.
 */
public class MallEndpoints
{
  public static void register(final ShowServer server)
  {
    final State state = server.state;
    server.register("show.gift.url.mount", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call)
      {
        Fgift.SMountList.Builder reply = Fgift.SMountList.newBuilder();
        for (State.Mount mount : state.mounts)
          reply.addMount(Fgift.Mount.newBuilder().setMountName(mount.mountName).setPricePerMonth(mount.pricePerMonth)
              .setShopImage(mount.shopImage).setRichLevelLimit(mount.richLevelLimit));
        return reply.build().toByteArray();
      }
    });
    // stars by star level
    server.register("show.chart.url.getstar", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call)
      {
        Fchart.SStar.Builder reply = Fchart.SStar.newBuilder();
        for (final State.Room room : ranked(state, state.rooms, new Score()
        {
          public int of(State.User star, State.Room room)
          {
            return star.starLevel;
          }
        }))
        {
          State.User star = state.userByFanxingId(room.starId);
          reply.addStarVO(Fchart.SStar.StarVO.newBuilder().setUserId(star.fanxingId).setRoomId(room.roomId)
              .setNickName(star.nickName).setUserLogo(star.userLogo).setLevel(star.starLevel));
        }
        return reply.build().toByteArray();
      }
    });
    // every user by rich level, then coins; the room of a user who owns one
    server.register("show.chart.url.getrich", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call)
      {
        List<State.User> users = new ArrayList<State.User>(state.users);
        Collections.sort(users, new Comparator<State.User>()
        {
          @Override
          public int compare(State.User a, State.User b)
          {
            return a.richLevel != b.richLevel ? b.richLevel - a.richLevel : Double.compare(b.coin, a.coin);
          }
        });
        Fchart.SRich.Builder reply = Fchart.SRich.newBuilder();
        for (State.User user : users)
        {
          int roomId = 0;
          for (State.Room room : state.rooms)
            if (room.starId == user.fanxingId)
              roomId = room.roomId;
          reply.addRichVO(Fchart.SRich.RichVO.newBuilder().setUserId(user.fanxingId).setRoomId(roomId)
              .setNickName(user.nickName).setUserLogo(user.userLogo).setLevel(user.richLevel));
        }
        return reply.build().toByteArray();
      }
    });
    // stars by followers
    server.register("show.chart.url.getpop", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call)
      {
        Score followers = new Score()
        {
          public int of(State.User star, State.Room room)
          {
            int count = 0;
            for (State.Follow follow : state.follows)
              if (follow.starId == star.fanxingId)
                count++;
            return count;
          }
        };
        Fchart.SPop.Builder reply = Fchart.SPop.newBuilder();
        for (State.Room room : ranked(state, state.rooms, followers))
        {
          State.User star = state.userByFanxingId(room.starId);
          reply.addPopVO(Fchart.SPop.PopVO.newBuilder().setUserId(star.fanxingId).setRoomId(room.roomId)
              .setNickName(star.nickName).setUserLogo(star.userLogo).setLevel(star.starLevel)
              .setPop(followers.of(star, room)));
        }
        return reply.build().toByteArray();
      }
    });
    // stars by songs sung
    server.register("show.chart.url.getsong", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call)
      {
        Fchart.SSong.Builder reply = Fchart.SSong.newBuilder();
        for (State.Room room : ranked(state, state.rooms, new Score()
        {
          public int of(State.User star, State.Room room)
          {
            return room.songs;
          }
        }))
        {
          State.User star = state.userByFanxingId(room.starId);
          reply.addSongVO(Fchart.SSong.SongVO.newBuilder().setUserId(star.fanxingId).setRoomId(room.roomId)
              .setNickName(star.nickName).setUserLogo(star.userLogo).setLevel(star.starLevel).setNum(room.songs));
        }
        return reply.build().toByteArray();
      }
    });
    // 1 for a live room, 0 for one that is not; unknown rooms are left out
    server.register("show.room.url.status", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        Froom.SRoomStatus.Builder reply = Froom.SRoomStatus.newBuilder();
        for (int roomId : Froom.CRoomStatus.parseFrom(call.content).getRoomIdsList())
        {
          State.Room room = state.roomById(roomId);
          if (room != null)
            reply.addRoomStatus(Froom.SRoomStatus.RoomStatus.newBuilder().setRoomId(roomId).setStatus(room.live ? 1 : 0));
        }
        return reply.build().toByteArray();
      }
    });
  }

  private interface Score
  {
    int of(State.User star, State.Room room);
  }

  /** The rooms whose star is a known user, highest score first. */
  private static List<State.Room> ranked(final State state, List<State.Room> rooms, final Score score)
  {
    List<State.Room> ranked = new ArrayList<State.Room>();
    for (State.Room room : rooms)
      if (state.userByFanxingId(room.starId) != null)
        ranked.add(room);
    Collections.sort(ranked, new Comparator<State.Room>()
    {
      @Override
      public int compare(State.Room a, State.Room b)
      {
        return score.of(state.userByFanxingId(b.starId), b) - score.of(state.userByFanxingId(a.starId), a);
      }
    });
    return ranked;
  }
}
