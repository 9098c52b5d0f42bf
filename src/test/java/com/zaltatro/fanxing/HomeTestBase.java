/*
 * Shared setup for Robolectric tests of the home screen. Each test begins with a clean user
 * session, wifi, and the live room count helper marked as logged in, then calls start to launch
 * the entrance activity and wait for its first server replies. The static fields hold the running
 * app, server, controller and activity, so the helper methods reach them without parameters.
 * tearDown waits briefly, destroys the activity, and restores the server endpoints and state that
 * tests may change.
 */
package com.zaltatro.fanxing;

import android.app.Application;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.common.config.UrlProvider;
import com.zaltatro.common.session.UserSession;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entrance.activity.FXEntranceActivity;
import com.zaltatro.fanxing.main.MainFragment;
import com.zaltatro.fanxing.main.livecount.SyncCMyLiveRoomCountHelper;
import com.zaltatro.stub.server.HomeEndpoints;
import com.zaltatro.stub.server.ShowServer;
import com.zaltatro.stub.server.StatsLog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** What the home-area tests share: the server stand-in, FXEntranceActivity started and stopped, waits. */
public abstract class HomeTestBase
{
  /**
   * Static so the static helpers can use them; each test's setUp and start overwrite them.
   */
  protected static Application app;
  protected static ShowServer server;
  protected static ActivityController<FXEntranceActivity> controller;
  protected static FXEntranceActivity activity;

  @Before
  public void setUp()
  {
    app = RuntimeEnvironment.getApplication();
    server = TestServer.get();
    TestServer.network(app, ConnectivityManager.TYPE_WIFI, 0);
    // User id 0 with mobile data not allowed; tests call login to become a user.
    UserSession.setUserId(0);
    UserSession.setMobileNetworkAllowed(false);
    GlobalUser.clear();
    SyncCMyLiveRoomCountHelper.getInstance().setHaveLoginFx(true);
  }

  @After
  public void tearDown()
  {
    // The condition never holds, so this always runs the looper for the full 300 ms before the
    // activity goes.
    TestServer.waitFor(() -> false, 300); // replies under way reach the screen that asked
    if (controller != null)
      controller.pause().stop().destroy();
    controller = null;
    SyncCMyLiveRoomCountHelper.getInstance().stop();
    // Restores settings, handlers and interview status that a test may have changed; the server
    // itself is shared and never restarted, so later tests would otherwise inherit them.
    UrlManager.getInstance().setBoolean(UrlProvider.SHOW_LIVE_ENTRY, true);
    HomeEndpoints.register(server);
    server.state.interview.status = 1;
  }

  protected static FXEntranceActivity start()
  {
    controller = Robolectric.buildActivity(FXEntranceActivity.class).setup();
    activity = controller.get();
    // the home's first replies (viewer counts, interview banner) arrive before the test goes on
    assertTrue(waitFor(() -> text(view(R.id.main_anchor_all_layout), R.id.main_anchor_count_text).endsWith("人")
        && (view(R.id.interview_index_text).getVisibility() == View.VISIBLE
        || view(R.id.star_interview_nolive).getVisibility() == View.VISIBLE)));
    return activity;
  }

  protected static void idle()
  {
    // Runs only tasks already due; unlike waitFor it neither sleeps nor gives background threads
    // time to reply.
    ShadowLooper.idleMainLooper();
  }

  protected static boolean waitFor(Callable<Boolean> condition)
  {
    return TestServer.waitFor(condition, 8000);
  }

  protected static View view(int id)
  {
    return activity.findViewById(id);
  }

  protected static String text(View parent, int id)
  {
    // Throws ClassCastException when the id is not a TextView, and NullPointerException when it is
    // absent under the parent.
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  protected static Fragment top()
  {
    // Idling first runs pending fragment transactions, which commit on a later main looper turn,
    // so the result reflects the last click.
    idle();
    return activity.getSupportFragmentManager().findFragmentById(R.id.fx_entrance_content_container);
  }

  protected static MainFragment home()
  {
    // Null when no fragment was added under the main fragment's class name tag.
    return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
  }

  /** Taps the menu grid's entry with the label. */
  protected static void clickMenu(String label)
  {
    GridView grid = (GridView) view(R.id.menu_gridview);
    // Clicks every entry whose item's toString equals the label, passing a null item view; with no
    // match nothing is clicked and the test goes on.
    for (int i = 0; i < grid.getAdapter().getCount(); i++)
      if (grid.getAdapter().getItem(i).toString().equals(label))
        grid.performItemClick(null, i, i);
    idle();
  }

  /** How often the analytics event reached the server stand-in (events go out from test devices). */
  protected static int eventCount(String eventId)
  {
    int count = 0;
    // Counts entries logged under the stats event key whose eventidentifier parameter equals the
    // id; a null eventId throws.
    for (StatsLog.Entry entry : server.stats.all("ktv.stats.url.event"))
      if (eventId.equals(entry.params.get("eventidentifier")))
        count++;
    return count;
  }

  protected static void login(long kugouId)
  {
    UserSession.setUserId(kugouId);
    GlobalUser.tryLogin(app);
    // Fails the test if the session's user is not known as a fanxing user within 8 s.
    assertTrue(waitFor(() -> GlobalUser.isFanxingUserExist()));
  }

  protected static boolean waitFor2s(Callable<Boolean> condition)
  {
    // Same polling as waitFor, with a 1500 ms limit.
    return TestServer.waitFor(condition, 1500);
  }
}
