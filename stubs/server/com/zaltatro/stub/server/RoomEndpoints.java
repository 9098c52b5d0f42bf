package com.zaltatro.stub.server;

import com.zaltatro.proto.show.Froom;

import java.net.InetSocketAddress;

/**
 * Stand-in for the app's server (part of ShowServer).
 * Entering a room, for a logged-in user (show.room.url.enterroom) or a guest
 * (show.room.url.guestenterroom, which names the guest for the visit): the star's info from the
 * users, whether the user follows the star, the room's live data (status 1 and the streams of
 * LiveStreams while the room is live, status 0 otherwise; the star count, the viewers, the song,
 * the board message and the star's greeting) and the chat server's address. A room the state does
 * not hold answers NO_ROOM, a full room ROOM_FULL (whatever its star).
 */
public class RoomEndpoints
{
  public static final int NO_ROOM = 70002;
  public static final int ROOM_FULL = 70001;
  /** Guests are numbered from here on. */
  private static final long FIRST_GUEST = 900000;

  public static void register(final ShowServer server)
  {
    final State state = server.state;
    final long[] guests = {FIRST_GUEST};
    server.register("show.room.url.enterroom", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        state.user(call.fanxingId);
        return enter(server, call, false).build().toByteArray();
      }
    });
    server.register("show.room.url.guestenterroom", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        long guestId = ++guests[0];
        return enter(server, call, true).setGuestId(guestId).setGuestName("游客" + guestId).build().toByteArray();
      }
    });
  }

  private static Froom.SEnterRoomInfo.Builder enter(ShowServer server, ShowServer.Call call, boolean guest)
      throws Exception
  {
    State state = server.state;
    State.Room room = state.room(Froom.CEnterRoomInfo.parseFrom(call.content).getRoomId());
    if (room.full)
      throw new ShowServer.Failure(ROOM_FULL, "房间已满");
    State.User star = state.userByFanxingId(room.starId);
    boolean follows = !guest && RoomUserEndpoints.follows(state, call.fanxingId, room.starId);
    Froom.LiveData.Builder live = Froom.LiveData.newBuilder().setStatus(room.live ? 1 : 0)
        .setGetStarNum(room.starNum).setViewerNum(room.viewers);
    if (room.live)
      live.setLiveName(LiveStreams.liveName(room.roomId)).addAllLiveClient(LiveStreams.liveClients());
    if (room.songName != null)
      live.setSongName(room.songName);
    if (room.publicMesg != null)
      live.setPublicMesg(room.publicMesg);
    if (room.privateMesg != null)
      live.setPrivateMesg(room.privateMesg);
    if (room.photoPath != null)
      live.setPhotoPath(room.photoPath);
    InetSocketAddress chat = server.chat.address();
    return Froom.SEnterRoomInfo.newBuilder().setRoomId(room.roomId).setFocus(follows ? 1 : 0)
        .setMmInfo(Froom.MmInfo.newBuilder().setUserId(star.fanxingId).setNickName(star.nickName)
            .setUserLogo(star.userLogo).setStarLevel(star.starLevel))
        .setLiveData(live).setChatHost(chat.getHostString()).setChatPort(chat.getPort());
  }
}
