/*
 * A java.util.Timer whose thread is named TaskTimer and runs as a daemon, so it never keeps the
 * JVM alive by itself.
 */
package com.zaltatro.fanxing.liveroom.listener;

import java.util.Timer;

/**
 * The timer that runs the saved-data rounds (FlowSaveTask) on its own daemon thread.
 */
public class TaskTimer extends Timer
{
  public TaskTimer()
  {
    super("TaskTimer", true);
  }
}
