/*
 * Static helper that saves a bitmap to a file as PNG.
 */
package com.zaltatro.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files.
 */
public class BitmapUtil
{
  /** Writes the bitmap as a PNG to the path; false when it could not be written. */
  public static boolean saveBitmap(Context context, Bitmap bitmap, String path)
  {
    // try-with-resources closes the stream whether compress succeeds, fails or throws.
    try (FileOutputStream out = new FileOutputStream(path))
    {
      // PNG is lossless, so the quality of 100 has no effect. compress returns false when encoding
      // fails.
      return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    catch (IOException e)
    {
      // A path that cannot be opened throws FileNotFoundException, an IOException, which is logged
      // here and reported as false.
      DebugLog.logError("BitmapUtil", e.getMessage());
      return false;
    }
  }
}
