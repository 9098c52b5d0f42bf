package com.zaltatro.fanxing.player;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.common.player.liveplayer.PlayController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the live video decoder and its GL renderer (neither is part of this repository).
 * play(url) really opens the stream over HTTP (HttpURLConnection, so the JVM's proxy setting
 * applies) on a thread of its own and reports on the main thread: prepared when the stream answers,
 * an error when it does not (see the PlayController.ERROR_ codes), completion when it ends. After
 * start() the stream is read as it comes; nothing is decoded, and the GL calls only clear the
 * surface. Audio mode stops the view's redrawing; only one player (the owner) holds the decoder.
 */
public class LivePlayer implements PlayController
{
  private static final int MODE_AUDIO = 0;
  private static final int MODE_VIDEO = 1;
  private static final int MODE_SILENT = 2;
  private static final int MODE_UNSILENT = 3;

  private static LivePlayer owner;

  private Handler mainHandler;
  private OnErrorListener errorListener;
  private OnPreparedListener preparedListener;
  private OnCompletionListener completionListener;
  private PlayView playView;
  private int timeoutSeconds = 10;
  private int mode = MODE_VIDEO;
  /** The sound is off (modes 2 and 3); this stand-in has no sound to play. */
  private boolean silent;
  private Stream stream;
  private boolean released;
  private GL10 gl;

  public void init()
  {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void setOnErrorListener(OnErrorListener listener)
  {
    errorListener = listener;
  }

  @Override
  public void setOnPreparedListener(OnPreparedListener listener)
  {
    preparedListener = listener;
  }

  @Override
  public void setOnCompletionListener(OnCompletionListener listener)
  {
    completionListener = listener;
  }

  public void setPlayView(PlayView playView)
  {
    this.playView = playView;
    applyMode();
  }

  @Override
  public void setTimeout(int seconds)
  {
    timeoutSeconds = seconds;
  }

  @Override
  public void play(String url)
  {
    if (released)
      return;
    closeStream();
    stream = new Stream(url, timeoutSeconds * 1000);
    Thread thread = new Thread(stream, "LivePlayer");
    thread.setDaemon(true);
    thread.start();
  }

  @Override
  public void start()
  {
    if (stream != null)
      stream.start();
  }

  @Override
  public void stop()
  {
    closeStream();
  }

  @Override
  public void release()
  {
    closeStream();
    removeOwner();
    released = true;
  }

  @Override
  public boolean isPlaying()
  {
    return stream != null && stream.isPlaying();
  }

  @Override
  public void setMode(int mode)
  {
    switch (mode)
    {
      case MODE_AUDIO:
      case MODE_VIDEO:
        this.mode = mode;
        applyMode();
        break;
      case MODE_SILENT:
        silent = true;
        break;
      case MODE_UNSILENT:
        silent = false;
        break;
    }
  }

  /** Takes the decoder: a player that held it stops. */
  public void grabOwner()
  {
    synchronized (LivePlayer.class)
    {
      if (owner != null && owner != this)
        owner.stop();
      owner = this;
    }
  }

  /** Gives the decoder up, when this player holds it. */
  public void removeOwner()
  {
    synchronized (LivePlayer.class)
    {
      if (owner == this)
        owner = null;
    }
  }

  /** GL thread: the surface is ready. */
  public void onSurfaceCreated(GL10 gl)
  {
    this.gl = gl;
    gl.glClearColor(0f, 0f, 0f, 1f);
  }

  /** GL thread. */
  public void setViewport(int x, int y, int width, int height)
  {
    if (gl != null)
      gl.glViewport(x, y, width, height);
  }

  /** GL thread: draws the current frame (a cleared surface: nothing is decoded). */
  public void drawFrame()
  {
    if (gl != null)
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
  }

  /** Audio mode needs no frames: the view draws only on request then. */
  private void applyMode()
  {
    if (playView != null)
      playView.setRenderMode(mode == MODE_AUDIO ? GLSurfaceView.RENDERMODE_WHEN_DIRTY
          : GLSurfaceView.RENDERMODE_CONTINUOUSLY);
  }

  private void closeStream()
  {
    if (stream != null)
    {
      stream.close();
      stream = null;
    }
  }

  /** One opened stream, read on its own thread. */
  private class Stream implements Runnable
  {
    private final String url;
    private final int timeoutMillis;
    private HttpURLConnection connection;
    private boolean closed;
    private boolean started;
    private boolean prepared;
    private boolean ended;

    Stream(String url, int timeoutMillis)
    {
      this.url = url;
      this.timeoutMillis = timeoutMillis;
    }

    synchronized void start()
    {
      started = true;
      notifyAll();
    }

    synchronized boolean isPlaying()
    {
      return prepared && started && !ended && !closed;
    }

    void close()
    {
      HttpURLConnection open;
      synchronized (this)
      {
        closed = true;
        open = connection;
        notifyAll();
      }
      if (open != null)
        open.disconnect();
    }

    @Override
    public void run()
    {
      try
      {
        // An rtmp:// stream is read through its HTTP tunnel at the same address.
        URL target = new URL(url.replaceFirst("^rtmp://", "http://"));
        if (!target.getProtocol().startsWith("http"))
          throw new IOException("not an http stream: " + url);
        HttpURLConnection open = (HttpURLConnection) target.openConnection();
        open.setConnectTimeout(timeoutMillis);
        open.setReadTimeout(timeoutMillis);
        synchronized (this)
        {
          if (closed)
            return;
          connection = open;
        }
        int status = open.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK)
        {
          report(status == HttpURLConnection.HTTP_NOT_FOUND ? ERROR_NOT_FOUND : ERROR_STREAM, status);
          return;
        }
        InputStream in = open.getInputStream();
        synchronized (this)
        {
          prepared = true;
        }
        report(0, 0);
        synchronized (this)
        {
          while (!started && !closed)
            wait();
        }
        byte[] buffer = new byte[8192];
        while (!isClosed() && in.read(buffer) >= 0)
        {
        }
        synchronized (this)
        {
          ended = true;
        }
        report(-1, 0);
      }
      catch (SocketTimeoutException e)
      {
        report(ERROR_TIMEOUT, 0);
      }
      catch (IOException e)
      {
        report(isPrepared() ? ERROR_STREAM : ERROR_CONNECT, 0);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
      }
      finally
      {
        synchronized (this)
        {
          ended = true;
        }
        if (connection != null)
          connection.disconnect();
      }
    }

    private synchronized boolean isClosed()
    {
      return closed;
    }

    private synchronized boolean isPrepared()
    {
      return prepared;
    }

    /** On the main thread, unless this stream was closed: 0 prepared, -1 completion, else error. */
    private void report(final int what, final int extra)
    {
      if (isClosed())
        return;
      mainHandler.post(new Runnable()
      {
        @Override
        public void run()
        {
          if (stream != Stream.this || isClosed())
            return;
          if (what == 0)
          {
            if (preparedListener != null)
              preparedListener.onPrepared(LivePlayer.this);
          }
          else if (what == -1)
          {
            stream = null;
            if (completionListener != null)
              completionListener.onCompletion(LivePlayer.this);
          }
          else
          {
            stream = null;
            if (errorListener != null)
              errorListener.onError(LivePlayer.this, what, extra);
          }
        }
      });
    }
  }
}
