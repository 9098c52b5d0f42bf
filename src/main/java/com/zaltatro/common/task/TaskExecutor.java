/*
 * Runs background tasks on one worker thread in submission order.
 */
package com.zaltatro.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background tasks, one after another, off the main thread.
 */
public class TaskExecutor
{
  /**
   * A task that throws does not stop later tasks, because the executor replaces the worker thread.
   * A long task delays every task behind it.
   */
  private static final ExecutorService executor = Executors.newSingleThreadExecutor();

  public static void execute(Runnable task)
  {
    executor.execute(task);
  }
}
