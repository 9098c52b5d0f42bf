package com.zaltatro.common.share.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the share SDK (not part of this repository): shares a text and an image through the
 * system's share screen (ACTION_SEND); the result comes back to the activity's onActivityResult
 * with REQUEST_SHARE, which hands it to this helper and to ShareCallback.
 */
public class ShareHelper
{
  public static final int REQUEST_SHARE = 0x5348;

  private boolean ready;

  public void init()
  {
    ready = true;
  }

  /**
   * Opens the share screen with the text and the image (a local file path or an http URL; none
   * when empty). false before init().
   */
  public boolean share(Activity activity, String text, String image)
  {
    if (!ready)
      return false;
    Intent send = new Intent(Intent.ACTION_SEND);
    send.putExtra(Intent.EXTRA_TEXT, text);
    if (TextUtils.isEmpty(image))
    {
      send.setType("text/plain");
    }
    else
    {
      send.setType("image/*");
      send.putExtra(Intent.EXTRA_STREAM, image.startsWith("http") ? Uri.parse(image) : Uri.fromFile(new File(image)));
    }
    activity.startActivityForResult(Intent.createChooser(send, "分享到"), REQUEST_SHARE);
    return true;
  }

  /**
   * The activity's results. The SDK's own screens (sign-in to a platform) report here; the system
   * share screen needs nothing back, and ShareCallback tells its result.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
  }
}
