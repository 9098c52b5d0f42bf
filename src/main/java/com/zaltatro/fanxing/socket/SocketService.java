/*
 * Keeps one connection per room entry. start queues connect on the single sender thread, which
 * opens the socket, writes the enter line and starts a daemon reader thread. The reader turns each
 * line into a SocketMessageEvent through dispatch until the stream ends, then closes and reports
 * DISCONNECTED. Sends queue behind connect on the same thread, so a send made right after start
 * runs after the enter line. stop sets stopped, accepts no more work and closes the socket, which
 * also ends the reader, and stopped blocks every later post.
 */
package com.zaltatro.fanxing.socket;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltatro.fanxing.socket.entity.EnterRoomMessageEntity;
import com.zaltatro.fanxing.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.utils.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * The room chat socket: a TCP connection to the room's chat server that enters the room, sends
 * public and private chat, and posts every line it reads ({"cmd":N,"content":{...}}) as a
 * SocketMessageEvent on EventBus. Connection failures are posted as cmd 901 with an errorno that
 * SocketErrors names. Connecting and sending run off the caller's thread, in order.
 */
public class SocketService
{
  private static final String TAG = "SocketService";
  private static final int CONNECT_TIMEOUT = 10000;

  private final EnterRoomMessageEntity entity;
  /**
   * A single thread keeps connect and every send in the order they were submitted.
   */
  private final ExecutorService sender = Executors.newSingleThreadExecutor();
  /**
   * Written on the sender thread and read by close from stop on the caller's thread, hence
   * volatile.
   */
  private volatile Socket socket;
  private volatile Writer writer;
  /**
   * Once true it stays true; it is checked before any work is queued and before each post.
   */
  private volatile boolean stopped;

  public SocketService(Context appContext, EnterRoomMessageEntity entity)
  {
    this.entity = entity;
    // Overwrites the shared text each time a service is created.
    SocketConfig.connectionInfo = entity.host + ":" + entity.port + " room " + entity.roomId;
  }

  /** Connects, sends the enter message and starts reading the room's messages. */
  public synchronized void start()
  {
    // A stopped service cannot be restarted; start after stop does nothing.
    if (stopped)
    {
      return;
    }
    sender.execute(new Runnable()
    {
      @Override
      public void run()
      {
        connect();
      }
    });
  }

  /** Leaves the room: closes the connection; nothing is posted after it. */
  public synchronized void stop()
  {
    // Set first, so that when closing the socket below makes the reader stop, its close and post
    // finds stopped true and posts nothing.
    stopped = true;
    // Lets queued tasks finish but takes no new ones; start and send check stopped under the same
    // lock, so they never submit after this.
    sender.shutdown();
    close();
  }

  public void sendChatMessage(String nickName, int richLevel, String msg)
  {
    // Receiver 0, an empty name and secret 0 make a public line.
    send(SocketMessageBuilder.buildChatMessage(entity.roomId, entity.userId, nickName, richLevel, 0,
        "", 0, 0, msg));
  }

  public void sendPrivateMessage(String nickName, int richLevel, String toUserId, String toNickName,
      int toRichLevel, String msg)
  {
    // toUserId arrives as a string and is turned into the numeric receiver id by
    // StringUtils.toLong.
    send(SocketMessageBuilder.buildChatMessage(entity.roomId, entity.userId, nickName, richLevel,
        StringUtils.toLong(toUserId), toNickName, toRichLevel, 1, msg));
  }

  private void connect()
  {
    try
    {
      Socket s = new Socket();
      // Stored before connecting, so a stop during the blocking connect can close it.
      socket = s;
      if (stopped)
      {
        return;
      }
      // Blocks for up to 10 s; a timeout or refusal ends in the catch as CONNECT_FAILED.
      s.connect(new InetSocketAddress(entity.host, entity.port), CONNECT_TIMEOUT);
      writer = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"));
      // Written before the reader starts, so the enter line is always the first line sent.
      write(SocketMessageBuilder.buildEnterMessage(entity));
      final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
      Thread reader = new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          read(in);
        }
      }, "SocketService-" + entity.roomId);
      // A daemon thread, so a reader blocked in readLine does not keep the process alive; it ends
      // when the socket is closed.
      reader.setDaemon(true);
      reader.start();
    }
    catch (IOException e)
    {
      Logger.error(TAG, "connect " + SocketConfig.connectionInfo + ": " + e);
      close();
      postError(SocketErrors.CONNECT_FAILED);
    }
  }

  private void read(BufferedReader in)
  {
    try
    {
      String line;
      // readLine returns null when the server closes the stream, while a local close makes it
      // throw; both lead to the lines after the loop.
      while ((line = in.readLine()) != null)
      {
        dispatch(line);
      }
    }
    catch (IOException e)
    {
      Logger.error(TAG, "read: " + e);
    }
    // Reached on any end of reading, so a server-side close reports DISCONNECTED unless stop ran
    // first.
    close();
    postError(SocketErrors.DISCONNECTED);
  }

  /**
   * Posts one line: 502 as the viewer count, 503 as the song name, 901 as its content
   * {"status":..,"errorno":..}, every other command as the whole line.
   */
  private void dispatch(String line)
  {
    try
    {
      JsonObject object = JsonParser.parseString(line).getAsJsonObject();
      // A line that is not a JSON object or has no cmd throws a runtime exception and is only
      // logged; a blank line, for instance, is dropped.
      int cmd = object.get("cmd").getAsInt();
      JsonElement content = object.get("content");
      String msg;
      switch (cmd)
      {
        case 502:
          // For example, {"cmd":502,"content":{"count":120}} posts msg "120".
          msg = content.getAsJsonObject().get("count").getAsString();
          break;
        case 503:
          msg = content.getAsJsonObject().get("songname").getAsString();
          break;
        case 901:
          msg = content.toString();
          break;
        default:
          msg = line;
          break;
      }
      // Checked for each line, so nothing is posted after stop, even for lines already read.
      if (!stopped)
      {
        EventBus.getDefault().post(new SocketMessageEvent(cmd, msg));
      }
    }
    catch (RuntimeException e)
    {
      Logger.error(TAG, "bad line " + line + ": " + e);
    }
  }

  private synchronized void send(final String line)
  {
    // Checked under the lock shared with stop, so no task is ever given to a shut-down executor.
    if (stopped)
    {
      return;
    }
    sender.execute(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          // Null when connect failed or has not run, which is reported as SEND_FAILED like a write
          // error.
          if (writer == null)
          {
            throw new IOException("not connected");
          }
          write(line);
        }
        catch (IOException e)
        {
          Logger.error(TAG, "send: " + e);
          postError(SocketErrors.SEND_FAILED);
        }
      }
    });
  }

  /**
   * The newline ends each message, and flush sends it at once instead of waiting for the buffer to
   * fill.
   */
  private void write(String line) throws IOException
  {
    writer.write(line);
    writer.write('\n');
    writer.flush();
  }

  private void postError(String errorno)
  {
    if (stopped)
    {
      return;
    }
    JsonObject response = new JsonObject();
    response.addProperty("status", 0);
    // Turns e.g. "608" into the number 608, so the posted msg is {"status":0,"errorno":608}.
    response.addProperty("errorno", StringUtils.toInt(errorno));
    EventBus.getDefault().post(new SocketMessageEvent(901, response.toString()));
  }

  /**
   * Closing the socket also closes its streams, which makes a blocked readLine throw and ends the
   * reader.
   */
  private void close()
  {
    Socket s = socket;
    if (s != null)
    {
      try
      {
        s.close();
      }
      catch (IOException e)
      {
        // already closed
      }
    }
  }
}
