/*
 * Checks the mall both as an activity started from the menu and as a fragment over the home: its
 * tabs, the mount list that the stub server fills, and how a mount's rich-level limit becomes a
 * label and a colour. In both routes the extra EXTRA_MALL_MAIN_TAB = 1 selects the riding tab. The
 * last test drives the list adapter directly, without any screen.
 */
package com.zaltatro.fanxing.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.HomeTestBase;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.mall.adapter.MountListAdapter;
import com.zaltatro.fanxing.widget.tab.FragmentTabView;
import com.zaltatro.proto.show.Fgift;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.zaltatro.fanxing.Views.find;
import static com.zaltatro.fanxing.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs M1 and M2: the mall from the menu and inside the app, its mounts. */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends HomeTestBase
{
  @Test
  public void m1MenuMallOpensStarCardFirstAndSwitchesTabs()
  {
    start();
    clickMenu("商城");
    // The menu only starts an intent, so the mall activity is built from that intent here by hand.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    MallActivity mall = Robolectric.buildActivity(MallActivity.class, intent).setup().get();
    FragmentTabView tabView = (FragmentTabView) mall.findViewById(R.id.fx_mall_tabhost);
    assertTrue(texts(mall.getWindow().getDecorView()).containsAll(Arrays.asList("商城", "星卡", "座驾", "会员")));
    // Child 1 of the tab view holds the current tab's content, so the star card text must be there
    // and the member text must not.
    List<String> content = texts(tabView.getChildAt(1));
    assertTrue(content.contains("星卡") && !content.contains("会员"));
    find(tabView, "会员").performClick();
    idle();
    content = texts(tabView.getChildAt(1));
    assertTrue(content.contains("会员") && !content.contains("星卡"));
  }

  @Test
  public void m1MallFragmentOverTheHomeOpensItsTab()
  {
    start();
    Bundle args = new Bundle();
    args.putInt("EXTRA_MALL_MAIN_TAB", 1);
    home().startFragment(MallFragment.class, args);
    // 100 ms of looper time lets the fragment transaction run before top() is read.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    assertTrue(top() instanceof MallFragment);
    assertTrue(texts(top().getView()).contains("商城"));
    final ListView list = (ListView) activity.findViewById(R.id.fx_mall_riding_listview);
    // The stub server supplies three mounts.
    assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
    assertTrue(list.isShown());
  }

  @Test
  public void m2RidingTabListsTheServersMounts()
  {
    Intent intent = new Intent(app, MallActivity.class).putExtra("EXTRA_MALL_MAIN_TAB", 1);
    MallActivity mall = Robolectric.buildActivity(MallActivity.class, intent).setup().get();
    final ListView list = (ListView) mall.findViewById(R.id.fx_mall_riding_listview);
    assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
    // populateItems makes the shadow list create its rows, so their texts can be read.
    shadowOf(list).populateItems();
    // Each row gives name, monthly price and level limit, in the server's order.
    assertEquals(Arrays.asList("小绵羊", "30星币/月", "不限等级", "敞篷跑车", "500星币/月", "三富以上",
        "私人游艇", "2000星币/月", "八富以上"), texts(list));
  }

  @Test
  public void levelLimitLabelNoLimitGreenLevelRedOutOfRangeUntouched()
  {
    // Limits 0, 3 and 99 cover no limit, a level inside the range and one outside it.
    MountListAdapter adapter = new MountListAdapter(app, Arrays.asList(mount(0), mount(3), mount(99)));
    ListView parent = new ListView(app);
    View row = adapter.getView(0, null, parent);
    TextView label = (TextView) row.findViewById(R.id.fx_mall_rinding_item_level_limit);
    assertEquals("不限等级", label.getText().toString());
    assertEquals(R.drawable.fx_mall_mount_item_limit_green, shadowOf(label.getBackground()).getCreatedFromResId());
    // Passing the same row back as convertView shows that the adapter rewrites the label and
    // background when a row is reused.
    adapter.getView(1, row, parent);
    assertEquals("三富以上", label.getText().toString());
    assertEquals(R.drawable.fx_mall_mount_item_limit_red, shadowOf(label.getBackground()).getCreatedFromResId());
    // With limit 99 the reused row's label keeps the text it got from row 1.
    adapter.getView(2, row, parent);
    assertEquals("三富以上", label.getText().toString());
  }

  private static Fgift.Mount mount(int limit)
  {
    // Only the rich level limit varies; name, price and image are fixed so each mount builds a
    // complete row.
    return Fgift.Mount.newBuilder().setMountName("m" + limit).setPricePerMonth(1).setShopImage("mount/m.png")
        .setRichLevelLimit(limit).build();
  }
}
