/*
 * Hosts the mall screen as an activity: onCreate inflates the mall layout and hides the title bar.
 * It then builds three tabs (star cards, mounts, membership) from fragments made with
 * newInstance(true) and hands them to a FragmentTabView, opened at the tab chosen by the starting
 * Intent. onResume refreshes the global user info each time the screen comes back.
 */
package com.zaltatro.fanxing.mall;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.mall.fragment.RidingFragment;
import com.zaltatro.fanxing.mall.fragment.StarCardFragment;
import com.zaltatro.fanxing.mall.fragment.VipFragment;
import com.zaltatro.fanxing.slide.DelegateSwipeBackActivity;
import com.zaltatro.fanxing.widget.tab.FragmentTabView;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends DelegateSwipeBackActivity {
   
    private static final String TAG = MallActivity.class.getSimpleName();

    private FragmentTabView tabView;

    private List<FragmentTabView.TabItem> tabs = new ArrayList<FragmentTabView.TabItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_mall_layout);
        initTitle();
        // initTabs must run before initSelectedTab, which needs both tabView and the filled tab
        // list.
        initTabs();
        initSelectedTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalUser.updateUserInfo(activity);
    }

    private void initTitle() {
        initTitleBarView();
        getTitleBar().setTitle("商城");
        getTitleBar().setVisible(false);
    }

    private void initTabs() {
        tabView = (FragmentTabView) findViewById(R.id.fx_mall_tabhost);
        tabs.add(new FragmentTabView.TabItem(StarCardFragment.newInstance(true), "星卡"));
        tabs.add(new FragmentTabView.TabItem(RidingFragment.newInstance(true), "座驾"));
        tabs.add(new FragmentTabView.TabItem(VipFragment.newInstance(true), "会员"));
    }

    private void initSelectedTab() {
        Intent intent = getIntent();
        int tabIndex = 0;
        if(intent!=null){
            // A missing extra gives tab 0; MallFragment reads the same key and uses the same tab
            // order.
            tabIndex = intent.getIntExtra("EXTRA_MALL_MAIN_TAB", 0);
        }
        tabView.setup(getSupportFragmentManager(), tabs, tabIndex);
    }
}
