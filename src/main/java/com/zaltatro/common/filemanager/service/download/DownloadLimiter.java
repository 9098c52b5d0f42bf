/*
 * Keeps at most one Holder limited at a time, remembering it so the limit can be lifted later.
 */
package com.zaltatro.common.filemanager.service.download;

import com.zaltatro.common.filemanager.entity.FileTaskInfo;

/**
 * Limits the speed of the file manager's downloads, e.g. while a live video plays.
 */
public class DownloadLimiter
{
  private static FileTaskInfo.Holder limited;

  /** Limits the downloads of the holder to bytesPerSecond. */
  public static synchronized void setLimit(int bytesPerSecond, FileTaskInfo.Holder holder)
  {
    // Any earlier limit is reset to 0 first, so switching holders never leaves the old one
    // throttled.
    clearLimit();
    holder.setSpeedLimit(bytesPerSecond);
    limited = holder;
  }

  /** Lifts the limit set last. */
  public static synchronized void clearLimit()
  {
    // Clearing twice, or before any setLimit, does nothing.
    if (limited != null)
    {
      limited.setSpeedLimit(0);
      limited = null;
    }
  }
}
