package com.zaltatro.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the live video streaming servers (served by ShowServer).
 * The video streams of live rooms: http://stream.example/live/<source>/<roomId>.flv, sources 0 and
 * 1. A room that is live gets an endless FLV byte stream (an FLV header, then 4 KB every 100 ms)
 * until it stops being live, when the stream ends; any other request gets 404.
 * The room info carries a stream as liveClient(source) + "/" + liveName: liveClients() and
 * liveName(roomId) give those values. The player test screen's stream (RoomTest,
 * rtmp://stream.example/live/str989254, read over HTTP) is served the same way while the server runs.
 */
public class LiveStreams implements HttpHandler
{
  public static final String HOST = "stream.example";
  public static final int SOURCES = 2;

  private static final Pattern PATH = Pattern.compile("/live/(\\d+)/(\\d+)\\.flv");
  private static final String TEST_STREAM = "/live/str989254";
  private static final int CHUNK = 4096;
  private static final long CHUNK_MILLIS = 100;
  /** FLV signature, version 1, audio and video, header size 9, then the first (empty) tag size. */
  private static final byte[] FLV_HEADER = {'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0};

  private final State state;

  public LiveStreams(State state)
  {
    this.state = state;
  }

  /** The stream sources of every room, for Froom.LiveData.liveClient. */
  public static List<String> liveClients()
  {
    List<String> clients = new ArrayList<String>();
    for (int source = 0; source < SOURCES; source++)
      clients.add("http://" + HOST + "/live/" + source);
    return clients;
  }

  /** A room's stream name, for Froom.LiveData.liveName. */
  public static String liveName(int roomId)
  {
    return roomId + ".flv";
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException
  {
    URI uri = exchange.getRequestURI();
    String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
    Matcher matcher = PATH.matcher(uri.getPath());
    State.Room room = null;
    if (HOST.equals(host) && matcher.matches() && Integer.parseInt(matcher.group(1)) < SOURCES)
    {
      synchronized (state)
      {
        room = state.roomById(Integer.parseInt(matcher.group(2)));
      }
    }
    boolean test = HOST.equals(host) && TEST_STREAM.equals(uri.getPath());
    if (!test && (room == null || !isLive(room)))
    {
      ShowServer.reply(exchange, 404, "text/plain", ("no live stream: " + uri).getBytes("UTF-8"));
      return;
    }
    exchange.getResponseHeaders().set("Content-Type", "video/x-flv");
    exchange.sendResponseHeaders(200, 0);
    OutputStream out = exchange.getResponseBody();
    try
    {
      out.write(FLV_HEADER);
      byte[] chunk = new byte[CHUNK];
      while (test || isLive(room))
      {
        out.write(chunk);
        out.flush();
        Thread.sleep(CHUNK_MILLIS);
      }
    }
    catch (IOException | InterruptedException e)
    {
      // The player went away, or the server stops.
    }
    finally
    {
      exchange.close();
    }
  }

  private boolean isLive(State.Room room)
  {
    synchronized (state)
    {
      return room.live;
    }
  }
}
