/*
 * Base screen that puts whatever content a subclass sets inside its own SwipeBackLayout, so the
 * edge swipe works without the subclass doing anything. onCreate sets up the shared fields and the
 * event registration that onDestroy undoes. setContentView has to come after super.onCreate,
 * because the layout is created there. Key presses go to handleKeyDown first and fall back to the
 * platform's handling only when it returns false.
 */
package com.zaltatro.fanxing.slide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.EventRegistration;
import com.zaltatro.fanxing.base.global.GlobalUser;

/**
 * A screen that the user can close by swiping from the left edge (its content sits in a
 * SwipeBackLayout, getDisplayView()). Gives its subclasses context, activity and fragmentManager,
 * routes keys to handleKeyDown (its fragments first), and delivers its onEvent* handlers.
 */
public class SwipeBackActivity extends FragmentActivity
{
  protected Context context;
  protected Activity activity;
  protected FragmentManager fragmentManager;

  /**
   * Created in onCreate and reused by every setContentView, so it is always the window's real
   * content view.
   */
  private SwipeBackLayout displayView;
  /**
   * Set in onCreate and cleared in onDestroy, and read only by isActivityAlive.
   */
  private boolean alive;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    context = this;
    activity = this;
    fragmentManager = getSupportFragmentManager();
    displayView = new SwipeBackLayout(this);
    alive = true;
    // Paired with unregister in onDestroy, so handlers can receive events for the screen's whole
    // life, including while it is stopped.
    EventRegistration.register(this);
  }

  @Override
  protected void onDestroy()
  {
    alive = false;
    EventRegistration.unregister(this);
    super.onDestroy();
  }

  @Override
  public void setContentView(int layoutResId)
  {
    // Inflated with displayView as parent but not attached, so the root's layout params are read
    // as those of a FrameLayout child.
    setContentView(getLayoutInflater().inflate(layoutResId, displayView, false));
  }

  @Override
  public void setContentView(View view)
  {
    // Replaces any earlier content, so after a second call only the latest view is inside the
    // layout.
    displayView.removeAllViews();
    displayView.addView(view);
    super.setContentView(displayView);
  }

  public Activity getActivity()
  {
    return this;
  }

  public SwipeBackLayout getDisplayView()
  {
    return displayView;
  }

  public void setGestureEnabled(boolean enabled)
  {
    displayView.setEnableGesture(enabled);
  }

  /** Runs the task once the screen's window has been laid out. */
  public void runWhenReady(Runnable task)
  {
    // Posting to the decor view runs the task on the main thread after the pending layout pass.
    getWindow().getDecorView().post(task);
  }

  public boolean isActivityAlive()
  {
    // False both after onDestroy and once finish has been called but the screen is not yet
    // destroyed.
    return alive && !isFinishing();
  }

  /**
   * True when the user is logged in to the app. Otherwise a signed-in account is logged in, and
   * without one the sign-in screen is opened when asked for.
   */
  public boolean checkLogin(boolean openLogin)
  {
    if (GlobalUser.isLogin())
      return true;
    // A positive id means an account is known, so tryLogin is started; this call still returns
    // false and does not wait for that login.
    if (GlobalUser.getKugouId() > 0)
      GlobalUser.tryLogin(this);
    else if (openLogin)
      startActivity(new android.content.Intent(this, com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity.class));
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // A true result stops the key here, so the platform's default handling, such as back closing
    // the screen, does not run.
    if (handleKeyDown(keyCode, event))
      return true;
    return super.onKeyDown(keyCode, event);
  }

  /** A key of the screen; by default its visible fragments get it. True when consumed. */
  protected boolean handleKeyDown(int keyCode, KeyEvent event)
  {
    return BaseFragment.dispatchKeyDown(this, keyCode, event);
  }
}
