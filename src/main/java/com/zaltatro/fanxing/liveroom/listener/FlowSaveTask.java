/*
 * A TimerTask, so run is called on the Timer's thread. Each run adds the bytes saved since the
 * last run to savedFlowSize and passes the total and its text to the listener. The listener gets
 * the TextView back and has to move to the main thread before touching it.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.widget.TextView;

import java.util.Locale;
import java.util.TimerTask;

/**
 * The audio mode's saved-data count: each run adds the video the audio mode did not download since
 * the last run (the first run: since the start, the delay) to the amount saved and reports the
 * total to the listener.
 */
public class FlowSaveTask extends TimerTask
{
  /** Bytes a second the video stream takes beyond its sound. */
  static final long SAVED_BYTES_PER_SECOND = 40 * 1024;

  private final long delay;
  private final TextView tv;
  private long savedFlowSize;
  private final SaveFlowListener listener;
  private long lastRun = -1;

  public FlowSaveTask(long delay, TextView tv, long savedFlowSize, SaveFlowListener listener)
  {
    this.delay = delay;
    this.tv = tv;
    this.savedFlowSize = savedFlowSize;
    this.listener = listener;
  }

  @Override
  public void run()
  {
    long now = scheduledExecutionTime();
    // scheduledExecutionTime is the planned time, so a late run does not skew the count. For
    // example, runs planned at 10000 and 12000 ms add 40960 × 2000 / 1000 = 81920 bytes.
    long elapsed = lastRun < 0 ? delay : now - lastRun;
    lastRun = now;
    // Multiplying before dividing keeps the milliseconds from being truncated to whole seconds.
    savedFlowSize += SAVED_BYTES_PER_SECOND * elapsed / 1000;
    listener.saveFlowTimeTaskCallBack(tv, savedFlowSize, format(savedFlowSize));
  }

  static String format(long bytes)
  {
    // Below 1 MiB the text is whole KiB, rounded down: 81920 gives 80K. From 1 MiB on it shows one
    // decimal: 1572864 gives 1.5M.
    if (bytes < 1024 * 1024)
      return String.format(Locale.US, "%dK", bytes / 1024);
    return String.format(Locale.US, "%.1fM", bytes / (1024 * 1024.0));
  }
}
