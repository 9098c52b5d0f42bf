package com.zaltatro.stub.server;

import com.zaltatro.proto.show.Fplayer;
import com.zaltatro.proto.show.Froom;

import java.util.Iterator;

/**
 * Stand-in for the app's server (part of ShowServer).
 * What a user does to another in a live room: follow and unfollow (the follows of the state, which
 * the followed live-room counts are made of), live-notice subscriptions (at most 30 stars a user),
 * and the bans of a room's star and managers (a kick also goes out on the chat socket).
 */
public class RoomUserEndpoints
{
  /** The user is neither the room's star nor one of its managers, or the target is the star. */
  public static final int NOT_ALLOWED = 12;
  /** Notices of more than 30 stars asked for. */
  public static final int NOTICE_LIMIT = 13;
  /** Lifting a ban that is not in force. */
  public static final int NOT_BANNED = 15;
  public static final int MAX_SUBSCRIPTIONS = 30;

  public static void register(final ShowServer server)
  {
    final State state = server.state;
    server.register("show.user.url.follow", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        Fplayer.CFollow request = Fplayer.CFollow.parseFrom(call.content);
        state.user(request.getUserId());
        state.user(request.getFollowedId());
        boolean followed = follows(state, request.getUserId(), request.getFollowedId());
        if (request.getIsFollow() == 1 && !followed)
        {
          State.Follow follow = new State.Follow();
          follow.userId = request.getUserId();
          follow.starId = request.getFollowedId();
          state.follows.add(follow);
        }
        else if (request.getIsFollow() == 0)
        {
          for (Iterator<State.Follow> it = state.follows.iterator(); it.hasNext(); )
          {
            State.Follow follow = it.next();
            if (follow.userId == request.getUserId() && follow.starId == request.getFollowedId())
              it.remove();
          }
          // no live notices of a star one no longer follows
          unsubscribe(state, request.getUserId(), request.getFollowedId());
        }
        return Fplayer.SFollow.getDefaultInstance().toByteArray();
      }
    });
    server.register("show.user.url.isfollow", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        Fplayer.CIsFollow request = Fplayer.CIsFollow.parseFrom(call.content);
        state.user(request.getUserId());
        return Fplayer.SIsFollow.newBuilder().setFollowed(follows(state, request.getUserId(), request.getFollowedId()))
            .build().toByteArray();
      }
    });
    server.register("show.user.url.issubscribe", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        Fplayer.CGetSubscribeState request = Fplayer.CGetSubscribeState.parseFrom(call.content);
        state.user(call.fanxingId);
        return Fplayer.SGetSubscribeState.newBuilder().setSubscribed(subscribed(state, call.fanxingId, request.getStarId()))
            .build().toByteArray();
      }
    });
    server.register("show.user.url.notice", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        Fplayer.CSetSubscribe request = Fplayer.CSetSubscribe.parseFrom(call.content);
        state.user(call.fanxingId);
        if (request.getAction() == 1)
        {
          int count = 0;
          for (State.Subscription subscription : state.subscriptions)
            if (subscription.userId == call.fanxingId)
              count++;
          for (int starId : request.getStarIdsList())
            if (!subscribed(state, call.fanxingId, starId))
            {
              if (count >= MAX_SUBSCRIPTIONS)
                throw new ShowServer.Failure(NOTICE_LIMIT, "最多只能设置30个开播通知");
              State.Subscription subscription = new State.Subscription();
              subscription.userId = call.fanxingId;
              subscription.starId = starId;
              state.subscriptions.add(subscription);
              count++;
            }
        }
        else
        {
          for (int starId : request.getStarIdsList())
            unsubscribe(state, call.fanxingId, starId);
        }
        return Fplayer.SSetSubscribe.newBuilder().setResult(true).build().toByteArray();
      }
    });
    server.register("show.room.url.banplayer", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        Froom.CBan request = Froom.CBan.parseFrom(call.content);
        State.Room room = managedRoom(state, (int) request.getRoomId(), call.fanxingId);
        if (request.getToId() == room.starId)
          throw new ShowServer.Failure(NOT_ALLOWED, "不能对主播操作");
        liftBan(state, room.roomId, request.getToId());
        State.Ban ban = new State.Ban();
        ban.roomId = room.roomId;
        ban.userId = request.getToId();
        ban.type = request.getType();
        ban.until = System.currentTimeMillis() + request.getTime() * 1000L;
        state.bans.add(ban);
        if (request.getType() == 2)
          server.chat.kick(room.roomId, request.getToId());
        return Froom.SBan.getDefaultInstance().toByteArray();
      }
    });
    server.register("show.room.url.cancelban", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        Froom.CUnban request = Froom.CUnban.parseFrom(call.content);
        State.Room room = managedRoom(state, (int) request.getRoomId(), call.fanxingId);
        if (!liftBan(state, room.roomId, request.getToId()))
          throw new ShowServer.Failure(NOT_BANNED, "该用户没有被禁言");
        return Froom.SUnban.getDefaultInstance().toByteArray();
      }
    });
  }

  static boolean follows(State state, long userId, long followedId)
  {
    for (State.Follow follow : state.follows)
      if (follow.userId == userId && follow.starId == followedId)
        return true;
    return false;
  }

  private static boolean subscribed(State state, long userId, long starId)
  {
    for (State.Subscription subscription : state.subscriptions)
      if (subscription.userId == userId && subscription.starId == starId)
        return true;
    return false;
  }

  private static void unsubscribe(State state, long userId, long starId)
  {
    for (Iterator<State.Subscription> it = state.subscriptions.iterator(); it.hasNext(); )
    {
      State.Subscription subscription = it.next();
      if (subscription.userId == userId && subscription.starId == starId)
        it.remove();
    }
  }

  /** The room, when the user is its star or one of its managers. */
  private static State.Room managedRoom(State state, int roomId, long userId) throws ShowServer.Failure
  {
    State.Room room = state.room(roomId);
    if (room.starId != userId && !room.managers.contains(userId))
      throw new ShowServer.Failure(NOT_ALLOWED, "没有管理权限");
    return room;
  }

  /** Removes the user's bans of the room; true when one was still in force. */
  private static boolean liftBan(State state, int roomId, long userId)
  {
    boolean inForce = false;
    for (Iterator<State.Ban> it = state.bans.iterator(); it.hasNext(); )
    {
      State.Ban ban = it.next();
      if (ban.roomId == roomId && ban.userId == userId)
      {
        inForce |= ban.until > System.currentTimeMillis();
        it.remove();
      }
    }
    return inForce;
  }
}
