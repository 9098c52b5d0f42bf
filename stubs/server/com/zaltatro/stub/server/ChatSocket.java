package com.zaltatro.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the room chat server: TCP on a free local port, one JSON object per line,
 * {"cmd":N,"content":{...}}. A client enters a room with cmd 201 {roomid, userid, nickname,
 * richlevel}. Chat 501 from a client goes to its room with the entered user as senderid; a private
 * one (issecrect 1) only to the sender's and the receiver's connections. The viewer count 502
 * {"count":N} goes to the room whenever a client enters or leaves. broadcast and kick serve the
 * HTTP endpoints (a sent gift 601, a ban 801).
 */
public class ChatSocket
{
  public static final int CMD_ENTER = 201;

  private static class Client
  {
    final Socket socket;
    final Writer out;
    Long roomId;
    long userId;

    Client(Socket socket) throws IOException
    {
      this.socket = socket;
      out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
    }
  }

  private final ServerSocket server;
  private final Map<Long, List<Client>> rooms = new HashMap<Long, List<Client>>();

  /** Listens on a free port of 127.0.0.1 and accepts clients on a thread of its own. */
  public ChatSocket() throws IOException
  {
    server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    Thread accept = new Thread(this::accept, "ChatSocket");
    accept.setDaemon(true);
    accept.start();
  }

  public InetSocketAddress address()
  {
    return (InetSocketAddress) server.getLocalSocketAddress();
  }

  /** Sends {"cmd":cmd,"content":contentJson} to every client in the room. */
  public void broadcast(long roomId, int cmd, String contentJson)
  {
    sendToRoom(roomId, line(cmd, JsonParser.parseString(contentJson).getAsJsonObject()));
  }

  /** Tells the room that the user is kicked (801 {"userid","roomid"}), then closes the user's connections. */
  public void kick(long roomId, long userId)
  {
    JsonObject content = new JsonObject();
    content.addProperty("userid", userId);
    content.addProperty("roomid", roomId);
    sendToRoom(roomId, line(801, content));
    for (Client client : clients(roomId))
      if (client.userId == userId)
        leave(client);
  }

  private int viewerCount(long roomId)
  {
    return clients(roomId).size();
  }

  public void stop()
  {
    close(server);
    synchronized (rooms)
    {
      for (List<Client> clients : rooms.values())
        for (Client client : clients)
          close(client.socket);
      rooms.clear();
    }
  }

  private void accept()
  {
    while (!server.isClosed())
    {
      try
      {
        Socket socket = server.accept();
        Thread reader = new Thread(() -> serve(socket), "ChatSocket-client");
        reader.setDaemon(true);
        reader.start();
      }
      catch (IOException e)
      {
        // closed by stop()
      }
    }
  }

  private void serve(Socket socket)
  {
    Client client = null;
    try
    {
      client = new Client(socket);
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
      String text;
      while ((text = in.readLine()) != null)
      {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        int cmd = message.get("cmd").getAsInt();
        JsonObject content = message.getAsJsonObject("content");
        if (cmd == CMD_ENTER && client.roomId == null)
          enter(client, content);
        else if (cmd == 501 && client.roomId != null)
          chat(client, content);
      }
    }
    catch (Exception e)
    {
      // the client closed or sent a line that is not JSON: it leaves
    }
    if (client != null)
      leave(client);
    close(socket);
  }

  private void enter(Client client, JsonObject content)
  {
    client.userId = content.get("userid").getAsLong();
    long roomId = content.get("roomid").getAsLong();
    synchronized (rooms)
    {
      client.roomId = roomId;
      rooms.computeIfAbsent(roomId, id -> new ArrayList<Client>()).add(client);
    }
    sendViewerCount(roomId);
  }

  private void chat(Client client, JsonObject content)
  {
    content.addProperty("senderid", client.userId);
    content.addProperty("roomid", client.roomId);
    String line = line(501, content);
    boolean secret = content.has("issecrect") && content.get("issecrect").getAsInt() == 1;
    if (!secret)
    {
      sendToRoom(client.roomId, line);
      return;
    }
    long receiverId = content.get("receiverid").getAsLong();
    for (Client other : clients(client.roomId))
      if (other.userId == client.userId || other.userId == receiverId)
        send(other, line);
  }

  private void leave(Client client)
  {
    boolean removed;
    synchronized (rooms)
    {
      List<Client> clients = client.roomId == null ? null : rooms.get(client.roomId);
      removed = clients != null && clients.remove(client);
    }
    try
    {
      client.socket.shutdownOutput();
    }
    catch (IOException e)
    {
      // already closed
    }
    close(client.socket);
    if (removed)
      sendViewerCount(client.roomId);
  }

  private void sendViewerCount(long roomId)
  {
    JsonObject content = new JsonObject();
    content.addProperty("count", viewerCount(roomId));
    sendToRoom(roomId, line(502, content));
  }

  private void sendToRoom(long roomId, String line)
  {
    for (Client client : clients(roomId))
      send(client, line);
  }

  private List<Client> clients(long roomId)
  {
    synchronized (rooms)
    {
      List<Client> clients = rooms.get(roomId);
      return clients == null ? new ArrayList<Client>() : new ArrayList<Client>(clients);
    }
  }

  private void send(Client client, String line)
  {
    try
    {
      synchronized (client)
      {
        client.out.write(line);
        client.out.write('\n');
        client.out.flush();
      }
    }
    catch (IOException e)
    {
      close(client.socket);
    }
  }

  private static String line(int cmd, JsonObject content)
  {
    JsonObject line = new JsonObject();
    line.addProperty("cmd", cmd);
    line.add("content", content);
    return line.toString();
  }

  private static void close(java.io.Closeable closeable)
  {
    try
    {
      closeable.close();
    }
    catch (IOException e)
    {
      // already closed
    }
  }
}
