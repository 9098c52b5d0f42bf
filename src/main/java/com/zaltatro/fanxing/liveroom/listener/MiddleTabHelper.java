/*
 * Builds the tab bar in code and ties it to a ViewPager of three fragments. Tab clicks and
 * setCurrentTab go through switchTab. Page changes from any source land in onPageSelected, which
 * updates currentTab, clears the tip on the private tab and posts the event. refreshViews redraws
 * every label from currentTab, secretTip and viewerCount, so each state change ends by calling it.
 * The fragment fields are swapped for the pager's own instances, so this helper always reaches the
 * pages on screen.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.liveroom.activity.BaseChatListFragment;
import com.zaltatro.fanxing.liveroom.activity.LiveRoomPrivateChatListViewFragment;
import com.zaltatro.fanxing.liveroom.activity.LiveRoomPublicChatListViewFragment;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.liveroom.entity.MiddleLayoutEvent;
import com.zaltatro.proto.show.Froom;

import de.greenrobot.event.EventBus;

/**
 * The live room's middle tabs over the pager (swiping off): 0 public chat, 1 private chat, 2 the
 * viewers. The tab bar shows which is current, a tip on the private tab while a secret message
 * waits there, and the viewer count. A change of tab is posted as MiddleLayoutEvent(1, index).
 */
public class MiddleTabHelper
{
  public static final int TAB_PUBLIC = 0;
  public static final int TAB_PRIVATE = 1;
  public static final int TAB_VIEWERS = 2;
  /**
   * Labels by tab index; their order must match the TAB_ constants and getItem.
   */
  private static final String[] TITLES = {"公聊", "私聊", "观众"};
  private static final int COLOR_CURRENT = Color.parseColor("#FFFF6A00");
  private static final int COLOR_OTHER = Color.parseColor("#FF666666");

  private final ViewPager pager;
  private final TextView[] tabs = new TextView[TITLES.length];
  /**
   * Created up front so clearData and loadData have a target before the pager creates any page;
   * instantiateItem replaces them with the pages the pager actually uses.
   */
  private BaseChatListFragment publicChat = new LiveRoomPublicChatListViewFragment();
  private BaseChatListFragment privateChat = new LiveRoomPrivateChatListViewFragment();
  private ViewerPageFragment viewerPage = new ViewerPageFragment();
  /**
   * Mirrors the pager's current page, starting at the public tab.
   */
  private int currentTab = TAB_PUBLIC;
  private int viewerCount;
  /**
   * Set by showSecretTip; cleared on reset or when the private page is selected.
   */
  private boolean secretTip;

  public MiddleTabHelper(Activity activity, FragmentManager fragmentManager, View middleLayout)
  {
    LinearLayout tabBar = (LinearLayout) middleLayout.findViewById(R.id.middle_tab);
    // Each label gets width 0 and weight 1, so the tabs share the bar equally.
    for (int i = 0; i < TITLES.length; i++)
    {
      final int index = i;
      tabs[i] = new TextView(activity);
      tabs[i].setGravity(Gravity.CENTER);
      tabs[i].setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          switchTab(index, true);
        }
      });
      tabBar.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
    pager = (ViewPager) middleLayout.findViewById(R.id.middle_pager);
    // every page stays alive: the chat lists take messages while another tab shows
    pager.setOffscreenPageLimit(TITLES.length - 1);
    pager.setAdapter(new FragmentPagerAdapter(fragmentManager)
    {
      @Override
      public Fragment getItem(int position)
      {
        // The pager calls this only when the FragmentManager has no fragment yet for the position;
        // a restored fragment is reused instead.
        return position == TAB_PUBLIC ? publicChat : position == TAB_PRIVATE ? privateChat : viewerPage;
      }

      /** The page the pager shows, which is the one restored with the activity's state after the screen turns. */
      @Override
      public Object instantiateItem(ViewGroup container, int position)
      {
        // The super call returns either the fragment found by its tag or the one from getItem;
        // storing it points the field at the live page.
        Fragment page = (Fragment) super.instantiateItem(container, position);
        if (position == TAB_PUBLIC)
          publicChat = (BaseChatListFragment) page;
        else if (position == TAB_PRIVATE)
          privateChat = (BaseChatListFragment) page;
        else
          viewerPage = (ViewerPageFragment) page;
        return page;
      }

      @Override
      public int getCount()
      {
        return TITLES.length;
      }
    });
    pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
    {
      @Override
      public void onPageSelected(int position)
      {
        currentTab = position;
        // Opening the private page counts as reading the tip, so the tip is cleared.
        if (position == TAB_PRIVATE)
          secretTip = false;
        refreshViews();
        // Posted on every selection, including those made through switchTab.
        EventBus.getDefault().post(new MiddleLayoutEvent(1, Integer.valueOf(position)));
      }
    });
    // First draw of the labels: the public tab is current, with no tip and no count.
    refreshViews();
  }

  /** Back to the public chat, without the secret-message tip. */
  public void reset()
  {
    secretTip = false;
    // Not smooth, so the pager jumps straight to the first page.
    switchTab(TAB_PUBLIC, false);
  }

  /** The chat lists and the viewer count emptied. */
  public void clearData()
  {
    publicChat.clearMessages();
    privateChat.clearMessages();
    // Also redraws the bar, which drops the count from the viewers label.
    setViewerCount(0);
  }

  /** The room's data in the viewers tab: its star. */
  public void loadData()
  {
    Froom.SEnterRoomInfo room = LiveRoomConfig.roomInfo;
    // Without room info the star name is empty, and the page shows only the count.
    viewerPage.setStar(room == null ? "" : room.getMmInfo().getNickName());
  }

  /** The tab bar as the tabs stand: the current one, the tip and the viewer count. */
  public void refreshViews()
  {
    for (int i = 0; i < tabs.length; i++)
    {
      String title = TITLES[i];
      // Only the private tab gets the tip and only the viewers tab gets the count. For example, 12
      // viewers appends (12), and a count of 0 leaves the bare title.
      if (i == TAB_PRIVATE && secretTip)
        title += " ●";
      else if (i == TAB_VIEWERS && viewerCount > 0)
        title += "(" + viewerCount + ")";
      tabs[i].setText(title);
      tabs[i].setTextColor(i == currentTab ? COLOR_CURRENT : COLOR_OTHER);
    }
  }

  public void setCurrentTab(int index)
  {
    switchTab(index, true);
  }

  /** Shows the tab's page (scrolling to it when smooth); the tab bar follows. */
  public void switchTab(int index, boolean smoothScroll)
  {
    pager.setCurrentItem(index, smoothScroll);
    // Read back from the pager instead of using index, since ViewPager clamps an out-of-range
    // index. Moving to another page has already run onPageSelected by now; asking for the current
    // page runs nothing.
    currentTab = pager.getCurrentItem();
    refreshViews();
  }

  public void setViewerCount(int count)
  {
    viewerCount = count;
    viewerPage.setViewerCount(count);
    refreshViews();
  }

  /** A secret message waits in the private chat: its tab shows a tip until it is opened. */
  public void showSecretTip()
  {
    // No tip is shown while the private tab is already on screen.
    if (currentTab == TAB_PRIVATE)
      return;
    secretTip = true;
    refreshViews();
  }

  /** The viewers tab: the room's star and how many watch. */
  public static class ViewerPageFragment extends BaseFragment
  {
    /**
     * Empty rather than null, so show can call length before setStar is ever called.
     */
    private String star = "";
    private int count;
    private TextView text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
      // On re-creation the saved values replace the defaults before the text is first shown.
      if (savedInstanceState != null)
      {
        star = savedInstanceState.getString("star");
        count = savedInstanceState.getInt("count");
      }
      text = new TextView(getActivity());
      text.setGravity(Gravity.CENTER);
      show();
      return text;
    }

    /** What the page shows is its saved state (support-v4 r7 cannot save a hidden page's empty state). */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
      super.onSaveInstanceState(outState);
      outState.putString("star", star);
      outState.putInt("count", count);
    }

    /**
     * Callable before the view exists: the value is stored, and onCreateView shows it.
     */
    void setStar(String star)
    {
      this.star = star;
      show();
    }

    void setViewerCount(int count)
    {
      this.count = count;
      show();
    }

    private void show()
    {
      // text is null until onCreateView, so only the fields change until then. With a star the
      // page shows a star line above the count line; with an empty star it shows only the count
      // line.
      if (text != null)
        text.setText((star.length() > 0 ? "主播：" + star + "\n" : "") + count + "人正在观看");
    }
  }
}
