/*
 * Opens the live hall from the home's all tile and checks its rank pages against the shared
 * server. The tests check that rows load, that the live status mark follows the star's state, and
 * that item taps start the live room or the user's info page. They also check that an unreachable
 * network or a failed chart request shows the matching message.
 */
package com.zaltatro.fanxing.livehall;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltatro.fanxing.HomeTestBase;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.TestServer;
import com.zaltatro.fanxing.information.InformationMyInfoActivity;
import com.zaltatro.fanxing.liveroom.activity.LiveRoomActivity;
import com.zaltatro.stub.server.MallEndpoints;
import com.zaltatro.stub.server.ShowServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.zaltatro.fanxing.Views.find;
import static com.zaltatro.fanxing.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job M3: the live hall's rank pages, opened from the home's "all" tile. */
@RunWith(RobolectricTestRunner.class)
public class RankPagesTest extends HomeTestBase
{
  private static View openLiveHall()
  {
    view(R.id.main_anchor_all_layout).findViewById(R.id.main_anchor_bg_btn).performClick();
    // top idles first, so the hall fragment is in place.
    return top().getView();
  }

  private static ListView page(int position)
  {
    ViewPager pager = (ViewPager) view(R.id.fx_rank_detail_viewpager);
    // Uses the pager's child at that index as the page, which holds only while the pages were
    // added as children in page order.
    return (ListView) ((ViewGroup) pager.getChildAt(position)).findViewById(R.id.rx_rank_detail_viewpager_item_listview);
  }

  @Test
  public void m3RankPagesLiveRowOpensTheRoomOtherRowTheUser()
  {
    start();
    View hall = openLiveHall();
    assertTrue(texts(hall).contains("直播大厅"));
    final ListView stars = page(0);
    assertTrue(waitFor(() -> stars.getAdapter().getCount() == 2));
    // Under Robolectric the ListView creates no row views until populateItems lays them out.
    shadowOf(stars).populateItems();
    assertTrue(texts(stars).containsAll(Arrays.asList("星星主播", "房间号：8001", "月亮主播", "房间号：8002")));
    final View live = stars.getChildAt(0).findViewById(R.id.fx_live_status);
    // The live mark arrives with a later reply, so it is awaited separately; the second star has
    // none.
    assertTrue(waitFor(() -> live.getVisibility() == View.VISIBLE));
    assertEquals(View.GONE, stars.getChildAt(1).findViewById(R.id.fx_live_status).getVisibility());

    stars.performItemClick(stars.getChildAt(0), 0, 0);
    // getNextStartedActivity takes the intent off the shadow's queue, so the second tap's intent
    // is read fresh afterwards.
    Intent room = shadowOf(activity).getNextStartedActivity();
    assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
    assertEquals("8001", room.getStringExtra("KEY_ROOMID"));
    stars.performItemClick(stars.getChildAt(1), 1, 1);
    Intent user = shadowOf(activity).getNextStartedActivity();
    assertEquals(InformationMyInfoActivity.class.getName(), user.getComponent().getClassName());
    // The second row opens the user page with target_user_id 5003 instead of a room.
    assertEquals(5003L, user.getLongExtra("target_user_id", 0));

    find(hall, "歌力榜").performClick();
    // Tapping the fourth tab moves the pager to index 3.
    final ListView songs = page(3);
    assertTrue(waitFor(() -> songs.getAdapter().getCount() == 2));
    shadowOf(songs).populateItems();
    // The first song row's texts begin with rank 1, the star's name and 40.
    assertEquals(Arrays.asList("1", "月亮主播", "40"), texts(songs.getChildAt(0)).subList(0, 3));
  }

  @Test
  public void m3NoNetworkThenCode14IsNetworkErrorOtherCodesEmpty()
  {
    start();
    TestServer.network(app, null, 0);
    // Without a network the message shows at once, so no wait is needed.
    assertTrue(texts(openLiveHall()).contains("网络未连接，请检查网络设置"));

    TestServer.network(app, android.net.ConnectivityManager.TYPE_WIFI, 0);
    activity.showMainFragment();
    // The chart handlers are replaced on the shared server: the star chart throws an exception,
    // and the rich chart replies with a Failure of code 5.
    server.register("show.chart.url.getstar", call -> { throw new IllegalStateException("server down"); });
    server.register("show.chart.url.getrich", call -> { throw new ShowServer.Failure(5, "busy"); });
    try
    {
      final View hall = openLiveHall();
      assertTrue(waitFor(() -> texts(hall).contains("网络错误，请稍后重试")));
      find(hall, "富豪榜").performClick();
      // The Failure reply makes the rich page show a different message from the one the thrown
      // exception gave.
      assertTrue(waitFor(() -> texts(hall).contains("暂无排行数据")));
    }
    finally
    {
      // Runs even when an assertion fails, because later tests share the server;
      // MallEndpoints.register puts its handlers back.
      MallEndpoints.register(server);
    }
  }
}
