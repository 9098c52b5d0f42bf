package com.zaltatro.stub.server;

import com.zaltatro.proto.show.Fplayer;

/**
 * The app's own login and the user info, from the users of the state (by account id).
 */
public class AccountEndpoints
{
  /** Code of an account or user the server does not know. */
  public static final int NO_USER = 10;

  public static void register(final ShowServer server)
  {
    final State state = server.state;
    server.register("show.user.url.login", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        Fplayer.CLogin request = Fplayer.CLogin.parseFrom(call.content);
        State.User user = state.userByKugouId(request.getKugouId());
        if (user == null)
          throw new ShowServer.Failure(NO_USER, "用户不存在");
        return Fplayer.SLogin.newBuilder().setFanxingId(user.fanxingId).build().toByteArray();
      }
    });
    server.register("show.user.url.getinfo", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        Fplayer.CGetUserInfo request = Fplayer.CGetUserInfo.parseFrom(call.content);
        State.User user = state.user(request.getUserId());
        return Fplayer.SGetUserInfo.newBuilder().setUserId(user.fanxingId).setNickName(user.nickName)
            .setUserLogo(user.userLogo).setCoin(user.coin).setRichLevel(user.richLevel).build().toByteArray();
      }
    });
  }
}
