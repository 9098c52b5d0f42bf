/*
 * Wraps the download speed setting that every file manager download task shares.
 */
package com.zaltatro.common.filemanager.entity;

/**
 * A file download task of the file manager.
 */
public class FileTaskInfo
{
  /** What all download tasks share: the speed they may take, in bytes a second (0: no limit). */
  public static class Holder
  {
    private static final Holder INSTANCE = new Holder();

    /**
     * Volatile, so a limit set on one thread is seen at once by any other thread reading the
     * field.
     */
    private volatile int speedLimit;

    public static Holder getInstance()
    {
      return INSTANCE;
    }

    public void setSpeedLimit(int speedLimit)
    {
      this.speedLimit = speedLimit;
    }
  }
}
