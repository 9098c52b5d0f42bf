/*
 * Walks the live room through its behaviour one area at a time: entering rooms and failing to,
 * network warnings, switching rooms by new intent, playback controls and lifecycle, chat,
 * server-sent penalties, following, the title-bar menu and star animation, gifts, the explore box,
 * the back key, the live notification and a separate test screen. Each test opens a room through
 * the base's open or enterLive. It then drives the room with clicks, controller lifecycle calls,
 * chat broadcasts or direct edits of server state, and checks views, dialogs, toasts, started
 * intents or that state. Anything added to the shared server state is removed before the test
 * ends, because the server outlives each test.
 */
package com.zaltatro.fanxing.liveroom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.TestServer;
import com.zaltatro.fanxing.base.AppPreferences;
import com.zaltatro.fanxing.liveroom.activity.LiveRoomActivity;
import com.zaltatro.fanxing.mall.MallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import android.graphics.Matrix;
import android.view.animation.Transformation;
import com.zaltatro.fanxing.Views;
import android.app.Notification;
import android.app.NotificationManager;
import com.zaltatro.fanxing.liveroom.activity.RoomTest;
import com.zaltatro.fanxing.liveroom.activity.TitlebarFragment;
import com.zaltatro.fanxing.liveroom.activity.song.SongMainActivity;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.player.LivePlayer;
import org.robolectric.Robolectric;
import com.zaltatro.fanxing.liveroom.activity.GiftStoreFragment;
import com.zaltatro.fanxing.liveroom.activity.WareHouseeFragment;
import com.zaltatro.fanxing.recharge.activity.RechargeActivity;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.fanxing.information.activity.FeedbackActivity;
import com.zaltatro.fanxing.information.activity.PhotoListActivity;
import com.zaltatro.fanxing.liveroom.listener.RoomDialogs;
import com.zaltatro.stub.server.State;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest extends RoomTestBase
{
  @Test
  public void r1EnterLiveRoomAsUser()
  {
    login(1001);
    enterLive("8001");
    // The header texts come from the server's data for room 8001. A follow state of 1 means
    // followed, as the unfollow in r5 shows.
    assertTrue(texts().containsAll(Arrays.asList("星星主播", "320")));
    assertEquals(1, room.getFollowState());
  }

  @Test
  public void r1ClosedFullMissingAndUnknownRooms()
  {
    // Room 8002 is not live in the server state (r2 makes it live only inside its try), so the
    // room opens but shows the closed text and no video.
    open("8002");
    assertTrue(waitFor(() -> inRoom("8002") && texts().contains(room.getString(R.string.liveroom_player_closed))));
    assertFalse(video().isPlaying());
    // Each case destroys its room before the next open, because open replaces controller and room.
    controller.pause().stop().destroy();

    open("8003");
    // Room 8003 is expected to be full; the positive button leads to the mall on tab extra 2.
    assertTrue(waitFor(() -> dialogMessage().equals("抱歉，房间已满，只有会员才能进入")));
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    Intent mall = started();
    assertEquals(MallActivity.class.getName(), mall.getComponent().getClassName());
    assertEquals(2, mall.getIntExtra("EXTRA_MALL_MAIN_TAB", 0));
    controller.pause().stop().destroy();

    // null makes open build an intent without KEY_ROOMID. The error dialog is there at once, with
    // no wait, and confirming it finishes the activity.
    open(null);
    assertEquals("房间ID异常", dialogMessage());
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    assertTrue(room.isFinishing());
    controller.pause().stop().destroy();

    // An id the server does not know gives both the missing-room dialog and the player's load-fail
    // text.
    open("9999");
    assertTrue(waitFor(() -> dialogMessage().equals("房间不存在")));
    assertTrue(texts().contains(room.getString(R.string.interview_player_load_fail)));
  }

  @Test
  public void r1MobileNetworkToastOrUnicomDialog()
  {
    // A mobile LTE connection makes the room toast its warning on open, and the video still plays.
    TestServer.network(app, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
    open("8001");
    assertEquals(app.getString(R.string.liveroom_mobile_network), toast());
    assertTrue(waitFor(() -> video().isPlaying()));
    // R3: on a mobile network the audio mode counts the data it saves
    idle(600);
    menu(room.getString(R.string.liveroom_audio_mode));
    final TextView saved = (TextView) view(R.id.save_flow);
    // In audio mode on a mobile network, the saved-data line is expected to start with the
    // saved-flow prefix.
    assertTrue(waitFor(() -> saved.getText().toString().startsWith(room.getString(R.string.liveroom_player_saved_flow))));
    controller.pause().stop().destroy();

    // The SIM operator set here carries over to the next open. With it, the room asks in a dialog
    // instead of toasting, and checking the box before confirming stores the preference read at
    // the end.
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
    open("8002");
    ((CheckBox) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.liveroom_network_checkbox)).setChecked(true);
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    assertTrue(waitFor(() -> inRoom("8002")));
    assertTrue(AppPreferences.getInstance().getBoolean("Liveroom_network_not_tip0", false));
  }

  @Test
  public void r2AnotherRoomIdSwitchesTheSameKeepsTheRoom()
  {
    enterLive("8001");
    // Kept to compare by identity: sending the same id again must keep the very same info object,
    // so nothing was reloaded.
    Object info = LiveRoomConfig.roomInfo;
    controller.newIntent(new Intent(app, LiveRoomActivity.class).putExtra("KEY_ROOMID", "8001"));
    assertTrue(info == LiveRoomConfig.roomInfo && video().isPlaying());

    // Room 8002 is live only during this test; the finally block turns it back so the closed-room
    // case still sees it closed.
    live(8002, true);
    try
    {
      controller.newIntent(new Intent(app, LiveRoomActivity.class).putExtra("KEY_ROOMID", "8002"));
      // A different id stops the video and starts a fresh room intent instead of switching in
      // place; that intent is fed back as the next new intent.
      assertFalse(video().isPlaying());
      Intent next = started();
      assertEquals("8002", next.getStringExtra("KEY_ROOMID"));
      controller.newIntent(next);
      // the new room's video plays, not taken for one the user paused
      assertTrue(waitFor(() -> inRoom("8002") && video().isPlaying() && !video().isPause()));
    }
    finally
    {
      live(8002, false);
    }
  }

  private static void live(int roomId, boolean live)
  {
    // Edited under the state's lock, as every other change to server state from test code is.
    synchronized (server.state)
    {
      server.state.roomById(roomId).live = live;
    }
  }

  @Test
  public void r3VideoTapPauseMuteModesCallsAndBackground()
  {
    enterLive("8001");
    // Taps on the video toggle the overlay, with the More text as its marker; 1000 ms lets the
    // hide or show finish.
    view(R.id.video_layout).performClick();
    idle(1000);
    assertFalse(texts().contains("更多"));
    view(R.id.video_layout).performClick();
    idle(1000);
    assertTrue(texts().contains("更多"));
    view(R.id.pause_btn).performClick();
    assertTrue(video().isPause() && !video().isPlaying());
    assertEquals(View.VISIBLE, view(R.id.center_play_button).getVisibility());
    view(R.id.center_play_button).performClick();
    assertTrue(waitFor(() -> video().isPlaying()));

    // Each tap on mute steps the silent mode, first to 2 and then to 3.
    view(R.id.mute_image).performClick();
    assertEquals(2, video().getModeSilent());
    view(R.id.mute_image).performClick();
    assertEquals(3, video().getModeSilent());

    // Audio mode is mode 0 and shows the audio layout; video mode is mode 1.
    menu(room.getString(R.string.liveroom_audio_mode));
    assertEquals(0, video().getMode());
    assertEquals(View.VISIBLE, view(R.id.fx_audio_mode_layout).getVisibility());
    menu(room.getString(R.string.liveroom_video_mode));
    assertEquals(1, video().getMode());

    // In the background the room keeps playing but as audio (mode 0); resuming brings back video
    // mode 1.
    controller.pause();
    assertTrue(video().isPlaying() && video().getMode() == 0);
    controller.resume();
    assertEquals(1, video().getMode());
    // A ringing call stops playback at once; a pause and resume afterwards is expected to play
    // video again.
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
    assertFalse(video().isPlaying());
    controller.pause().resume();
    assertTrue(waitFor(() -> video().isPlaying() && video().getMode() == 1));
  }

  @Test
  public void r3RoomSurvivesHomeACallOnTopAndATurnedScreen()
  {
    enterLive("8001");
    // Going home and coming back, a full stop and restart cycle with a saved state, must leave the
    // video playing.
    controller.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
    assertTrue(waitFor(() -> video().isPlaying()));
    TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    controller.pause().stop().saveInstanceState(new Bundle());
    // A call that rings and ends while the room is stopped must not keep the video from playing on
    // return.
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
    controller.restart().start().resume();
    assertTrue(waitFor(() -> video().isPlaying() && video().getMode() == 1));
    // A call ringing while the room is in front stops the video, and it stays stopped through the
    // move to the background.
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
    controller.pause().stop().saveInstanceState(new Bundle());
    assertFalse(video().isPlaying());
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
    controller.restart().start().resume();
    assertTrue(waitFor(() -> video().isPlaying() && video().getMode() == 1));
    // recreate, as on a turned screen, builds a new activity object, so room is reassigned for the
    // helpers. The new room must still receive chat and the viewer count.
    room = controller.recreate().get();
    assertTrue(waitFor(() -> video().isPlaying() && texts().contains("更多")));
    server.chat.broadcast(8001, 501, "{\"senderid\":5003,\"sendername\":\"月亮主播\",\"chatmsg\":\"晚上好\"}");
    server.chat.broadcast(8001, 502, "{\"count\":7}");
    assertTrue(waitFor(() -> texts().containsAll(Arrays.asList("月亮主播：晚上好", "主播：星星主播\n7人正在观看"))));
  }

  @Test
  public void r4ChatSentAndReceivedInThePublicAndPrivateLists()
  {
    login(1001);
    enterLive("8001");
    say("大家好");
    assertTrue(waitFor(() -> texts().contains("小鱼：大家好")));
    // Type 501 is a chat line from another user.
    server.chat.broadcast(8001, 501, "{\"senderid\":5003,\"sendername\":\"月亮主播\",\"chatmsg\":\"晚上好\"}");
    assertTrue(waitFor(() -> texts().contains("月亮主播：晚上好")));
    // The user card opened from that line switches the input to a private message to that user.
    userCard("月亮主播：晚上好", "私聊");
    assertTrue(texts().contains("对月亮主播"));
    say("悄悄话");
    assertTrue(waitFor(() -> texts().contains("我 悄悄对 月亮主播 说：悄悄话")));
    // The sender's own private line uses the first-person form, never the user's nickname.
    assertFalse(texts().contains("小鱼 悄悄对 月亮主播 说：悄悄话"));

    userCard("月亮主播：晚上好", "送礼");
    assertEquals("月亮主播", ((TextView) view(R.id.send_gift_to_somebody_text)).getText().toString());
    userCard("月亮主播：晚上好", "举报");
    assertEquals(FeedbackActivity.class.getName(), started().getComponent().getClassName());
  }

  @Test
  public void r4SongWarningNoServiceBanAndKick()
  {
    login(1001);
    enterLive("8001");
    assertTrue(texts().contains("夏夜晚风"));
    // Type 1001 with action 1 toasts a warning with its reason. Type 100 with action 4, type 804
    // and a kick each show their own dialog, and confirming the kick's dialog finishes the room.
    server.chat.broadcast(8001, 1001, "{\"actionId\":1,\"reason\":\"刷屏\"}");
    assertTrue(waitFor(() -> "警告：刷屏".equals(toast())));
    server.chat.broadcast(8001, 100, "{\"actionId\":4}");
    assertTrue(waitFor(() -> dialogMessage().equals(room.getString(R.string.fx_no_service))));
    server.chat.broadcast(8001, 804, "{}");
    assertTrue(waitFor(() -> dialogMessage().equals("该房间已被查封")));
    server.chat.kick(8001, 5001);
    assertTrue(waitFor(() -> dialogMessage().equals("您被踢出房间了，开通VIP可以一定程度防踢哦")));
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    assertTrue(room.isFinishing());
  }

  @Test
  public void r5FollowNoticesLimitAndResultFromUserInfo()
  {
    login(1001);
    enterLive("8001");
    // The user starts out following, so the first tap unfollows and removes the follow. The second
    // tap follows again, after which the server also holds a notice subscription.
    view(R.id.follow_image).performClick();
    assertTrue(waitFor(() -> room.getString(R.string.liveroom_cancel_follow_success).equals(toast())));
    assertTrue(room.getFollowState() == 0 && !follows(5001, 5002, false));
    view(R.id.follow_image).performClick();
    assertTrue(waitFor(() -> room.getString(R.string.liveroom_follow_notice_success).equals(toast())));
    assertTrue(room.getFollowState() == 1 && follows(5001, 5002, true));

    menu("关闭开播通知");
    assertTrue(waitFor(() -> !follows(5001, 5002, true) && "取消开播通知成功".equals(toast())));
    synchronized (server.state)
    {
      // Thirty subscriptions, for stars 1 to 30, fill the limit. Asking for another is refused
      // with a dialog whose button opens the list with EXTRA_TYPE "follow".
      for (long star = 1; star <= 30; star++)
      {
        State.Subscription subscription = new State.Subscription();
        subscription.userId = 5001;
        subscription.starId = star;
        server.state.subscriptions.add(subscription);
      }
    }
    menu("开播通知");
    assertTrue(waitFor(() -> dialogMessage().startsWith("最多只能设置30个开播通知")));
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    assertEquals("follow", started().getStringExtra("EXTRA_TYPE"));
    synchronized (server.state)
    {
      // Cleared so later tests start with no subscriptions.
      server.state.subscriptions.clear();
    }

    click("更多");
    idle(0);
    // The More popup's user entry starts the user info screen for a result. A result carrying
    // Follow 0 for this star sets the room's state to unfollowed.
    shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.user_layout).performClick();
    Intent info = shadowOf(room).getNextStartedActivityForResult().intent;
    assertEquals(5002L, info.getLongExtra("target_user_id", 0));
    shadowOf(room).receiveResult(info, android.app.Activity.RESULT_OK, new Intent().putExtra("StarId", 5002L).putExtra("Follow", 0));
    assertEquals(0, room.getFollowState());
  }

  @Test
  public void r6StarAnimationAndTitleBarMenu()
  {
    login(1001);
    enterLive("8001");
    // the room's photo comes first (without one: the captured frame, or the star's picture when paused)
    view(R.id.pause_btn).performClick();
    // The share text names the room number, and the chooser's stream extra carries the room's
    // photo address.
    menu("分享直播");
    assertTrue(dialogMessage().startsWith("我正在看星星主播的直播（房间号8001"));
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    Intent chooser = started();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("http://images.example/room/8001.png", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
        .getParcelableExtra(Intent.EXTRA_STREAM).toString());
    menu("TA的相册");
    Intent photos = started();
    assertEquals(PhotoListActivity.class.getName(), photos.getComponent().getClassName());
    assertEquals(5002L, photos.getLongExtra("target_user_id", 0));
    menu("礼物动态");
    assertEquals(8001, started().getIntExtra("LIVEROOM_ID", 0));
    menu("秀场首页");
    assertTrue(started().toString().contains("FXEntranceActivity"));
    menu("添加到桌面");
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    // The shortcut is added by broadcast, so the last broadcast sent must carry the install
    // action.
    java.util.List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
    assertEquals(RoomDialogs.ACTION_INSTALL_SHORTCUT, broadcasts.get(broadcasts.size() - 1).getAction());

    // the title bar shown again while it hides (the chat panel collapsing) keeps its menu
    TitlebarFragment titlebar = (TitlebarFragment) room.getSupportFragmentManager().findFragmentById(R.id.starInfo_fragment);
    // With frames paused, the hide is caught 20 ms in; restoring then and letting 1000 ms pass
    // must still let the More popup open.
    shadowOf(app).getLatestPopupWindow().dismiss();
    ShadowChoreographer.setPaused(true);
    titlebar.hideTitleBar();
    idle(20);
    titlebar.restoreTitlebar();
    ShadowChoreographer.setPaused(false);
    idle(1000);
    click("更多");
    idle(0);
    assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    shadowOf(app).getLatestPopupWindow().dismiss();

    // With the first-show preference set, the More tap shows the guide layout instead of the plain
    // items.
    AppPreferences.getInstance().putBoolean("fx_first_show&" + NetworkTypes.getAppVersion(app), true);
    click("更多");
    idle(0);
    assertTrue(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_guide_iknow_text) != null);

    // the star flies once, from its view gone until then, down to the screen ratio of the star
    // count's top (0.46 when it is 0) of its parent's height (frames held to catch it on its way)
    ShadowChoreographer.setPaused(true);
    // Frames stay paused so the animation is only set up; its transformation is sampled 3000 ms
    // after its start and taken as the end.
    click("送星");
    final View star = view(R.id.send_star_success_img);
    assertTrue(waitFor(() -> star.getAnimation() != null));
    idle(20);
    Transformation end = new Transformation();
    star.getAnimation().getTransformation(star.getAnimation().getStartTime() + 3000, end);
    float[] values = new float[9];
    end.getMatrix().getValues(values);
    int top = titlebar.getTotalStarTop();
    // Example: a star-count top of 460 px on a 1000 px display gives 0.46; with an 800 px parent,
    // the end translation must be 368 px, give or take 1 px.
    float ratio = top > 0 ? top / (float) app.getResources().getDisplayMetrics().heightPixels : 0.46f;
    assertEquals(ratio * ((View) star.getParent()).getHeight(), values[Matrix.MTRANS_Y], 1);
    ShadowChoreographer.setPaused(false);
  }

  @Test
  public void r7GiftsSentWithTheirChecksAndTheBroadcastAnimated()
  {
    login(1001);
    // 14 more stored roses: three warehouse pages, the third not laid out
    synchronized (server.state)
    {
      // Fourteen single roses, with item ids from 9100 so they can be found and removed later.
      for (int i = 0; i < 14; i++)
      {
        State.StoredGift rose = new State.StoredGift();
        rose.itemId = 9100 + i;
        rose.userId = 5001;
        rose.giftId = 1;
        rose.num = 1;
        server.state.storage.add(rose);
      }
    }
    enterLive("8001");
    click("礼物");
    assertEquals(View.VISIBLE, view(R.id.gift_layout).getVisibility());
    // 12 is the user's coin balance; sending one rose later leaves 11 on the server.
    assertTrue(texts().contains("星星主播") && texts().contains("12"));
    assertTrue(waitFor(() -> texts().contains("玫瑰")));
    // the mall tab's grid (the warehouse's lies under it until its tab is chosen)
    View mall = room.getSupportFragmentManager().findFragmentByTag(GiftStoreFragment.class.getName()).getView();

    // A gift the balance cannot cover raises a dialog whose button opens recharge.
    clickItem(mall, "跑车");
    view(R.id.send_gift_btn).performClick();
    assertEquals("星币不足，请先充值！", dialogMessage());
    clickDialog(DialogInterface.BUTTON_POSITIVE);
    assertEquals(RechargeActivity.class.getName(), started().getComponent().getClassName());

    // A gift limited to one per send refuses the amount 10 with a toast.
    clickItem(mall, "么么哒");
    view(R.id.send_gift_amount_text).performClick();
    Views.find(shadowOf(app).getLatestPopupWindow().getContentView(), "10").performClick();
    assertEquals("亲，该礼物一次只能送一个！", toast());

    clickItem(mall, "玫瑰");
    view(R.id.send_gift_amount_text).performClick();
    Views.find(shadowOf(app).getLatestPopupWindow().getContentView(), "1").performClick();
    assertTrue(waitFor(() -> texts().contains("小鱼送给主播:1个玫瑰")));
    assertEquals(11.0, server.state.userByFanxingId(5001).coin, 0);

    idle(2000);
    view(R.id.liveroom_tab_ware_hourse).performClick();
    final View stored = room.getSupportFragmentManager().findFragmentByTag(WareHouseeFragment.class.getName()).getView();
    assertTrue(waitFor(() -> Views.find(stored, "幸运魔盒") != null));
    clickItem(stored, "幸运魔盒");
    // the reload after the send finds one page left
    synchronized (server.state)
    {
      // Removing the added roses before the send means the reload after it finds a single page.
      server.state.storage.removeIf(item -> item.itemId >= 9100);
    }
    view(R.id.send_gift_btn).performClick();
    // shown once the rose's animation has had its time
    assertTrue(waitFor(() -> { idle(100); return texts().contains("小鱼送给主播:1个幸运魔盒"); }));
    // the panel closes (its animation's time passing), then the box opens for a prize in coins
    assertTrue(waitFor(() -> { idle(100); return server.state.userByFanxingId(5001).coin > 11; }));
  }

  @Test
  public void r8ExploreBoxWithAndWithoutEnoughCoins()
  {
    login(1001);
    enterLive("8001");
    AppPreferences.getInstance().putBoolean("IS_FIRST_PLAY_EXPLORE_BOX", false);
    menu("探宝");
    assertTrue(waitFor(() -> view(R.id.explore_box_tip_layout).isShown()));
    view(R.id.explore_box_i_know).performClick();
    idle(1000);
    assertTrue(view(R.id.explore_box_bottom_layout).isShown());

    // Counted first so the prize check is relative: the bronze box leaves 2 coins and adds 5
    // roses.
    int roses = roses();
    view(R.id.box_layout_bronze).findViewById(R.id.box_layout_box).performClick();
    assertTrue(waitFor(() -> texts().contains("恭喜您获得玫瑰5个,价值5星币")));
    assertEquals(2.0, server.state.userByFanxingId(5001).coin, 0);
    assertEquals(roses + 5, roses());
    assertTrue(waitFor(() -> texts().contains("2")));
    // With 2 coins left, the silver box is refused with a toast.
    view(R.id.box_layout_silver).findViewById(R.id.box_layout_box).performClick();
    assertEquals("星币不足，请先充值", toast());
    view(R.id.explore_box_rechare_btn).performClick();
    assertEquals(RechargeActivity.class.getName(), started().getComponent().getClassName());
  }

  /** The roses user 5001 keeps in the storage (the warehouse tab). */
  private static int roses()
  {
    // Only the first matching row's num counts; it gives 0 when the user keeps no roses.
    synchronized (server.state)
    {
      for (State.StoredGift item : server.state.storage)
        if (item.userId == 5001 && item.giftId == 1)
          return item.num;
      return 0;
    }
  }

  @Test
  public void r9BackClosesPanelsThenTwoPressesLeave()
  {
    login(1001);
    enterLive("8001");
    // Back closes an open panel first and does not leave the room.
    click("☺");
    back();
    assertFalse(view(R.id.input_emotion_panel).isShown());
    click("礼物");
    back();
    idle(1000);
    assertFalse(view(R.id.gift_layout).isShown());
    assertFalse(room.isFinishing());

    // The first bare press only toasts the hint. The press after a 2100 ms gap counts as a new
    // first press, and the one right after it leaves, stopping the video and clearing the room id.
    back();
    assertEquals(room.getString(R.string.liveroom_double_exit_hint), toast());
    idle(2100);
    back();
    assertFalse(room.isFinishing());
    back();
    assertTrue(room.isFinishing() && !video().isPlaying() && LiveRoomConfig.roomId == null);
    // the star (its frames held) flies no more
    ShadowChoreographer.setPaused(true);
    // Destroyed while frames are held, the star view must be GONE after 300 ms, so destroying the
    // room ends its flight.
    controller.pause().stop().destroy();
    TestServer.waitFor(() -> false, 300);
    assertEquals(View.GONE, view(R.id.send_star_success_img).getVisibility());
    ShadowChoreographer.setPaused(false);
  }

  @Test
  public void r10LiveNotificationWithTheStarsAvatar()
  {
    login(1001);
    enterLive("8001");
    NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The notification can appear before its large icon, so the wait also requires the icon.
    assertTrue(waitFor(() -> !shadowOf(notices).getAllNotifications().isEmpty()
        && shadowOf(notices).getAllNotifications().get(0).extras.get(Notification.EXTRA_LARGE_ICON) != null));
    Notification notice = shadowOf(notices).getAllNotifications().get(0);
    assertEquals("星星主播", notice.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("正在直播", notice.extras.getString(Notification.EXTRA_TEXT));
  }

  @Test
  public void r11RoomTestPlaysItsStreamAndOpensSongs() throws Exception
  {
    // The private player field is read by reflection, because this screen plays its own stream
    // outside the room helpers.
    RoomTest screen = Robolectric.buildActivity(RoomTest.class).setup().get();
    java.lang.reflect.Field field = RoomTest.class.getDeclaredField("player");
    field.setAccessible(true);
    final LivePlayer player = (LivePlayer) field.get(screen);
    assertTrue(waitFor(() -> player.isPlaying()));
    screen.findViewById(R.id.discard).performClick();
    Intent songs = shadowOf(screen).getNextStartedActivity();
    assertEquals(SongMainActivity.class.getName(), songs.getComponent().getClassName());
    // The songs screen gets the user id this screen passes in its extra.
    assertEquals(3455633, songs.getIntExtra("EXTRA_USER_ID", 0));
    // Released here because this screen is not the base's room and tearDown never touches it.
    player.release();
  }
}
