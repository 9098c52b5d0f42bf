package com.zaltatro.stub.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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
  }

  public static class Room
  {
    public int roomId;
    /** fanxingId of the star who owns the room. */
    public long starId;
    public boolean live;
  }

  public List<User> users = new ArrayList<User>();
  public List<Room> rooms = new ArrayList<Room>();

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
