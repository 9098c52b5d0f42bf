/*
 * Readies a path for writing: its parent directories are made and, in replace mode, an old file is
 * removed. The File is returned without being created.
 */
package com.zaltatro.common.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil
{
  /** Mode of prepareFile: the file is written anew, an old one at the path is deleted. */
  public static final int MODE_REPLACE = 1;

  /** Makes the directories of the path; with MODE_REPLACE an old file there is deleted. */
  public static File prepareFile(String path, int mode)
  {
    File file = new File(path);
    // A bare name such as "out.txt" has no parent, so no directory is made; any mode but
    // MODE_REPLACE keeps an existing file.
    File dir = file.getParentFile();
    if (dir != null && !dir.exists())
      dir.mkdirs();
    if (mode == MODE_REPLACE && file.exists())
      file.delete();
    return file;
  }
}
