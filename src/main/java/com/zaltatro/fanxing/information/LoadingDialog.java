/*
 * Builds indeterminate ProgressDialogs. create returns an unshown one, and both show variants
 * build through create, show the dialog and return it so the caller can dismiss it.
 */
package com.zaltatro.fanxing.information;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A waiting dialog with a spinner and a message.
 */
public class LoadingDialog
{
  /** Creates the dialog without showing it. */
  public static Dialog create(Context context, String message)
  {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setIndeterminate(true);
    dialog.setMessage(message);
    return dialog;
  }

  /** Shows a waiting dialog with the message of the string resource. */
  public static Dialog show(Context context, int messageResId)
  {
    Dialog dialog = create(context, context.getString(messageResId));
    dialog.show();
    return dialog;
  }

  /** Shows a waiting dialog; with a listener it has a cancel button that calls it. */
  public static Dialog show(Context context, DialogInterface.OnClickListener cancelListener)
  {
    // The cast holds because create always builds a ProgressDialog.
    ProgressDialog dialog = (ProgressDialog) create(context, "加载中...");
    // A null listener leaves the dialog with no cancel button, and dismissing it is then the
    // caller's job.
    if (cancelListener != null)
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", cancelListener);
    dialog.show();
    return dialog;
  }
}
