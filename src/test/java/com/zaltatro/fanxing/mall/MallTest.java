package com.zaltatro.fanxing.mall;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.TestServer;
import com.zaltatro.fanxing.livehall.activity.LiveHallCommonSwipeActivity;
import com.zaltatro.fanxing.mall.adapter.MountListAdapter;
import com.zaltatro.fanxing.widget.tab.FragmentTabView;
import com.zaltatro.proto.show.Fgift;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.zaltatro.fanxing.Views.find;
import static com.zaltatro.fanxing.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallTest
{
  private Context context;

  @Before
  public void setUp()
  {
    context = RuntimeEnvironment.getApplication();
    TestServer.get();
    TestServer.network(context, ConnectivityManager.TYPE_WIFI, 0);
  }

  @Test
  public void m1MallOpensTheTabOfItsExtraAndSwitchesTabs()
  {
    Intent intent = new Intent(context, MallActivity.class).putExtra("EXTRA_MALL_MAIN_TAB", 2);
    MallActivity mall = Robolectric.buildActivity(MallActivity.class, intent).setup().get();
    FragmentTabView tabView = (FragmentTabView) mall.findViewById(R.id.fx_mall_tabhost);
    List<String> screen = texts(mall.getWindow().getDecorView());
    assertTrue(screen.toString(), screen.containsAll(Arrays.asList("商城", "星卡", "座驾", "会员")));
    assertTrue(texts(tabView.getChildAt(1)).contains("会员"));

    find(tabView, "星卡").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    List<String> content = texts(tabView.getChildAt(1));
    assertTrue(content.contains("星卡") && !content.contains("会员"));

    MallActivity plain = Robolectric.buildActivity(MallActivity.class, new Intent(context, MallActivity.class)).setup().get();
    content = texts(((FragmentTabView) plain.findViewById(R.id.fx_mall_tabhost)).getChildAt(1));
    assertTrue(content.contains("星卡") && !content.contains("会员"));
  }

  @Test
  public void m1MallFragmentInsideTheAppOpensItsTab()
  {
    Intent intent = new Intent(context, LiveHallCommonSwipeActivity.class)
        .putExtra("EXTRA_CLASS", MallFragment.class.getName()).putExtra("EXTRA_MALL_MAIN_TAB", 1);
    LiveHallCommonSwipeActivity screen = Robolectric.buildActivity(LiveHallCommonSwipeActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertTrue(texts(screen.getWindow().getDecorView()).contains("商城"));
    final ListView list = (ListView) screen.findViewById(R.id.fx_mall_riding_listview);
    assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 3, 5000));
    assertTrue(list.isShown());
  }

  @Test
  public void m2RidingTabListsTheServersMounts()
  {
    Intent intent = new Intent(context, MallActivity.class).putExtra("EXTRA_MALL_MAIN_TAB", 1);
    MallActivity mall = Robolectric.buildActivity(MallActivity.class, intent).setup().get();
    final ListView list = (ListView) mall.findViewById(R.id.fx_mall_riding_listview);
    assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 3, 5000));
    shadowOf(list).populateItems();
    List<String> rows = texts(list);
    assertEquals(Arrays.asList("小绵羊", "30星币/月", "不限等级", "敞篷跑车", "500星币/月", "三富以上",
        "私人游艇", "2000星币/月", "八富以上"), rows);
  }

  @Test
  public void levelLimitLabelNoLimitGreenLevelRedOutOfRangeUntouched()
  {
    MountListAdapter adapter = new MountListAdapter(context, Arrays.asList(mount(0), mount(3), mount(99)));
    ListView parent = new ListView(context);
    View row = adapter.getView(0, null, parent);
    TextView label = (TextView) row.findViewById(R.id.fx_mall_rinding_item_level_limit);
    assertEquals("不限等级", label.getText().toString());
    assertEquals(R.drawable.fx_mall_mount_item_limit_green, shadowOf(label.getBackground()).getCreatedFromResId());
    adapter.getView(1, row, parent);
    assertEquals("三富以上", label.getText().toString());
    assertEquals(R.drawable.fx_mall_mount_item_limit_red, shadowOf(label.getBackground()).getCreatedFromResId());
    adapter.getView(2, row, parent);
    assertEquals("三富以上", label.getText().toString());
  }

  private static Fgift.Mount mount(int limit)
  {
    return Fgift.Mount.newBuilder().setMountName("m" + limit).setPricePerMonth(1).setShopImage("mount/m.png")
        .setRichLevelLimit(limit).build();
  }
}
