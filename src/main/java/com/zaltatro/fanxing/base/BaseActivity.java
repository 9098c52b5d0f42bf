/*
 * Registers with EventRegistration from onCreate to onDestroy. Keys go first to the fragments, and
 * only when none consumes one does the default handling run.
 */
package com.zaltatro.fanxing.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

/**
 * The app's activity: EventBus delivery of its onEvent* handlers and the back key routed to its
 * fragments first.
 */
public class BaseActivity extends FragmentActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    EventRegistration.register(this);
  }

  @Override
  protected void onDestroy()
  {
    // Unregisters before super.onDestroy, just as registration comes after super.onCreate.
    EventRegistration.unregister(this);
    super.onDestroy();
  }

  public Activity getActivity()
  {
    return this;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (BaseFragment.dispatchKeyDown(this, keyCode, event))
      return true;
    return super.onKeyDown(keyCode, event);
  }
}
