/*
 * Both showDialog overloads set either a text or a view on an AlertDialog.Builder and pass it to
 * show. show adds the buttons, then creates, shows and returns the dialog. Button clicks are
 * passed to the callback along with that dialog, and either button also closes it, as AlertDialog
 * buttons do.
 */
package com.zaltatro.fanxing.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Confirmation dialogs: a message or a view, an OK button and an optional cancel button (null
 * leaves it out), reported to a DialogCallback.
 */
public class DialogUtil
{
  public interface DialogCallback
  {
    void onConfirm(Dialog dialog);

    void onCancel(Dialog dialog);
  }

  public static Dialog showDialog(Context context, String message, String okText, String cancelText, DialogCallback callback)
  {
    return show(new AlertDialog.Builder(context).setMessage(message), okText, cancelText, callback);
  }

  public static Dialog showDialog(Context context, View content, String okText, String cancelText, DialogCallback callback)
  {
    return show(new AlertDialog.Builder(context).setView(content), okText, cancelText, callback);
  }

  private static Dialog show(AlertDialog.Builder builder, String okText, String cancelText, final DialogCallback callback)
  {
    // A one-element array, so the click listeners, made before the dialog exists, can reach it
    // once create has filled it.
    final AlertDialog[] dialog = new AlertDialog[1];
    builder.setPositiveButton(okText, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface d, int which)
      {
        // A null callback is allowed; the buttons then only close the dialog.
        if (callback != null)
          callback.onConfirm(dialog[0]);
      }
    });
    if (cancelText != null)
    {
      builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface d, int which)
        {
          if (callback != null)
            callback.onCancel(dialog[0]);
        }
      });
    }
    dialog[0] = builder.create();
    // Shown at once, so this must run on the main thread with a context that can show a window.
    dialog[0].show();
    return dialog[0];
  }
}
