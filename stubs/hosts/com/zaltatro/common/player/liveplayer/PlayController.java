package com.zaltatro.common.player.liveplayer;

/**
 * Stand-in for the live video decoder's control interface (the decoder and its GL renderer are not
 * part of this repository; com.zaltatro.fanxing.player.LivePlayer stands in for them). A player
 * opens a stream URL, reports prepared, error or completion on the main thread, and plays after
 * start().
 */
public interface PlayController
{
  /** The stream could not be opened (no connection, unusable URL). */
  int ERROR_CONNECT = 2;
  /** The stream did not answer within the timeout. */
  int ERROR_TIMEOUT = 3;
  /** There is no such stream (HTTP 404): the room is not live. */
  int ERROR_NOT_FOUND = 4;
  /** The stream answered with another status, or broke while playing. */
  int ERROR_STREAM = 5;

  /** errocode: one of the ERROR_ codes; extra: the HTTP status when there was one, else 0. */
  interface OnErrorListener
  {
    void onError(PlayController pc, int errocode, int extra);
  }

  interface OnPreparedListener
  {
    void onPrepared(PlayController pc);
  }

  interface OnCompletionListener
  {
    void onCompletion(PlayController mp);
  }

  void setOnErrorListener(OnErrorListener listener);

  void setOnPreparedListener(OnPreparedListener listener);

  void setOnCompletionListener(OnCompletionListener listener);

  /** Opens the stream at url, dropping the one open before. */
  void play(String url);

  /** Plays the prepared stream. */
  void start();

  /** Closes the stream; no callback follows. */
  void stop();

  void release();

  boolean isPlaying();

  /** 0 audio only, 1 video, 2 silent, 3 sound on again. */
  void setMode(int mode);

  /** Seconds the next play() waits for the stream to answer. */
  void setTimeout(int seconds);
}
