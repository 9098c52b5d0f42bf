package com.zaltatro.fanxing.livehall;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.TestServer;
import com.zaltatro.fanxing.information.InformationMyInfoActivity;
import com.zaltatro.fanxing.livehall.activity.LiveHallCommonSwipeActivity;
import com.zaltatro.fanxing.liveroom.activity.LiveRoomActivity;
import com.zaltatro.stub.server.MallEndpoints;
import com.zaltatro.stub.server.ShowServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zaltatro.fanxing.Views.find;
import static com.zaltatro.fanxing.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankPagesTest
{
  private Context context;
  private ShowServer server;

  @Before
  public void setUp()
  {
    context = RuntimeEnvironment.getApplication();
    server = TestServer.get();
    TestServer.network(context, ConnectivityManager.TYPE_WIFI, 0);
  }

  /** The live hall as the home's "all" tile opens it. */
  private LiveHallCommonSwipeActivity openLiveHall()
  {
    Intent intent = new Intent(context, LiveHallCommonSwipeActivity.class)
        .putExtra("EXTRA_CLASS", FxLiveMainFragment.class.getName()).putExtra("hasMsg", false);
    return Robolectric.buildActivity(LiveHallCommonSwipeActivity.class, intent).setup().get();
  }

  private static ListView page(LiveHallCommonSwipeActivity screen, int position)
  {
    ViewPager pager = (ViewPager) screen.findViewById(R.id.fx_rank_detail_viewpager);
    return (ListView) ((ViewGroup) pager.getChildAt(position)).findViewById(R.id.rx_rank_detail_viewpager_item_listview);
  }

  @Test
  public void m3RankPagesLiveRowOpensTheRoomOtherRowTheUser()
  {
    LiveHallCommonSwipeActivity screen = openLiveHall();
    assertTrue(texts(screen.getWindow().getDecorView()).contains("直播大厅"));
    final ListView stars = page(screen, 0);
    assertTrue(TestServer.waitFor(() -> stars.getAdapter().getCount() == 2, 5000));
    shadowOf(stars).populateItems();
    assertTrue(texts(stars).containsAll(java.util.Arrays.asList("星星主播", "房间号：8001", "月亮主播", "房间号：8002")));
    final View live = stars.getChildAt(0).findViewById(R.id.fx_live_status);
    assertTrue(TestServer.waitFor(() -> live.getVisibility() == View.VISIBLE, 5000));
    assertEquals(View.GONE, stars.getChildAt(1).findViewById(R.id.fx_live_status).getVisibility());

    stars.performItemClick(stars.getChildAt(0), 0, 0);
    Intent room = shadowOf(screen).getNextStartedActivity();
    assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
    assertEquals("8001", room.getStringExtra("KEY_ROOMID"));
    stars.performItemClick(stars.getChildAt(1), 1, 1);
    Intent user = shadowOf(screen).getNextStartedActivity();
    assertEquals(InformationMyInfoActivity.class.getName(), user.getComponent().getClassName());
    assertEquals(5003L, user.getLongExtra("target_user_id", 0));

    find(screen.getWindow().getDecorView(), "歌力榜").performClick();
    final ListView songs = page(screen, 3);
    assertTrue(TestServer.waitFor(() -> songs.getAdapter().getCount() == 2, 5000));
    shadowOf(songs).populateItems();
    assertEquals(java.util.Arrays.asList("1", "月亮主播", "40"), texts(songs.getChildAt(0)).subList(0, 3));
  }

  @Test
  public void m3NoNetworkThenCode14IsNetworkErrorOtherCodesEmpty()
  {
    TestServer.network(context, null, 0);
    LiveHallCommonSwipeActivity offline = openLiveHall();
    assertTrue(texts(offline.getWindow().getDecorView()).contains("网络未连接，请检查网络设置"));

    TestServer.network(context, ConnectivityManager.TYPE_WIFI, 0);
    server.register("show.chart.url.getstar", call -> { throw new IllegalStateException("server down"); });
    server.register("show.chart.url.getrich", call -> { throw new ShowServer.Failure(5, "busy"); });
    try
    {
      final LiveHallCommonSwipeActivity screen = openLiveHall();
      assertTrue(TestServer.waitFor(() -> texts(screen.getWindow().getDecorView()).contains("网络错误，请稍后重试"), 5000));
      find(screen.getWindow().getDecorView(), "富豪榜").performClick();
      assertTrue(TestServer.waitFor(() -> texts(screen.getWindow().getDecorView()).contains("暂无排行数据"), 5000));
    }
    finally
    {
      MallEndpoints.register(server);
    }
  }
}
