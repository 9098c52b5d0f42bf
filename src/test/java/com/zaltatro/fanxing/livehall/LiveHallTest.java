package com.zaltatro.fanxing.livehall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.skin.SkinColors;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.TestServer;
import com.zaltatro.fanxing.livehall.activity.LiveHallCommonSwipeActivity;
import com.zaltatro.fanxing.livehall.adapter.RankDetailListAdapter;
import com.zaltatro.fanxing.livehall.bean.LiveClassifyItem;
import com.zaltatro.fanxing.livehall.bean.view.BaseRankDetailItemView;
import com.zaltatro.fanxing.livehall.bean.view.ClassifyDropItemView;
import com.zaltatro.fanxing.livehall.bean.view.RankStarDetailItemView;
import com.zaltatro.fanxing.livehall.fragment.ClassifyDetailFragment;
import com.zaltatro.proto.show.Fchart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.zaltatro.fanxing.Views.find;
import static com.zaltatro.fanxing.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveHallTest
{
  private Context context;

  @Before
  public void setUp()
  {
    context = RuntimeEnvironment.getApplication();
    TestServer.get();
    TestServer.network(context, ConnectivityManager.TYPE_WIFI, 0);
  }

  /** A category as the home's tiles open it (MainFragment: the five categories, typeId, filter). */
  private LiveHallCommonSwipeActivity openCategory(int typeId, boolean haveFilter)
  {
    ArrayList<LiveClassifyItem.ItemName> items = new ArrayList<LiveClassifyItem.ItemName>();
    String[] names = {"好声音", "女神男神", "新声驾到", "才艺秀", "心情吟唱"};
    for (int i = 0; i < names.length; i++)
      items.add(new LiveClassifyItem.ItemName(i + 1, names[i], null));
    Intent intent = new Intent(context, LiveHallCommonSwipeActivity.class)
        .putExtra("EXTRA_CLASS", ClassifyDetailFragment.class.getName())
        .putExtra("EXTRA_TYPE_ID", typeId).putExtra("EXTRA_TYPE_NAME", "精选")
        .putParcelableArrayListExtra("EXTRA_LIST_DATA", items)
        .putExtra("EXTRA_HAVE_FILTER", haveFilter).putExtra("EXTRA_HAVE_JUMP_BTN", true);
    return Robolectric.buildActivity(LiveHallCommonSwipeActivity.class, intent).setup().get();
  }

  @Test
  public void m4CategoryDropDownSelectsTheCurrentAndTheChosenCategory()
  {
    LiveHallCommonSwipeActivity screen = openCategory(2, true);
    View decor = screen.getWindow().getDecorView();
    LinearLayout dropdown = (LinearLayout) screen.findViewById(R.id.fx_classify_detail_dropdown);
    assertTrue(texts(decor).contains("女神男神"));
    assertEquals(View.GONE, dropdown.getVisibility());

    find(decor, "女神男神 ▼").performClick();
    assertEquals(5, dropdown.getChildCount());
    assertEquals(1, selected(dropdown));
    TextView label = (TextView) dropdown.getChildAt(1).findViewById(R.id.fx_classify_dropdown_item_text);
    assertEquals(SkinColors.getHighlightColor(context), label.getCurrentTextColor());

    // a tap on the label lands on its row
    ((View) find(dropdown, "才艺秀").getParent()).performClick();
    assertEquals(View.GONE, dropdown.getVisibility());
    assertEquals(3, selected(dropdown));
    assertTrue(texts(decor).contains("才艺秀 ▼"));
    assertEquals(context.getResources().getColor(R.color.fx_dropdown_dft_textcolor), label.getCurrentTextColor());

    LiveHallCommonSwipeActivity plain = openCategory(3, false);
    find(plain.getWindow().getDecorView(), "新声驾到").performClick();
    assertEquals(0, ((LinearLayout) plain.findViewById(R.id.fx_classify_detail_dropdown)).getChildCount());
  }

  /** The index of the only drop-down row whose selection mark shows. */
  private static int selected(LinearLayout dropdown)
  {
    int selected = -1;
    for (int i = 0; i < dropdown.getChildCount(); i++)
      if (((ClassifyDropItemView) dropdown.getChildAt(i)).findViewById(R.id.fx_classify_dropdown_item_sel).getVisibility() == View.VISIBLE)
      {
        assertEquals(-1, selected);
        selected = i;
      }
    return selected;
  }

  @Test
  public void topThreeRowsGetTheirBadgeTheRestOnlyTheirNumber()
  {
    List<BaseRankDetailItemView> rows = new ArrayList<BaseRankDetailItemView>();
    for (int i = 0; i < 4; i++)
    {
      RankStarDetailItemView row = new RankStarDetailItemView(context);
      row.setData(Fchart.SStar.StarVO.newBuilder().setRoomId(8000 + i).setNickName("主播" + i).setLevel(i).build());
      rows.add(row);
    }
    ListView list = new ListView(context);
    RankDetailListAdapter adapter = new RankDetailListAdapter(rows);
    int[] badges = {R.drawable.fx_rank_detail_top1, R.drawable.fx_rank_detail_top2, R.drawable.fx_rank_detail_top3};
    for (int i = 0; i < 4; i++)
    {
      TextView index = (TextView) adapter.getView(i, null, list).findViewById(R.id.fx_rank_detail_base_index);
      assertEquals(String.valueOf(i + 1), index.getText().toString());
      if (i < 3)
      {
        assertEquals(Color.WHITE, index.getCurrentTextColor());
        assertEquals(badges[i], shadowOf(index.getBackground()).getCreatedFromResId());
      }
      else
      {
        assertEquals(0xFF666666, index.getCurrentTextColor());
        assertEquals(null, index.getBackground());
      }
    }
    assertTrue(texts(rows.get(0)).contains("房间号：8000"));
  }
}
