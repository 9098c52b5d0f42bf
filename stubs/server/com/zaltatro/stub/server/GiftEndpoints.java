package com.zaltatro.stub.server;

import com.google.gson.JsonObject;
import com.zaltatro.proto.show.Fgift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's server (part of ShowServer).
 * The gift panel's calls: the gift catalogue, each user's storage (stored gifts), sending a gift
 * (paid with the sender's coins) or a stored gift (taken from the storage), each broadcast to the
 * room as 601, and opening the lucky boxes (gifts of special type 2) a user has sent: each gives
 * one of the box's prizes in coins. The catalogue, the storage and the users are the state's.
 */
public class GiftEndpoints
{
  /** The sender's coins do not pay for the gifts (the explore box's code for short coins too). */
  public static final int NOT_ENOUGH_COIN = 20;
  /** No such gift in the catalogue, or no such stored item of the sender. */
  public static final int NO_SUCH_GIFT = 30;
  /** The stored item holds fewer gifts than sent. */
  public static final int NOT_ENOUGH_STORED = 31;
  /** The user has sent no lucky box that is still closed. */
  public static final int NO_LUCKY_BOX = 32;

  /** The special type (AppGift.specialType) of a lucky box. */
  public static final int LUCKY_BOX = 2;

  private final ShowServer server;
  private final State state;
  /** The closed lucky boxes per sender (fanxingId). */
  private final Map<Long, List<State.Gift>> closedBoxes = new HashMap<Long, List<State.Gift>>();
  private final Random random = new Random();

  private GiftEndpoints(ShowServer server)
  {
    this.server = server;
    this.state = server.state;
  }

  public static void register(ShowServer server)
  {
    final GiftEndpoints gifts = new GiftEndpoints(server);
    server.register("show.gift.url.appgift", gifts::giftList);
    server.register("show.gift.url.personalstorage", gifts::storage);
    server.register("show.gift.url.sendgift", gifts::sendGift);
    server.register("show.gift.url.sendstoragegift", gifts::sendStorageGift);
    server.register("show.gift.url.openluckybox", gifts::openLuckyBox);
  }

  private byte[] giftList(ShowServer.Call call)
  {
    Fgift.SAppGiftList.Builder reply = Fgift.SAppGiftList.newBuilder();
    for (State.Gift gift : state.gifts)
      reply.addAppGift(Fgift.AppGift.newBuilder().setId(gift.id).setName(gift.name).setPrice(gift.price)
          .setImgTran(gift.image).setSpecialType(gift.specialType));
    return reply.build().toByteArray();
  }

  /** The caller's stored gifts (every room). */
  private byte[] storage(ShowServer.Call call) throws Exception
  {
    state.user(call.fanxingId);
    Fgift.SStorageGift.Builder reply = Fgift.SStorageGift.newBuilder();
    for (State.StoredGift item : state.storage)
    {
      State.Gift gift = state.gift(item.giftId);
      if (item.userId == call.fanxingId && gift != null)
        reply.addGiftItems(Fgift.StorageGiftItem.newBuilder().setId(gift.id).setItemId(item.itemId)
            .setName(gift.name).setNum(item.num).setImageTrans(gift.image).setSpecialType(gift.specialType));
    }
    return reply.build().toByteArray();
  }

  private byte[] sendGift(ShowServer.Call call) throws Exception
  {
    Fgift.CSendGift request = Fgift.CSendGift.parseFrom(call.content);
    State.User sender = state.user(call.fanxingId);
    State.User receiver = state.user(request.getToUserId());
    State.Room room = state.room(request.getRoomId());
    State.Gift gift = state.gift(request.getGiftId());
    if (gift == null)
      throw new ShowServer.Failure(NO_SUCH_GIFT, "礼物不存在");
    long cost = (long) gift.price * request.getNum();
    if (sender.coin < cost)
      throw new ShowServer.Failure(NOT_ENOUGH_COIN, "星币不足，请先充值！");
    sender.coin -= cost;
    sent(sender, receiver, room, gift, request.getNum());
    return Fgift.SSendGift.newBuilder().setResult(true).setDescp("赠送成功").build().toByteArray();
  }

  private byte[] sendStorageGift(ShowServer.Call call) throws Exception
  {
    Fgift.CSendStorageGift request = Fgift.CSendStorageGift.parseFrom(call.content);
    State.User sender = state.user(call.fanxingId);
    State.User receiver = state.user(request.getToUserId());
    State.Room room = state.room(request.getRoomId());
    State.StoredGift item = null;
    for (State.StoredGift stored : state.storage)
      if (stored.itemId == request.getItemId() && stored.userId == sender.fanxingId)
        item = stored;
    State.Gift gift = item == null ? null : state.gift(item.giftId);
    if (gift == null)
      throw new ShowServer.Failure(NO_SUCH_GIFT, "礼物不存在");
    if (item.num < request.getNum())
      throw new ShowServer.Failure(NOT_ENOUGH_STORED, "背包中的礼物不够");
    item.num -= request.getNum();
    if (item.num == 0)
      state.storage.remove(item);
    sent(sender, receiver, room, gift, request.getNum());
    return Fgift.SSendStorageGift.newBuilder().setResult(true).build().toByteArray();
  }

  /** Keeps the sent lucky boxes closed for their sender, and tells the room (601). */
  private void sent(State.User sender, State.User receiver, State.Room room, State.Gift gift, int num)
  {
    if (gift.specialType == LUCKY_BOX)
    {
      List<State.Gift> boxes = closedBoxes.computeIfAbsent(sender.fanxingId, id -> new ArrayList<State.Gift>());
      for (int i = 0; i < num; i++)
        boxes.add(gift);
    }
    JsonObject content = new JsonObject();
    content.addProperty("senderid", sender.fanxingId);
    content.addProperty("sendername", sender.nickName);
    content.addProperty("receiverid", receiver.fanxingId);
    content.addProperty("receivername", receiver.nickName);
    content.addProperty("giftid", gift.id);
    content.addProperty("giftname", gift.name);
    content.addProperty("num", num);
    content.addProperty("roomid", room.roomId);
    server.chat.broadcast(room.roomId, 601, content.toString());
  }

  /** Opens every closed box the user has sent: one prize of each box in coins. */
  private byte[] openLuckyBox(ShowServer.Call call) throws Exception
  {
    Fgift.COpenLuckyBox request = Fgift.COpenLuckyBox.parseFrom(call.content);
    State.User user = state.user(request.getUserId());
    List<State.Gift> boxes = closedBoxes.remove(user.fanxingId);
    if (boxes == null || boxes.isEmpty())
      throw new ShowServer.Failure(NO_LUCKY_BOX, "没有可以打开的幸运魔盒");
    for (State.Gift box : boxes)
      user.coin += box.prizes[random.nextInt(box.prizes.length)];
    return Fgift.SOpenLuckyBox.newBuilder().build().toByteArray();
  }
}
