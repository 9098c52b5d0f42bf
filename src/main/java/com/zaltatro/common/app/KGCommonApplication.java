/*
 * Gives code without a Context the process-wide application context, and closes the whole app on
 * request. onCreate stores the context, registers the first release hook and starts tracking every
 * created activity until it is destroyed. exitApp then uses both static lists: it runs the hooks
 * in registration order and afterwards finishes every tracked activity.
 */
package com.zaltatro.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.zaltatro.common.app.lifecycle.IAppRelease;
import com.zaltatro.fanxing.liveroom.activity.ReleaseLiveStateImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: gives the process-wide context to code that has none, and exits the app,
 * running the registered release hooks first.
 */
public class KGCommonApplication extends Application
{
  /**
   * Null until onCreate runs, so callers that run earlier get null from getContext.
   */
  private static Context context;
  /**
   * Kept in registration order; exitApp walks it front to back, so the hook registered in onCreate
   * always runs first.
   */
  private static final List<IAppRelease> releaseHooks = new ArrayList<IAppRelease>();
  private static final List<Activity> activities = new ArrayList<Activity>();

  @Override
  public void onCreate()
  {
    super.onCreate();
    context = getApplicationContext();
    // Empties the list first, so the hook registered on the next line is the first entry.
    releaseHooks.clear();
    registerAppRelease(new ReleaseLiveStateImpl());
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks()
    {
      @Override
      public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState)
      {
        // Each activity stays in the list from creation until destruction, which is the set
        // exitApp finishes.
        activities.add(activity);
      }

      @Override
      public void onActivityDestroyed(Activity activity)
      {
        activities.remove(activity);
      }

      @Override
      public void onActivityStarted(Activity activity)
      {
      }

      @Override
      public void onActivityResumed(Activity activity)
      {
      }

      @Override
      public void onActivityPaused(Activity activity)
      {
      }

      @Override
      public void onActivityStopped(Activity activity)
      {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState)
      {
      }
    });
  }

  public static Context getContext()
  {
    return context;
  }

  public static void registerAppRelease(IAppRelease hook)
  {
    releaseHooks.add(hook);
  }

  /** Exits the app: runs every release hook, then finishes every open screen. */
  public static void exitApp(Activity activity)
  {
    // Iterates over a copy, so a hook that registers another hook while it runs does not break the
    // loop.
    for (IAppRelease hook : new ArrayList<IAppRelease>(releaseHooks))
      hook.release();
    // Also iterates over a copy, because finishing an activity leads to onActivityDestroyed, which
    // removes it from the live list.
    for (Activity open : new ArrayList<Activity>(activities))
      open.finish();
    if (activity != null)
      activity.finish();
  }
}
