/*
 * Builds its own layout in code: a fixed-height bar of equally wide text tabs above a frame that
 * hosts fragments. setup must run before any tab works. It stores the fragment manager and tab
 * list that setCurrentTab uses to hide the previous fragment and show or add the new one in a
 * single transaction. current tracks the shown tab index, with -1 meaning none, and is reset when
 * the view detaches so that the next choice adds the fragment again.
 */
package com.zaltatro.fanxing.widget.tab;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.skin.SkinColors;
import com.zaltatro.fanxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles over a content area that shows the chosen tab's fragment. The fragments are
 * added to the content area on first choice, then shown and hidden; they are removed when the
 * view leaves its screen while the screen stays.
 */
public class FragmentTabView extends LinearLayout
{
  /** One tab: its fragment and its title. */
  public static class TabItem
  {
    public final Fragment fragment;
    public final String title;

    public TabItem(Fragment fragment, String title)
    {
      this.fragment = fragment;
      this.title = title;
    }
  }

  private final LinearLayout tabBar;
  private final FrameLayout content;
  private final List<TextView> tabViews = new ArrayList<TextView>();
  private FragmentManager manager;
  private List<TabItem> tabs;
  /**
   * Stays -1 until a tab is shown; setCurrentTab then has nothing to hide.
   */
  private int current = -1;

  public FragmentTabView(Context context)
  {
    this(context, null);
  }

  public FragmentTabView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setOrientation(VERTICAL);
    tabBar = new LinearLayout(context);
    tabBar.setBackgroundColor(0xFFFFFFFF);
    // The bar is 44 dp high, for example 132 px at density 3.
    addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
    content = new FrameLayout(context);
    // FragmentTransaction.add needs a container id, so the frame gets a generated one that does
    // not clash with resource ids.
    content.setId(View.generateViewId());
    // Zero height with weight 1 lets the frame take all the height left under the bar.
    addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
  }

  /** Shows the tabs' titles and the fragment of the tab at selectedIndex. */
  public void setup(FragmentManager manager, List<TabItem> tabs, int selectedIndex)
  {
    this.manager = manager;
    this.tabs = tabs;
    tabBar.removeAllViews();
    tabViews.clear();
    for (int i = 0; i < tabs.size(); i++)
    {
      final int index = i;
      TextView tab = new TextView(getContext());
      tab.setText(tabs.get(i).title);
      tab.setGravity(Gravity.CENTER);
      tab.setTextSize(15);
      tab.setOnClickListener(new OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          setCurrentTab(index);
        }
      });
      // Width 0 with weight 1 splits the bar evenly; three tabs each take a third.
      tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
      tabViews.add(tab);
    }
    // Shows the chosen tab's fragment; an index outside the list shows nothing until a tab is
    // tapped.
    setCurrentTab(selectedIndex);
  }

  private void setCurrentTab(int index)
  {
    // Taps on the tab already shown, and indices outside 0..size-1, do nothing, so a repeat tap
    // never adds a fragment twice.
    if (tabs == null || index < 0 || index >= tabs.size() || index == current)
      return;
    FragmentTransaction transaction = manager.beginTransaction();
    if (current >= 0)
      transaction.hide(tabs.get(current).fragment);
    Fragment fragment = tabs.get(index).fragment;
    // Fragments chosen before are already in the frame and only need showing, which keeps their
    // views and state.
    if (fragment.isAdded())
      transaction.show(fragment);
    else
      transaction.add(content.getId(), fragment);
    // commitAllowingStateLoss avoids the exception that commit throws after the activity has saved
    // its state; the change then may not survive a restore.
    transaction.commitAllowingStateLoss();
    current = index;
    // Every title is recoloured on each switch: the chosen tab gets the skin highlight colour and
    // the rest get the default dropdown colour.
    for (int i = 0; i < tabViews.size(); i++)
    {
      tabViews.get(i).setSelected(i == index);
      tabViews.get(i).setTextColor(i == index ? SkinColors.getHighlightColor(getContext())
          : getResources().getColor(R.color.fx_dropdown_dft_textcolor));
    }
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // the screen stays (the tabs' host fragment was closed): its manager drops the tab fragments
    Activity host = getContext() instanceof Activity ? (Activity) getContext() : null;
    // Skipped when the activity is finishing or destroyed, since its fragment manager then
    // disposes of the fragments along with it.
    if (manager != null && tabs != null && host != null && !host.isFinishing() && !host.isDestroyed())
    {
      FragmentTransaction transaction = manager.beginTransaction();
      for (TabItem tab : tabs)
        if (tab.fragment.isAdded())
          transaction.remove(tab.fragment);
      transaction.commitAllowingStateLoss();
      // Reset so that a later setCurrentTab does not hide a removed fragment and, because isAdded
      // is then false, adds the chosen one again.
      current = -1;
    }
  }
}
