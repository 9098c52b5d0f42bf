/*
 * Starts the recharge activity from any given context with a plain explicit intent that carries no
 * extras.
 */
package com.zaltatro.fanxing.mall.helper;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.recharge.activity.RechargeActivity;

/**
 * Opens the recharge screen.
 */
public class RechargeHelper
{
  public static void openRecharge(Context context)
  {
    context.startActivity(new Intent(context, RechargeActivity.class));
  }
}
