/*
 * Builds one page and one tab for each entry in the title array, and keeps every page attached.
 * Selecting a page, by swiping or tapping its tab, highlights its tab and calls loadData with the
 * page's position as the rank type. The pages receive this fragment and call showLoading,
 * showContent, showEmpty, showNoNetwork and showNetworkError, which switch one shared loading view
 * and one shared state text. onDestroy releases the avatar loader the pages share.
 */
package com.zaltatro.fanxing.livehall.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.skin.SkinColors;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.livehall.adapter.RankDetailPageAdapter;
import com.zaltatro.fanxing.livehall.bean.view.ViewPagerItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The live hall's ranks: a pager of star, rich, popularity and song pages under a row of their
 * titles. A page loads when it shows; the page area shows loading, the rows, or the empty,
 * no-network and network-error states the pages ask for.
 */
public class RankDetailFragment extends BaseFragment
{
  /** The chart period the pages ask for (requestRankType). */
  private static final int REQUEST_RANK_TYPE = 1;

  /**
   * Index i is both the pager position and the rank type passed to loadData.
   */
  private final List<ViewPagerItemView> pages = new ArrayList<ViewPagerItemView>();
  private final List<TextView> tabs = new ArrayList<TextView>();
  private RankDetailPageAdapter adapter;
  private ViewPager viewPager;
  private View loadingView;
  private TextView stateText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fx_rank_detail_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    viewPager = (ViewPager) view.findViewById(R.id.fx_rank_detail_viewpager);
    loadingView = view.findViewById(R.id.fx_rank_detail_loading);
    stateText = (TextView) view.findViewById(R.id.fx_rank_detail_state);
    // The number of titles fixes the number of pages. At least one is needed, because showPage(0)
    // reads the first page.
    String[] titles = getResources().getStringArray(R.array.fx_rank_detail_titles);
    LinearLayout tabBar = (LinearLayout) view.findViewById(R.id.fx_rank_detail_tabs);
    for (int i = 0; i < titles.length; i++)
    {
      final int position = i;
      // The page gets this fragment so it can switch the shared state views while it loads.
      pages.add(new ViewPagerItemView(this));
      TextView tab = new TextView(activity);
      tab.setText(titles[i]);
      tab.setGravity(Gravity.CENTER);
      tab.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          viewPager.setCurrentItem(position);
        }
      });
      // A width of 0 with weight 1 gives every tab an equal share of the bar.
      tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
      tabs.add(tab);
    }
    adapter = new RankDetailPageAdapter(activity, pages);
    // With 4 titles the limit is 3, so no page is ever destroyed and re-created as the user
    // swipes.
    viewPager.setOffscreenPageLimit(pages.size() - 1);
    viewPager.setAdapter(adapter);
    viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
    {
      @Override
      public void onPageSelected(int position)
      {
        showPage(position);
      }
    });
    // ViewPager does not report the initial page as selected, so the first page is shown and
    // loaded here.
    showPage(0);
  }

  /** Marks the page's title and loads the page (rank type = its position). */
  private void showPage(int position)
  {
    // Exactly one tab gets the skin's highlight colour; all the others are reset to the default
    // colour.
    for (int i = 0; i < tabs.size(); i++)
      tabs.get(i).setTextColor(i == position ? SkinColors.getHighlightColor(activity)
          : getResources().getColor(R.color.fx_dropdown_dft_textcolor));
    // This runs on every selection, not only the first, so a page is asked to load each time it
    // comes back into view.
    pages.get(position).loadData(position, REQUEST_RANK_TYPE);
  }

  /**
   * The loading and state views are shared by all pages, so whichever page calls last decides what
   * is shown.
   */
  public void showLoading()
  {
    loadingView.setVisibility(View.VISIBLE);
    stateText.setVisibility(View.GONE);
  }

  /**
   * Hides both overlays so the current page's rows show through.
   */
  public void showContent()
  {
    loadingView.setVisibility(View.GONE);
    stateText.setVisibility(View.GONE);
  }

  public void showEmpty()
  {
    showState(R.string.fx_rank_detail_empty);
  }

  public void showNoNetwork()
  {
    showState(R.string.no_network);
  }

  public void showNetworkError()
  {
    showState(R.string.fx_rank_detail_network_error);
  }

  /**
   * Shared by the empty, no-network and error states; it always hides the loading view first.
   */
  private void showState(int textId)
  {
    loadingView.setVisibility(View.GONE);
    stateText.setText(textId);
    stateText.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // The loader is static and shared, so this releases it for every rank adapter and row.
    if (adapter != null)
      adapter.release();
  }
}
