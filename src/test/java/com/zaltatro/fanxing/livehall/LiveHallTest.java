/*
 * Two Robolectric tests on the live hall. One opens category screens from home tiles and drives
 * the category drop-down through taps. The other builds four rank rows directly and checks the
 * adapter's badge and text colour for the first three positions against the fourth.
 */
package com.zaltatro.fanxing.livehall;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.skin.SkinColors;
import com.zaltatro.fanxing.HomeTestBase;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.livehall.adapter.RankDetailListAdapter;
import com.zaltatro.fanxing.livehall.bean.view.BaseRankDetailItemView;
import com.zaltatro.fanxing.livehall.bean.view.RankStarDetailItemView;
import com.zaltatro.proto.show.Fchart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.zaltatro.fanxing.Views.find;
import static com.zaltatro.fanxing.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job M4 from the home's category tiles, and the rank rows' top-three rule. */
@RunWith(RobolectricTestRunner.class)
public class LiveHallTest extends HomeTestBase
{
  private static View openTile(int tileId)
  {
    // Taps the tile's background button; top then idles so the new fragment is in place, and its
    // root view is returned.
    view(tileId).findViewById(R.id.main_anchor_bg_btn).performClick();
    return top().getView();
  }

  @Test
  public void m4CategoryDropDownSelectsTheCurrentAndTheChosenCategory()
  {
    start();
    View screen = openTile(R.id.main_anchor_idol_layout);
    LinearLayout dropdown = (LinearLayout) screen.findViewById(R.id.fx_classify_detail_dropdown);
    assertTrue(texts(screen).contains("女神男神"));
    // The drop-down stays hidden until the title is tapped.
    assertEquals(View.GONE, dropdown.getVisibility());

    find(screen, "女神男神 ▼").performClick();
    // Five categories, with the one opened from the tile at index 1 marked and its label in the
    // skin highlight colour.
    assertEquals(5, dropdown.getChildCount());
    assertEquals(1, selected(dropdown));
    TextView label = (TextView) dropdown.getChildAt(1).findViewById(R.id.fx_classify_dropdown_item_text);
    assertEquals(SkinColors.getHighlightColor(app), label.getCurrentTextColor());

    // a tap on the label lands on its row
    ((View) find(dropdown, "才艺秀").getParent()).performClick();
    // Choosing a category closes the drop-down, moves the mark to index 3, updates the title and
    // returns row 1's label to the default colour.
    assertEquals(View.GONE, dropdown.getVisibility());
    assertEquals(3, selected(dropdown));
    assertTrue(texts(screen).contains("才艺秀 ▼"));
    assertEquals(app.getResources().getColor(R.color.fx_dropdown_dft_textcolor), label.getCurrentTextColor());

    // Back to the home so the next tile opens a fresh screen; that tile has no categories, so its
    // drop-down has no rows.
    activity.showMainFragment();
    View plain = openTile(R.id.main_anchor_new_sound_layout);
    assertTrue(texts(plain).contains("新声驾到"));
    assertEquals(0, ((LinearLayout) plain.findViewById(R.id.fx_classify_detail_dropdown)).getChildCount());
  }

  /** The index of the only drop-down row whose selection mark shows. */
  private static int selected(LinearLayout dropdown)
  {
    // Stays -1 when no mark shows; a second visible mark fails the assertion inside the loop.
    int selected = -1;
    for (int i = 0; i < dropdown.getChildCount(); i++)
      if (dropdown.getChildAt(i).findViewById(R.id.fx_classify_dropdown_item_sel).getVisibility() == View.VISIBLE)
      {
        assertEquals(-1, selected);
        selected = i;
      }
    return selected;
  }

  @Test
  public void topThreeRowsGetTheirBadgeTheRestOnlyTheirNumber()
  {
    // Four rows with room ids 8000 to 8003 and levels 0 to 3, built without the activity.
    List<BaseRankDetailItemView> rows = new ArrayList<BaseRankDetailItemView>();
    for (int i = 0; i < 4; i++)
    {
      RankStarDetailItemView row = new RankStarDetailItemView(app);
      row.setData(Fchart.SStar.StarVO.newBuilder().setRoomId(8000 + i).setNickName("主播" + i).setLevel(i).build());
      rows.add(row);
    }
    ListView list = new ListView(app);
    RankDetailListAdapter adapter = new RankDetailListAdapter(rows);
    int[] badges = {R.drawable.fx_rank_detail_top1, R.drawable.fx_rank_detail_top2, R.drawable.fx_rank_detail_top3};
    for (int i = 0; i < 4; i++)
    {
      // Passing null as convertView asks the adapter for each row's view without recycling.
      TextView index = (TextView) adapter.getView(i, null, list).findViewById(R.id.fx_rank_detail_base_index);
      assertEquals(String.valueOf(i + 1), index.getText().toString());
      // Positions 0 to 2 show their number in white on badges top1 to top3; position 3 shows its
      // number in 0xFF666666 with no background.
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
    // The row is not attached to a window, which Views.texts allows because it checks visibility
    // flags only; 8000 is the room id set on the first row.
    assertTrue(texts(rows.get(0)).contains("房间号：8000"));
  }
}
