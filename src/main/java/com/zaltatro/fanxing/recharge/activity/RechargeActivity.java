/*
 * Only passes its title text to SimpleScreenActivity and has no behaviour of its own.
 */
package com.zaltatro.fanxing.recharge.activity;

import com.zaltatro.fanxing.base.SimpleScreenActivity;

/**
 * The recharge screen.
 */
public class RechargeActivity extends SimpleScreenActivity
{
  public RechargeActivity()
  {
    super("充值");
  }
}
