package com.zaltatro.stub.server;

import com.zaltatro.proto.show.Fbox;

/**
 * Stand-in for the app's server (part of ShowServer).
 * The explore box of the live room: the luck boxes of a room with the users who set them, and
 * exploring one (its cost taken from the user's coins, its next prize won: gifts put into the
 * user's storage, worth their price).
 */
public class ExploreBoxEndpoints
{
  /** Code of a box the room does not have (at that cost, set by that user). */
  public static final int NO_BOX = 21;

  public static void register(final ShowServer server)
  {
    final State state = server.state;
    server.register("show.luckbox.url.boxlist", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        int roomId = Fbox.CLuckBoxList.parseFrom(call.content).getRoomId();
        Fbox.SLuckBoxList.Builder reply = Fbox.SLuckBoxList.newBuilder();
        for (State.LuckBox box : state.luckBoxes)
        {
          if (box.roomId != roomId)
            continue;
          Fbox.SLuckBoxList.LuckBox.Builder item = Fbox.SLuckBoxList.LuckBox.newBuilder()
              .setUserId((int) box.userId).setCostValue(box.costValue).setDesc(box.desc);
          State.User setter = state.userByFanxingId(box.userId);
          if (setter != null)
            item.setNickName(setter.nickName).setUserLogo(setter.userLogo);
          reply.addLuckBox(item);
        }
        return reply.build().toByteArray();
      }
    });
    server.register("show.luckbox.url.explorebox", new ShowServer.Endpoint()
    {
      @Override
      public byte[] handle(ShowServer.Call call) throws Exception
      {
        Fbox.CExploreBox request = Fbox.CExploreBox.parseFrom(call.content);
        State.User user = state.user(call.fanxingId);
        State.LuckBox box = null;
        for (State.LuckBox candidate : state.luckBoxes)
          if (candidate.roomId == request.getRoomId() && candidate.userId == request.getUserId()
              && candidate.costValue == request.getCostValue())
          {
            box = candidate;
            break;
          }
        if (box == null || box.prizes.isEmpty())
          throw new ShowServer.Failure(NO_BOX, "宝箱不存在");
        if (user.coin < box.costValue)
          throw new ShowServer.Failure(GiftEndpoints.NOT_ENOUGH_COIN, "星币不足");
        user.coin -= box.costValue;
        State.Prize prize = box.prizes.get(box.next % box.prizes.size());
        box.next++;
        State.Gift gift = state.gift(prize.giftId);
        state.store(user.fanxingId, gift.id, prize.giftNum);
        return Fbox.SExploreBox.newBuilder().setGiftName(gift.name).setGiftNum(prize.giftNum)
            .setSendCoin(gift.price * prize.giftNum).build().toByteArray();
      }
    });
  }
}
