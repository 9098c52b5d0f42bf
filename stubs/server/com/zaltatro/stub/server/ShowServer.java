package com.zaltatro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.proto.show.Fcommon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, for tests and local runs. One HttpServer that the app reaches as
 * its HTTP proxy (http.proxyHost/http.proxyPort): http://server.example/show7/<url key> answers
 * the app's protocols with protobuf replies in the Fcommon.Response envelope, computed from an
 * in-memory state seeded from show-data.json; the ktv.* statistics URLs are recorded in a log
 * that tests read; /show7/push.pull?channel= hands out the channel's queued push messages;
 * http://images.example/<path> answers a PNG of one colour made from the path.
 */
public class ShowServer
{
  /** One protocol: the reply message's bytes for a request, or a Failure. */
  public interface Endpoint
  {
    byte[] handle(Call call) throws Exception;
  }

  /** A protocol call: the envelope's user ids and the request message's bytes. */
  public static class Call
  {
    public final long kugouId;
    public final long fanxingId;
    public final byte[] content;

    Call(long kugouId, long fanxingId, byte[] content)
    {
      this.kugouId = kugouId;
      this.fanxingId = fanxingId;
      this.content = content;
    }
  }

  /** Thrown by an endpoint to answer with a non-zero code. */
  public static class Failure extends Exception
  {
    public final int code;

    public Failure(int code, String msg)
    {
      super(msg);
      this.code = code;
    }
  }

  public final State state;
  public final StatsLog stats = new StatsLog();
  private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
  private final HttpServer http;
  private int pushNumber;
  /** The room chat socket: broadcast(roomId, cmd, contentJson), kick(roomId, userId). */
  public final ChatSocket chat;

  public ShowServer(int port) throws IOException
  {
    state = State.load();
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this::serve);
    http.createContext("/live/", new LiveStreams(state));
    http.setExecutor(Executors.newCachedThreadPool());
    chat = new ChatSocket();
    AccountEndpoints.register(this);
    HomeEndpoints.register(this);
    MallEndpoints.register(this);
    GiftEndpoints.register(this);
    RoomEndpoints.register(this);
    ExploreBoxEndpoints.register(this);
    RoomUserEndpoints.register(this);
  }

  /** Starts a server on a free port and points this JVM's HTTP proxy at it. */
  public static ShowServer start() throws IOException
  {
    ShowServer server = new ShowServer(0);
    server.http.start();
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.port()));
    return server;
  }

  public static void main(String[] args) throws IOException
  {
    ShowServer server = new ShowServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    server.http.start();
    System.out.println("server stand-in on 127.0.0.1:" + server.port()
        + " (use it as the HTTP proxy of the app)");
  }

  public int port()
  {
    return http.getAddress().getPort();
  }

  public void stop()
  {
    http.stop(0);
    chat.stop();
  }

  public void register(String key, Endpoint endpoint)
  {
    endpoints.put(key, endpoint);
  }

  private void serve(HttpExchange exchange) throws IOException
  {
    try
    {
      URI uri = exchange.getRequestURI();
      String path = uri.getPath();
      byte[] body = readAll(exchange.getRequestBody());
      String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
      if (host != null && host.startsWith("images.example"))
      {
        reply(exchange, 200, "image/png", Images.png(path));
        return;
      }
      String key = path.substring(path.lastIndexOf('/') + 1);
      if (key.startsWith("ktv."))
      {
        Map<String, String> params = decodeForm(uri.getRawQuery());
        params.putAll(decodeForm(new String(body, "UTF-8")));
        stats.add(exchange.getRequestMethod(), key, params);
        reply(exchange, 200, "text/plain", "ok".getBytes("UTF-8"));
        return;
      }
      if (key.equals("push.pull"))
      {
        reply(exchange, 200, "application/json", pull(decodeForm(uri.getRawQuery()).get("channel")).getBytes("UTF-8"));
        return;
      }
      Endpoint endpoint = endpoints.get(key);
      if (endpoint == null || !path.startsWith("/show7/"))
      {
        reply(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes("UTF-8"));
        return;
      }
      Fcommon.Request request = Fcommon.Request.parseFrom(body);
      Fcommon.Response.Builder response = Fcommon.Response.newBuilder();
      try
      {
        byte[] content;
        synchronized (state)
        {
          content = endpoint.handle(new Call(request.getKugouId(), request.getFanxingId(),
              request.getContent().toByteArray()));
        }
        response.setCode(0).setMsg("ok").setContent(ByteString.copyFrom(content));
      }
      catch (Failure failure)
      {
        response.setCode(failure.code).setMsg(failure.getMessage());
      }
      reply(exchange, 200, "application/x-protobuf", response.build().toByteArray());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      reply(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
    }
  }

  /** Queues a push message (JSON text) for the channel's next pull. */
  public void push(String channel, String message)
  {
    synchronized (state)
    {
      List<String> queue = state.pushQueue.get(channel);
      if (queue == null)
        state.pushQueue.put(channel, queue = new ArrayList<String>());
      queue.add(message);
    }
  }

  /** The channel's waiting push messages as {"messages":[{"msg":..,"sendNumber":..}]}; taken. */
  private String pull(String channel)
  {
    JsonArray messages = new JsonArray();
    synchronized (state)
    {
      List<String> queue = state.pushQueue.remove(channel);
      if (queue != null)
        for (String message : queue)
        {
          JsonObject entry = new JsonObject();
          entry.addProperty("msg", message);
          entry.addProperty("sendNumber", String.valueOf(++pushNumber));
          messages.add(entry);
        }
    }
    JsonObject reply = new JsonObject();
    reply.add("messages", messages);
    return reply.toString();
  }

  static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException
  {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    OutputStream out = exchange.getResponseBody();
    out.write(body);
    out.close();
  }

  static Map<String, String> decodeForm(String form) throws IOException
  {
    Map<String, String> params = new LinkedHashMap<String, String>();
    if (form == null || form.isEmpty())
      return params;
    for (String pair : form.split("&"))
    {
      int eq = pair.indexOf('=');
      String name = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
    }
    return params;
  }

  static byte[] readAll(InputStream in) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int n;
    while ((n = in.read(buffer)) > 0)
      out.write(buffer, 0, n);
    return out.toByteArray();
  }
}
