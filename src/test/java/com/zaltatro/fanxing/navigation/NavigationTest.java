/*
 * Exercises the entrance activity's navigation menu: sign-in through the login screen and the app
 * login that follows, the logout broadcast, the menu grid's targets, the user-info, home, skin,
 * server-picker and exit entries, the stop-service dialog, and push messages with their red dots,
 * notices and sampled stat. Screens that are separate activities are checked through the intent
 * they start, read with nextStarted() after idling. A few of those screens are then built with
 * Robolectric and driven by child index. Tests that change the stub server's users or the base URL
 * set them back before returning.
 */
package com.zaltatro.fanxing.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.session.UserSession;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.entity.StopServiceEvent;
import com.zaltatro.fanxing.base.entity.UpdateRedDotEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.information.InformationMyInfoActivity;
import com.zaltatro.fanxing.livehall.activity.ListAboutMeActivity;
import com.zaltatro.fanxing.livehall.activity.LiveHallCommonSwipeActivity;
import com.zaltatro.fanxing.livehall.fragment.SearchMainFragment;
import com.zaltatro.fanxing.liveroom.activity.LiveRoomActivity;
import com.zaltatro.fanxing.HomeTestBase;
import com.zaltatro.fanxing.main.livecount.SyncCMyLiveRoomCountHelper;
import com.zaltatro.fanxing.mall.MallActivity;
import com.zaltatro.fanxing.pro.base.ServerConfig;
import com.zaltatro.fanxing.starinterview.activity.StarInterviewLiveRoomActivity;
import com.zaltatro.fanxing.starinterview.activity.StarInterviewHomeFragment;
import com.zaltatro.stub.server.StatsLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H9-H14: sign-in, logout, the menu, push; through FXEntranceActivity and its menu. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends HomeTestBase
{
  private static String menuText(int id)
  {
    return ((TextView) view(id)).getText().toString();
  }

  private static List<String> menuItems()
  {
    // Reads the labels held by the grid's adapter rather than its laid-out children, so every item
    // counts, shown or not.
    GridView grid = (GridView) view(R.id.menu_gridview);
    List<String> items = new ArrayList<String>();
    for (int i = 0; i < grid.getAdapter().getCount(); i++)
      items.add(grid.getAdapter().getItem(i).toString());
    return items;
  }

  private static Intent nextStarted()
  {
    // Idles first so click handlers posted to the looper have run and started their activity.
    idle();
    // Robolectric's getNextStartedActivity removes the intent it returns and gives null when
    // nothing was started, which some tests assert.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void h9SignInThenAppLoginShowsUserInMenu()
  {
    start();
    activity.showMenu(false);
    view(R.id.navigation_login_text).performClick();
    Intent signIn = nextStarted();
    assertEquals(KgUserLoginAndRegActivity.class.getName(), signIn.getComponent().getClassName());
    Activity screen = Robolectric.buildActivity(KgUserLoginAndRegActivity.class, signIn).setup().get();
    // The login form is read by position: child 1 is the account field and child 2 the submit
    // button.
    LinearLayout form = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    ((Button) form.getChildAt(2)).performClick();
    // Submitting the default account ends with the menu's user block shown, after the app login
    // that follows sign-in.
    assertTrue(waitFor(() -> view(R.id.navigation_user_info_layout).isShown()));
    // From the stub state, the default account is app user 5001 with nickname 小鱼 and 12 coins.
    assertEquals(5001, GlobalUser.getFanxingId());
    assertEquals("小鱼", menuText(R.id.navigation_nickname_text));
    assertEquals("星币：12", menuText(R.id.navigation_remainder_text));
    assertTrue(waitFor(() -> ((com.zaltatro.common.volley.toolbox.NetworkImageView) view(R.id.navigation_user_image)).getDrawable() != null));
    assertFalse(view(R.id.navigation_login_layout).isShown());
  }

  @Test
  public void h9RefusedLoginShowsGetUserInfoAndTapLogsInOnceKnown()
  {
    start();
    activity.showMenu(false);
    view(R.id.navigation_login_text).performClick();
    Activity screen = Robolectric.buildActivity(KgUserLoginAndRegActivity.class, nextStarted()).setup().get();
    // Same login screen, but with an account the stub does not know.
    LinearLayout form = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    ((EditText) form.getChildAt(1)).setText("1099"); // an account the server does not know
    ((Button) form.getChildAt(2)).performClick();
    String getUserInfo = app.getString(R.string.navigation_get_userinfo);
    // The failed app login leaves the login text reading the "get user info" string instead of
    // showing the user block.
    assertTrue(waitFor(() -> getUserInfo.equals(menuText(R.id.navigation_login_text))));
    // Gives the known user the typed account id, so tapping the text again retries the login and
    // now succeeds.
    server.state.userByKugouId(1001).kugouId = 1099;
    view(R.id.navigation_login_text).performClick();
    assertTrue(waitFor(() -> view(R.id.navigation_user_info_layout).isShown()));
    // Restores the id 1001 for other tests.
    server.state.userByKugouId(1099).kugouId = 1001;
  }

  @Test
  public void h9AccountWithoutAppLoginShowsGetUserInfoAndTapLogsIn()
  {
    // A fractional balance shows that the balance keeps its decimals: 12.5 becomes "星币：12.5".
    server.state.userByKugouId(1001).coin = 12.5;
    UserSession.setUserId(1001);
    start();
    assertEquals(app.getString(R.string.navigation_get_userinfo), menuText(R.id.navigation_login_text));
    view(R.id.navigation_login_text).performClick();
    // The in-progress string appears straight after the tap, before the reply arrives.
    assertEquals(app.getString(R.string.navigation_geting_userinfo), menuText(R.id.navigation_login_text));
    assertTrue(waitFor(() -> GlobalUser.isLogin() && view(R.id.navigation_user_info_layout).getVisibility() == View.VISIBLE));
    assertEquals("星币：12.5", menuText(R.id.navigation_remainder_text));
    // Restores the default balance.
    server.state.userByKugouId(1001).coin = 12.0;
  }

  @Test
  public void h10LogoutBroadcastClearsUserCountsAndShowsLogin()
  {
    // Logging in before start makes the followed-room count sync run.
    login(1001);
    start();
    assertTrue(waitFor(() -> view(R.id.main_my_follow_text).getVisibility() == View.VISIBLE));
    assertTrue(SyncCMyLiveRoomCountHelper.getInstance().running);
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    notifications.notify(8001, new Notification()); // a live notice of a followed star
    // The broadcast must stop the sync, cancel the followed star's notice, zero the session id,
    // clear the user and reset the menu; idle() lets the receiver run before the checks.
    app.sendBroadcast(new Intent("com.zaltatro.android.user_logout"));
    idle();
    assertFalse(SyncCMyLiveRoomCountHelper.getInstance().running);
    assertEquals(0, shadowOf(notifications).size());
    assertEquals(0, UserSession.getUserId());
    assertNull(GlobalUser.getUserInfo());
    assertEquals(View.GONE, view(R.id.main_my_follow_text).getVisibility());
    assertEquals(View.VISIBLE, view(R.id.navigation_login_layout).getVisibility());
    assertEquals(View.GONE, view(R.id.navigation_user_info_layout).getVisibility());
    assertEquals(app.getString(R.string.navigation_login), menuText(R.id.navigation_login_text));
  }

  @Test
  public void h11MenuGridOpensItsScreens()
  {
    start();
    // "我管理的" is absent while logged out and, after the login below, appears at index 2.
    assertFalse(menuItems().contains("我管理的"));
    // While logged out, recharge only shows a dialog; after the login below, the same item starts
    // the recharge activity.
    clickMenu("充值");
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    clickMenu("商城");
    assertEquals(MallActivity.class.getName(), nextStarted().getComponent().getClassName());
    clickMenu("搜索");
    Intent search = nextStarted();
    assertEquals(LiveHallCommonSwipeActivity.class.getName(), search.getComponent().getClassName());
    assertEquals(SearchMainFragment.class.getName(), search.getStringExtra("EXTRA_CLASS"));
    // Only a session id is set, so the next item has to log in before it opens its list.
    UserSession.setUserId(1001);
    clickMenu("我看过的"); // logs in first, then opens the list
    // The one-slot array lets the lambda keep the intent it polled, since each call to
    // getNextStartedActivity removes what it returns.
    final Intent[] started = new Intent[1];
    assertTrue(waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
    Intent looked = started[0];
    assertEquals(ListAboutMeActivity.class.getName(), looked.getComponent().getClassName());
    assertEquals("我看过的", looked.getStringExtra("EXTRA_TITLE"));
    assertEquals("history", looked.getStringExtra("EXTRA_TYPE"));
    assertTrue(waitFor(() -> menuItems().indexOf("我管理的") == 2));
    clickMenu("我管理的");
    assertEquals("manager", nextStarted().getStringExtra("EXTRA_TYPE"));
    clickMenu("充值");
    assertEquals("com.zaltatro.fanxing.recharge.activity.RechargeActivity", nextStarted().getComponent().getClassName());
    // a login that ends after the menu was left opens nothing
    GlobalUser.clear();
    clickMenu("我关注的");
    // The activity is paused before the login reply comes back, so the finished login must start
    // nothing.
    controller.pause();
    assertTrue(waitFor(() -> GlobalUser.isFanxingUserExist()));
    assertNull(nextStarted());
    // Resumes so the activity is in a normal state again when the test ends.
    controller.resume();
  }

  @Test
  public void h12UserInfoHomeExitAndSkin()
  {
    login(1001);
    start();
    activity.showMenu(false);
    view(R.id.navigation_user_info_details_layout).performClick();
    Intent info = nextStarted();
    assertEquals(InformationMyInfoActivity.class.getName(), info.getComponent().getClassName());
    // The info screen receives app user id 5001 as a long extra.
    assertEquals(5001L, info.getLongExtra("target_user_id", 0));
    // Puts a screen over home so the home entry has something to return from.
    home().startFragment(StarInterviewHomeFragment.class, null);
    assertTrue(top() instanceof StarInterviewHomeFragment);
    activity.showMenu(false);
    view(R.id.fx_menu_change_bg_layout).performClick();
    // The skin entry starts no activity.
    assertNull(nextStarted());
    app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // a debug build: the server picker
    // The home entry pops back to home, closes the menu and, in a debug build, shows the server
    // picker.
    view(R.id.navigation_home_text).performClick();
    assertTrue(top() == home());
    assertFalse(activity.isMenuOpen());
    AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
    // Item 0 of the picker is the current base address.
    assertEquals("http://server.example/show7", picker.getListView().getAdapter().getItem(0));
    shadowOf(picker).clickOnItem(2); // typed by hand
    AlertDialog typed = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) shadowOf(typed).getView()).setText("http://other.example/show7");
    // Confirming sets ServerConfig.baseUrl to the typed address.
    typed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("http://other.example/show7", ServerConfig.baseUrl);
    // Puts the base address back for later tests.
    ServerConfig.baseUrl = "http://server.example/show7";
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The exit entry must finish the activity and cancel this notice too.
    notifications.notify(1, new Notification());
    view(R.id.navigation_exit_btn).performClick();
    assertTrue(activity.isFinishing());
    assertEquals(0, shadowOf(notifications).size());
  }

  @Test
  public void h13OpeningMenuLogsInAndStopServiceShowsDialogOnlyWhileOpen()
  {
    // Only the session id is set, so the app login is left to the menu opening.
    UserSession.setUserId(1001);
    app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // analytics events go out
    start();
    // While the menu is closed, StopServiceEvent shows no dialog.
    EventBus.getDefault().post(new StopServiceEvent());
    assertNull(ShadowDialog.getLatestDialog());
    // Counted before the menu opens, so the show event only has to rise afterwards.
    final int shown = eventCount("fx_navigation_show");
    activity.showMenu(true);
    assertTrue(waitFor(() -> GlobalUser.isLogin() && view(R.id.navigation_nickname_text).isShown()));
    assertTrue(waitFor(() -> eventCount("fx_navigation_show") > shown));
    EventBus.getDefault().post(new StopServiceEvent());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // button1 is the dialog's positive button, and clicking it closes the menu.
    ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    idle();
    assertFalse(activity.isMenuOpen());
  }

  /**
   * Collects the method of every red-dot event on the default bus; greenrobot EventBus finds
   * onEvent by its name, so the method must stay public.
   */
  public static class DotCounter
  {
    final List<String> dots = new ArrayList<String>();

    public void onEvent(UpdateRedDotEvent event)
    {
      dots.add(event.method);
    }
  }

  /** Push: system types 1-4 and >8 but 21 show the red dots; 5 and 7 post a notice; 6, 8 nothing. */
  @Test
  public void h14PushMessagesRedDotsNotificationsAndPullStat() throws Exception
  {
    start();
    DotCounter counter = new DotCounter();
    // Registered before the pushes so no dot is missed.
    EventBus.getDefault().register(counter);
    final List<String> dots = counter.dots;
    // Of these eight types, only 1, 4 and 9 fall in the dot ranges, which gives dots.size() == 3.
    for (String type : new String[] {"0", "1", "4", "9", "21", "6", "8", "-1"})
      server.push("fanxing", "{\"type\":" + type + ",\"roomId\":\"8001\"}");
    // Type 5 with an alert and type 7 produce the two notices, with ids from rooms 8001 and 8002.
    server.push("fanxing", "{\"type\":5,\"roomId\":\"8001\",\"alert\":\"开播啦\"}");
    server.push("fanxing", "{\"type\":7,\"roomId\":\"8002\"}");
    // the next pull's stat 100117 is sampled: the random source is set to a seed that sends it
    Field field = NetworkTypes.class.getDeclaredField("random");
    field.setAccessible(true);
    // Finds the first seed whose first nextFloat() is below 0.1, so the sampling draw after
    // reseeding lets the stat through.
    long seed = 0;
    while (new Random(seed).nextFloat() >= 0.1f)
      seed++;
    ((Random) field.get(null)).setSeed(seed);
    // Sixty seconds of looper time let the next pull run.
    ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The result is kept so the counter can be unregistered before any assert fails.
    boolean arrived = waitFor(() -> shadowOf(manager).size() == 2 && dots.size() == 3);
    EventBus.getDefault().unregister(counter);
    assertTrue(arrived);
    assertEquals(View.VISIBLE, view(R.id.msgbox_layout).getVisibility());
    assertEquals(View.VISIBLE, view(R.id.system_message_img).getVisibility());
    assertEquals(View.VISIBLE, view(R.id.fx_entrance_red_dot).getVisibility());
    // Each notice's PendingIntent is unwrapped to its saved intent to check which screen and room
    // it opens.
    Intent room = shadowOf(shadowOf(manager).getNotification(8001).contentIntent).getSavedIntent();
    assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
    assertEquals("8001", room.getStringExtra("KEY_ROOMID"));
    Intent interview = shadowOf(shadowOf(manager).getNotification(8002).contentIntent).getSavedIntent();
    assertEquals(StarInterviewLiveRoomActivity.class.getName(), interview.getComponent().getClassName());
    // Polls the realtime stats log for a 100117 entry whose state is 1.
    assertTrue(waitFor(() -> {
      for (StatsLog.Entry entry : server.stats.all("ktv.stats.url.realtime"))
        if ("100117".equals(entry.params.get("type")) && "1".equals(entry.params.get("state")))
          return true;
      return false;
    }));
  }
}
