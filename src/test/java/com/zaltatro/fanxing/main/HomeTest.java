/*
 * Drives the entrance activity's home screen under Robolectric against the shared stub server,
 * covering the content and menu fragments, the anchor tiles and their timed refresh, the interview
 * banner, the tile and entry clicks, the followed-room count, the music entries' channel and click
 * stats, and the live-entry switch. Most tests call start() first. Tests that need server state,
 * session, flags or config in place before the home loads set it before start(). A test that
 * changes shared server state, such as a room's viewers, puts it back at the end so later tests
 * see the defaults.
 */
package com.zaltatro.fanxing.main;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.MenuCard;
import com.zaltatro.common.channel.ChannelRecorder;
import com.zaltatro.common.config.UrlManager;
import com.zaltatro.common.config.UrlProvider;
import com.zaltatro.common.session.UserSession;
import com.zaltatro.fanxing.HomeTestBase;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.TestServer;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entrance.activity.FXEntranceActivity;
import com.zaltatro.fanxing.information.activity.UserMessageFragment;
import com.zaltatro.fanxing.livehall.FxLiveMainFragment;
import com.zaltatro.fanxing.livehall.bean.LiveClassifyItem;
import com.zaltatro.fanxing.livehall.fragment.ClassifyDetailFragment;
import com.zaltatro.fanxing.livehall.fragment.ListAboutMeFragment;
import com.zaltatro.fanxing.main.entity.CMyLiveRoomEvent;
import com.zaltatro.fanxing.navigation.NavigationFragment;
import com.zaltatro.fanxing.starinterview.activity.StarInterviewHomeFragment;
import com.zaltatro.stub.server.HomeEndpoints;
import com.zaltatro.stub.server.ShowServer;
import com.zaltatro.stub.server.State;
import com.zaltatro.proto.show.Fstarlane;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs H1-H8 on the home screen, through FXEntranceActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends HomeTestBase
{
  @Test
  public void h1StartShowsHomeAsContentAndNavigationAsMenu()
  {
    start();
    assertTrue(top() instanceof MainFragment);
    assertTrue(activity.getMenuFragment() instanceof NavigationFragment);
    // The menu container has to be the card's first child, at index 0.
    assertEquals(0, ((MenuCard) view(R.id.fx_entrance_menu_card)).indexOfChild(view(R.id.fx_entrance_menu_container)));
    assertFalse(activity.isMenuOpen());
    // Opens the menu so the login text inside it can count as shown.
    activity.showMenu(false);
    assertTrue(view(R.id.navigation_login_text).isShown());
  }

  @Test
  public void h2TilesShowTitlesImagesAndViewerCountsRefreshedEvery30Minutes()
  {
    start();
    View all = view(R.id.main_anchor_all_layout);
    View show = view(R.id.main_anchor_show_layout);
    // Waits for the first load: the all-anchors tile shows 1200 from the stub state, while the
    // talent-show tile starts at 0.
    assertTrue(waitFor(() -> text(all, R.id.main_anchor_count_text).equals("1200人")));
    assertEquals("全部主播", text(all, R.id.main_anchor_title_text));
    assertEquals("才艺秀", text(show, R.id.main_anchor_title_text));
    assertEquals("0人", text(show, R.id.main_anchor_count_text));
    assertTrue(((android.widget.ImageView) all.findViewById(R.id.main_anchor_bg_image)).getDrawable() != null);
    // Room 8002 gets 30 viewers on the server; the tiles can only see this on their next fetch.
    State.Room room = server.state.roomById(8002);
    room.viewers = 30;
    // Twenty-nine minutes of looper time must not trigger the refresh, so the show tile has to
    // keep its old count for the whole short wait.
    ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
    assertFalse(waitFor2s(() -> text(show, R.id.main_anchor_count_text).equals("30人")));
    // The thirtieth minute fires the refresh: the show tile reads 30 and the all tile rises by the
    // same 30, so 1200 + 30 = 1230.
    ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
    assertTrue(waitFor(() -> text(show, R.id.main_anchor_count_text).equals("30人")));
    assertEquals("1230人", text(all, R.id.main_anchor_count_text));
    // Restores the shared room so other tests see 0 viewers again.
    room.viewers = 0;
  }

  @Test
  public void h3InterviewBannerFollowsStatusAndHidesOnFailure()
  {
    // the banner's reply reaching a home already left changes nothing
    CountDownLatch left = new CountDownLatch(1);
    // The handler blocks on the latch, so this reply can only be sent after the first activity
    // below has been destroyed.
    server.register("show.interview.url.getbanner", call -> {
      left.await();
      return Fstarlane.SGetInterviewIndex.newBuilder().setInterview(Fstarlane.ShowDetail.newBuilder()).build().toByteArray();
    });
    // Runs a whole activity life cycle while the banner call is still held.
    Robolectric.buildActivity(FXEntranceActivity.class).setup().pause().stop().destroy();
    // Releases the held reply to a home that no longer exists.
    left.countDown();
    // The condition never holds, so this just spends 500 ms and lets the late reply be delivered
    // before the next start.
    TestServer.waitFor(() -> false, 500);
    // Registers the home endpoints again so the banner call is answered normally from here on.
    HomeEndpoints.register(server);
    start();
    TextView banner = (TextView) view(R.id.interview_index_text);
    assertTrue(waitFor(() -> banner.isShown()));
    assertEquals("星星主播 - 夏夜访谈", banner.getText().toString());
    // Index 2 of getCompoundDrawables() is the right-hand drawable, so the banner carries a
    // trailing icon.
    assertTrue(banner.getCompoundDrawables()[2] != null);
    assertFalse(view(R.id.star_interview_nolive).isShown());
    // Status 2 makes the next load swap the banner for the no-live view.
    server.state.interview.status = 2;
    // The changed status is only seen on a new load, which the round trip through backHome brings
    // about.
    backHome();
    assertTrue(waitFor(() -> !banner.isShown() && view(R.id.star_interview_nolive).isShown()));
    server.state.interview.status = 0;
    backHome();
    assertTrue(waitFor(() -> banner.isShown()));
    // A 500 failure from the banner call must hide the banner and show the no-live view, just as
    // status 2 does.
    server.register("show.interview.url.getbanner", call -> { throw new ShowServer.Failure(500, "down"); });
    backHome();
    assertTrue(waitFor(() -> !banner.isShown() && view(R.id.star_interview_nolive).isShown()));
  }

  /** Opens a screen over the home and returns (the home resumes). */
  private static void backHome()
  {
    // Stacks the interview screen over home and then returns to it; idle() after each step runs
    // the queued transactions so the resume has happened before the caller starts waiting.
    activity.startFragment(StarInterviewHomeFragment.class, null);
    idle();
    activity.showMainFragment();
    idle();
  }

  @Test
  public void h4TilesOpenLiveHallAndCategoriesUnlessNetworkLimited()
  {
    start();
    // The all-anchors tile opens the live hall itself rather than a category.
    view(R.id.main_anchor_all_layout).findViewById(R.id.main_anchor_bg_btn).performClick();
    assertTrue(top() instanceof FxLiveMainFragment);
    activity.showMainFragment();
    // The new sound tile opens a category detail with type id 3, the filter off and five sub-items
    // in its list extra.
    view(R.id.main_anchor_new_sound_layout).findViewById(R.id.main_anchor_bg_btn).performClick();
    Fragment detail = top();
    assertTrue(detail instanceof ClassifyDetailFragment);
    assertEquals(3, detail.getArguments().getInt("EXTRA_TYPE_ID"));
    assertFalse(detail.getArguments().getBoolean("EXTRA_HAVE_FILTER"));
    assertEquals(5, detail.getArguments().<LiveClassifyItem.ItemName>getParcelableArrayList("EXTRA_LIST_DATA").size());
    activity.showMainFragment();
    // The idol tile's category detail has the filter on.
    view(R.id.main_anchor_idol_layout).findViewById(R.id.main_anchor_bg_btn).performClick();
    assertTrue(top().getArguments().getBoolean("EXTRA_HAVE_FILTER"));
    activity.showMainFragment();
    // On a mobile LTE connection the live entry stays on home and shows a dialog instead of
    // opening.
    TestServer.network(app, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
    view(R.id.main_live_text_layout).performClick();
    // Reference equality: the top fragment must still be the very same home instance.
    assertTrue(top() == home());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void h5MyFollowByLoginStateAndLiveCount()
  {
    start();
    // With no network, the follow tap only shows the no-network toast.
    TestServer.network(app, null, 0);
    view(R.id.main_my_follow_layout).performClick();
    assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    // On Wi-Fi but not logged in, the tap shows a dialog and does not leave home.
    TestServer.network(app, ConnectivityManager.TYPE_WIFI, 0);
    view(R.id.main_my_follow_layout).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.dismiss();
    assertTrue(top() == home());
    UserSession.setUserId(1001); // account signed in, app not logged in yet
    // With only a session id set, the tap logs the app in first and then opens the follow list, so
    // the check waits for the login round trip.
    view(R.id.main_my_attention_text).performClick();
    assertTrue(waitFor(() -> top() instanceof ListAboutMeFragment));
    assertEquals("follow", top().getArguments().getString("EXTRA_TYPE"));
    assertTrue(GlobalUser.isLogin());
    activity.showMainFragment();
    // Now that the app is logged in, the follow layout opens the list at once, without any wait.
    view(R.id.main_follow_layout).performClick();
    assertTrue(top() instanceof ListAboutMeFragment);
    assertEquals("我关注的", top().getArguments().getString("EXTRA_TITLE"));
    // the followed live-room count (synced once logged in): 5002 live, 5003 not
    TextView live = (TextView) view(R.id.main_my_follow_text);
    TextView total = (TextView) view(R.id.main_my_follow_text_total);
    // One of two rooms live gives the count "1" and the total "/2".
    assertTrue(waitFor(() -> live.getVisibility() == View.VISIBLE && "1".equals(live.getText().toString())));
    assertEquals("/2", total.getText().toString());
    // Counts above 99 are capped, so 120 and 350 both show as "99+".
    EventBus.getDefault().post(new CMyLiveRoomEvent(true, 120, 350));
    assertEquals("99+", live.getText().toString());
    assertEquals("/99+", total.getText().toString());
    // 99 itself is shown in full while 100 is already capped, so the cap starts at 100.
    EventBus.getDefault().post(new CMyLiveRoomEvent(true, 99, 100));
    assertEquals("99", live.getText().toString());
    assertEquals("/99+", total.getText().toString());
    // An event whose first argument is false hides both labels, whatever its counts.
    EventBus.getDefault().post(new CMyLiveRoomEvent(false, 0, 0));
    assertEquals(View.GONE, live.getVisibility());
    assertEquals(View.GONE, total.getVisibility());
  }

  @Test
  public void h6InterviewAndMessageBoxEntries()
  {
    start();
    view(R.id.main_hello_star_text_layout).performClick();
    assertTrue(top() instanceof StarInterviewHomeFragment);
    activity.showMainFragment();
    // A SHOW_RED_DOT event posted before the tap makes the message screen open with hasNewMsg set.
    EventBus.getDefault().post(new com.zaltatro.fanxing.base.entity.UpdateRedDotEvent("SHOW_RED_DOT"));
    view(R.id.msgbox_layout).performClick();
    assertTrue(top() instanceof UserMessageFragment);
    assertTrue(top().getArguments().getBoolean("hasNewMsg"));
  }

  @Test
  public void h7MusicEntriesRecordChannelAndSendClickStat() throws Exception
  {
    // Events are sent only while the app is debuggable (see eventsGoOutOnlyFromTestDevices), so
    // the flag is set before start.
    app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    start();
    // ids and events are parallel arrays, and entry i must record channel i, so the order gives mv
    // 0, chinese 1, foreign 2, scene 3 and hot 4.
    int[] ids = {R.id.main_mv_layout, R.id.main_chinese_text, R.id.main_foreign_text, R.id.main_scene_text, R.id.main_hot_text};
    String[] events = {"main_click_mv", "main_click_chinese", "main_click_foreign", "main_click_scene", "main_click_hot"};
    for (int i = 0; i < ids.length; i++)
    {
      final String event = events[i];
      // The server log keeps events from earlier clicks and tests, so each check looks for a rise
      // over the count taken just before the click.
      final int before = eventCount(event);
      view(ids[i]).performClick();
      assertEquals(i, ChannelRecorder.getLastChannel());
      assertTrue(waitFor(() -> eventCount(event) > before));
    }
  }

  @Test
  public void h8LiveEntrySwitchHidesLiveHallAndStarSections()
  {
    // Set before start so the home is built with the live entry turned off.
    UrlManager.getInstance().setBoolean(UrlProvider.SHOW_LIVE_ENTRY, false);
    start();
    assertEquals(View.GONE, view(R.id.main_livehall_linearlayout).getVisibility());
    assertEquals(View.GONE, view(R.id.main_hello_start_linearlayout).getVisibility());
  }
}
