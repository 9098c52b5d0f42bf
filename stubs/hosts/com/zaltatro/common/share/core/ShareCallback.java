package com.zaltatro.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zaltatro.common.app.KGCommonApplication;

/**
 * Stand-in for the share SDK's result callback (not part of this repository): tells the user how
 * a share started by ShareHelper ended.
 */
public class ShareCallback
{
  private Context context;

  public void init()
  {
    context = KGCommonApplication.getContext();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode != ShareHelper.REQUEST_SHARE || context == null)
      return;
    Toast.makeText(context, resultCode == Activity.RESULT_OK ? "分享成功" : "分享已取消", Toast.LENGTH_SHORT).show();
  }
}
