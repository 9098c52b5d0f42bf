/*
 * A single helper that compresses a bitmap into the file at a path and always closes the stream,
 * whatever the outcome.
 */
package com.zaltatro.fanxing.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures to files.
 */
public class BitmapUtils
{
  /** Writes the bitmap to the file in the format (quality 90 for lossy formats); false on failure. */
  public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format)
  {
    FileOutputStream out = null;
    try
    {
      out = new FileOutputStream(path);
      // compress itself returns false when encoding fails, while a missing folder or unwritable
      // path throws FileNotFoundException, caught below.
      return bitmap.compress(format, 90, out);
    }
    catch (IOException e)
    {
      Logger.error("BitmapUtils", "save " + path + ": " + e);
      return false;
    }
    finally
    {
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException e)
        {
          // nothing more to write
        }
      }
    }
  }
}
