package com.zaltatro.stub.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's in-memory state, seeded from show-data.json (stubs/data); the endpoints
 * read and change it.
 */
public class State
{
  public static class User
  {
    public long kugouId;
    public long fanxingId;
    public String nickName;
    public String userLogo;
    public double coin;
    public int richLevel;
    /** Star level of a user who owns a room. */
    public int starLevel;
  }

  public static class Room
  {
    public int roomId;
    /** fanxingId of the star who owns the room. */
    public long starId;
    public boolean live;
    /** Live-hall category 1..5 of the room. */
    public int category;
    public int viewers;
    /** fanxingIds of the room's managers. */
    public List<Long> managers = new ArrayList<Long>();
    /** Only VIPs enter a full room (code 70001). */
    public boolean full;
    /** Stars the star has received, and the song the star sings (none: null). */
    public long starNum;
    public String songName;
    /** The room's board message and the star's private greeting (none: null). */
    public String publicMesg;
    public String privateMesg;
    /** Songs sung in the room (the song chart). */
    public int songs;
    /** The room's photo, a path under the image host (none: null). */
    public String photoPath;
  }

  /** A mount the mall sells. */
  public static class Mount
  {
    public String mountName;
    public int pricePerMonth;
    public String shopImage;
    public int richLevelLimit;
  }

  /** The star interview of the home banner: status 0 appointment, 1 playing, other none. */
  public static class Interview
  {
    public int status;
    public String guest;
    public String title;
  }

  /** A user (fanxingId) follows a star (fanxingId). */
  public static class Follow
  {
    public long userId;
    public long starId;
  }

  /** A luck box of a room, set by a user: exploring it costs costValue coins and wins its prizes in turn. */
  public static class LuckBox
  {
    public int roomId;
    /** fanxingId of the user who set the box. */
    public long userId;
    public int costValue;
    /** The first line is HTML. */
    public String desc;
    public List<Prize> prizes = new ArrayList<Prize>();
    /** The index of the prize the next explore wins. */
    public int next;
  }

  /** giftNum of a gift of the catalogue, put into the winner's storage. */
  public static class Prize
  {
    public int giftId;
    public int giftNum;
  }

  /** A gift of the catalogue. */
  public static class Gift
  {
    public int id;
    public String name;
    public int price;
    /** Image path under http://images.example/. */
    public String image;
    public int specialType;
    /** A lucky box's prizes in coins, one chosen at random when it is opened. */
    public int[] prizes;
  }

  /** Gifts a user (fanxingId) keeps in the storage. */
  public static class StoredGift
  {
    public long itemId;
    public long userId;
    public int giftId;
    public int num;
  }

  /** A user (fanxingId) gets the live notices of a star (fanxingId). */
  public static class Subscription
  {
    public long userId;
    public long starId;
  }

  /** A user muted (type 1) or kicked out (type 2) of a room until a time (ms since the epoch). */
  public static class Ban
  {
    public int roomId;
    public long userId;
    public int type;
    public long until;
  }

  public List<User> users = new ArrayList<User>();
  public List<Room> rooms = new ArrayList<Room>();
  public Interview interview = new Interview();
  public List<Follow> follows = new ArrayList<Follow>();
  public List<Mount> mounts = new ArrayList<Mount>();
  public List<Gift> gifts = new ArrayList<Gift>();
  public List<StoredGift> storage = new ArrayList<StoredGift>();
  /** The luck boxes of the rooms, gold, silver and bronze of a room in this order. */
  public List<LuckBox> luckBoxes = new ArrayList<LuckBox>();
  public List<Subscription> subscriptions = new ArrayList<Subscription>();
  public List<Ban> bans = new ArrayList<Ban>();
  /** Push messages waiting per channel, taken by the next pull. */
  public Map<String, List<String>> pushQueue = new HashMap<String, List<String>>();

  static State load()
  {
    try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/show-data.json"), StandardCharsets.UTF_8))
    {
      return new Gson().fromJson(in, State.class);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("show-data.json", e);
    }
  }

  public User userByFanxingId(long fanxingId)
  {
    for (User user : users)
      if (user.fanxingId == fanxingId)
        return user;
    return null;
  }

  /** The user, or the failure the endpoints answer for an unknown one. */
  public User user(long fanxingId) throws ShowServer.Failure
  {
    User user = userByFanxingId(fanxingId);
    if (user == null)
      throw new ShowServer.Failure(AccountEndpoints.NO_USER, "用户不存在");
    return user;
  }

  /** The room, or the failure the endpoints answer for an unknown one. */
  public Room room(int roomId) throws ShowServer.Failure
  {
    Room room = roomById(roomId);
    if (room == null)
      throw new ShowServer.Failure(RoomEndpoints.NO_ROOM, "房间不存在");
    return room;
  }

  public Gift gift(int id)
  {
    for (Gift gift : gifts)
      if (gift.id == id)
        return gift;
    return null;
  }

  /** Adds num of the gift to the user's stored ones. */
  public void store(long userId, int giftId, int num)
  {
    long itemId = 0;
    for (StoredGift item : storage)
    {
      if (item.userId == userId && item.giftId == giftId)
      {
        item.num += num;
        return;
      }
      itemId = Math.max(itemId, item.itemId);
    }
    StoredGift item = new StoredGift();
    item.itemId = itemId + 1;
    item.userId = userId;
    item.giftId = giftId;
    item.num = num;
    storage.add(item);
  }

  public Room roomById(int roomId)
  {
    for (Room room : rooms)
      if (room.roomId == roomId)
        return room;
    return null;
  }

  public User userByKugouId(long kugouId)
  {
    for (User user : users)
      if (user.kugouId == kugouId)
        return user;
    return null;
  }
}
