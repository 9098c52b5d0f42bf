/*
 * Sets up what every live-room test shares: the application, a server whose state tests may edit
 * under its lock, a Wi-Fi connection and a logged-out user. A test opens the room with open or
 * enterLive, which set controller and room. The other helpers read or drive that room's views,
 * dialogs, toasts and started intents, so they need an open room first. tearDown destroys the room
 * if it is still alive and restores every user's coins as saved in setUp.
 */
package com.zaltatro.fanxing.liveroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.common.session.UserSession;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.fanxing.TestServer;
import com.zaltatro.fanxing.Views;
import com.zaltatro.fanxing.base.AppPreferences;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.liveroom.activity.LiveRoomActivity;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.liveroom.widget.VideoController;
import com.zaltatro.stub.server.ShowServer;
import com.zaltatro.stub.server.State;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the live-room tests share: the server stand-in, the room entered through launch, waits. */
public abstract class RoomTestBase
{
  /**
   * Static so the static helpers can reach them; both are set again in each setUp.
   */
  protected static Application app;
  protected static ShowServer server;
  protected ActivityController<LiveRoomActivity> controller;
  protected LiveRoomActivity room;
  /** The users' coins before the test, given back after it (other areas' tests read them). */
  private final java.util.Map<State.User, Double> coins = new java.util.HashMap<State.User, Double>();

  @Before
  public void setUp()
  {
    app = RuntimeEnvironment.getApplication();
    server = TestServer.get();
    TestServer.network(app, ConnectivityManager.TYPE_WIFI, 0);
    // User id 0 and a cleared global user mean no test inherits the previous test's login.
    UserSession.setUserId(0);
    GlobalUser.clear();
    // The coins are saved before the test can spend any, for tearDown to restore.
    for (State.User user : server.state.users)
      coins.put(user, user.coin);
  }

  @After
  public void tearDown()
  {
    // controller is set only by open; the destroyed check stops a room the test already destroyed
    // from being destroyed twice.
    if (controller != null && !room.isDestroyed())
      controller.pause().stop().destroy();
    // The always-false condition turns waitFor into a plain 200 ms pause before the coins are
    // restored.
    TestServer.waitFor(() -> false, 200);
    synchronized (server.state)
    {
      for (State.User user : server.state.users)
        user.coin = coins.get(user);
    }
  }

  /** Logs the account in to the app, as the sign-in and the app's login do. */
  protected static void login(long kugouId)
  {
    UserSession.setUserId(kugouId);
    GlobalUser.tryLogin(app);
    // Login is asynchronous, so the helper returns only once the user exists.
    assertTrue(waitFor(() -> GlobalUser.isFanxingUserExist()));
  }

  /** Opens the room as LiveRoomActivity.launch starts it (null: an intent without a room id). */
  protected LiveRoomActivity open(String roomId)
  {
    Intent intent = new Intent(app, LiveRoomActivity.class);
    // Without an id, the intent carries no extra at all. With one, launch runs from a throwaway
    // activity and the intent it starts is reused, so the room gets exactly the extras launch
    // sets.
    if (roomId != null)
    {
      Activity from = Robolectric.buildActivity(Activity.class).setup().get();
      LiveRoomActivity.launch(from, roomId);
      intent = shadowOf(from).getNextStartedActivity();
    }
    // setup runs create, start and resume before room is read.
    controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
    room = controller.get();
    return room;
  }

  /** Opens the live room and waits until its video plays. */
  protected LiveRoomActivity enterLive(String roomId)
  {
    open(roomId);
    // Playing alone is not enough: the viewer tab reaching "(1)" shows the chat has counted this
    // viewer, so broadcasts sent next reach the room.
    assertTrue(waitFor(() -> video().isPlaying() && viewerTab().endsWith("(1)")));
    return room;
  }

  /** Lets the screen's time pass (animations, delayed hides). */
  protected static void idle(long millis)
  {
    // Advances the main looper's clock by millis, running every delayed task due by then.
    ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
  }

  protected static boolean waitFor(Callable<Boolean> condition)
  {
    // 8000 ms is the upper bound for every wait in these tests.
    return TestServer.waitFor(condition, 8000);
  }

  protected VideoController video()
  {
    return (VideoController) room.findViewById(com.zaltatro.fanxing.R.id.video_fragment);
  }

  /** The viewers tab's title, as the chat server's count reaches it. */
  protected String viewerTab()
  {
    List<String> texts = texts();
    for (String text : texts)
      if (text.startsWith("观众("))
        return text;
    // "" when the tab is absent, so the endsWith check fails and the wait keeps waiting.
    return "";
  }

  protected List<String> texts()
  {
    return Views.texts(room.getWindow().getDecorView());
  }

  protected void click(String text)
  {
    TextView view = Views.find(room.getWindow().getDecorView(), text);
    // The text is the assertion message, so a failure names the missing label.
    assertTrue(text, view != null);
    view.performClick();
  }

  /** Opens the title bar's menu (without its first-run guide) and clicks its item. */
  protected void menu(String item)
  {
    // The guide flag is cleared first so the popup lists its items and not the guide.
    AppPreferences.getInstance().putBoolean("fx_first_show&" + NetworkTypes.getAppVersion(app), false);
    click("更多");
    // Idled once so the popup exists before it is looked up, and again after the click so the
    // item's action has run.
    ShadowLooper.idleMainLooper();
    Views.find(shadowOf(app).getLatestPopupWindow().getContentView(), item).performClick();
    ShadowLooper.idleMainLooper();
  }

  /** Taps the first user name in the chat row showing the text (a UserNameSpan), then the action of its user card. */
  protected void userCard(String row, String action)
  {
    TextView view = Views.find(room.getWindow().getDecorView(), row);
    ((ClickableSpan) ((Spanned) view.getText()).getSpans(0, row.length(), ClickableSpan.class)[0]).onClick(view);
    ShadowLooper.idleMainLooper();
    Views.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), action).performClick();
  }

  /** The activity the room started last. */
  protected Intent started()
  {
    return shadowOf(room).getNextStartedActivity();
  }

  /** Clicks the item of a list or grid under the view that shows the text. */
  protected static void clickItem(View root, String text)
  {
    View child = Views.find(root, text);
    // Climbs parents until the child sits directly in an AdapterView; a text outside any list
    // climbs out of the view tree and fails.
    while (!(child.getParent() instanceof AdapterView))
      child = (View) child.getParent();
    AdapterView<?> list = (AdapterView<?>) child.getParent();
    // The position is taken from the child's place in the list, so the click reaches the adapter's
    // item for that cell.
    int position = list.getPositionForView(child);
    list.performItemClick(child, position, list.getItemIdAtPosition(position));
    ShadowLooper.idleMainLooper();
  }

  /** The back key, pressed and let go. */
  protected void back()
  {
    // A press is a down followed by an up; both are sent before the looper is idled.
    room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    ShadowLooper.idleMainLooper();
  }

  /** Types the text into the chat input and sends it. */
  protected void say(String text)
  {
    ((EditText) view(com.zaltatro.fanxing.R.id.input_edit)).setText(text);
    click("发送");
  }

  protected View view(int id)
  {
    return room.findViewById(id);
  }

  /** The message of the dialog shown last, "" when none shows. */
  protected static String dialogMessage()
  {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Returns "" when no dialog exists or the latest one was dismissed, so equals and startsWith
    // checks inside waits never see null.
    return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
  }

  protected static void clickDialog(int button)
  {
    // Needs a shown dialog; with none, getLatestAlertDialog returns null and the call fails.
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    ShadowLooper.idleMainLooper();
  }

  protected static String toast()
  {
    return ShadowToast.getTextOfLatestToast();
  }

  /** True when the server holds a follow (or with notices, a subscription) of the user to the star. */
  protected static boolean follows(long userId, long starId, boolean notices)
  {
    synchronized (server.state)
    {
      // notices chooses between the subscription list and the follow list; the two are checked
      // independently.
      if (notices)
      {
        for (State.Subscription subscription : server.state.subscriptions)
          if (subscription.userId == userId && subscription.starId == starId)
            return true;
        return false;
      }
      for (State.Follow follow : server.state.follows)
        if (follow.userId == userId && follow.starId == starId)
          return true;
      return false;
    }
  }

  protected static boolean inRoom(String roomId)
  {
    // Both the id and the loaded info are needed, so a room whose entry is still loading does not
    // count.
    return roomId.equals(LiveRoomConfig.roomId) && LiveRoomConfig.roomInfo != null;
  }
}
