/*
 * A Runnable that sends one event id to UmsAgent when run, on whatever thread runs it.
 */
package com.zaltatro.common.stat.event.task;

import android.content.Context;

import com.zaltatro.fanxing.analytics.UmsAgent;

/**
 * Reports one click event (an id of StatEventKeys) to the analytics.
 */
public class ClickEventTask implements Runnable
{
  private final Context context;
  private final String eventId;

  /**
   * The context is kept until run, so the task holds a reference to it while queued.
   */
  public ClickEventTask(Context context, String eventId)
  {
    this.context = context;
    this.eventId = eventId;
  }

  @Override
  public void run()
  {
    UmsAgent.onEvent(context, eventId);
  }
}
