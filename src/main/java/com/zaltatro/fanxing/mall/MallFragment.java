/*
 * Shows the same three mall tabs as MallActivity inside a fragment, built with newInstance(false)
 * and hosted by the child fragment manager because the tabs are nested in this fragment.
 * onViewCreated sets up the title bar, rebuilds the tab list and reads the start tab from the
 * arguments. It then posts loadTabs 50 ms later to set up the tab view and refresh the global user
 * info.
 */
package com.zaltatro.fanxing.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.DelegateFragment;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.mall.fragment.RidingFragment;
import com.zaltatro.fanxing.mall.fragment.StarCardFragment;
import com.zaltatro.fanxing.mall.fragment.VipFragment;
import com.zaltatro.fanxing.widget.tab.FragmentTabView;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends DelegateFragment {

    private static final String TAG = MallFragment.class.getSimpleName();
    private FragmentTabView tabView;
    private int tabIndex = 0;
    /**
     * initTitleBar reads this flag to choose between setting up the shared title bar and hiding
     * it; hasMenu reports the opposite value.
     */
    private boolean showTitleBar = true;
    
    private List<FragmentTabView.TabItem> tabs = new ArrayList<FragmentTabView.TabItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_mall_layout, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar(view);
        initTabs(view);
        if (getArguments() != null) {
            // getInt with no default gives tab 0 when the key is absent.
            setTabIndex(getArguments().getInt("EXTRA_MALL_MAIN_TAB"));
        }
        // setTabIndex takes effect only if it is called before this posted setup runs; later calls
        // change nothing on screen.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTabs();
            }
        }, 50);
    }

    public void setTabIndex(int index) {
        this.tabIndex = index;
    }
    
    public boolean hasMenu(){
        return !showTitleBar;
    }
    
    private void initTitleBar(View view){
        if(showTitleBar){
            setupTitle();
            getTitleBar().setTitle("商城");
            if (getArguments() != null) {
                getTitleBar().setFromActivity(getArguments().getBoolean("EXTRA_FROM_ACTIVITY", false));
            }
            getTitleBar().setVisible(false);
        }else{
            // Without the title bar, the fx_common_title_bar view in the layout is hidden instead.
            view.findViewById(R.id.fx_common_title_bar).setVisibility(View.GONE);
        }
    }

    private void initTabs(View view) {
        tabView = (FragmentTabView) view.findViewById(R.id.fx_mall_tabhost);
        // Same tab order as MallActivity, so EXTRA_MALL_MAIN_TAB means the same index in both.
        // The list starts over when the view is created again for the same fragment.
        tabs.clear();
        tabs.add(new FragmentTabView.TabItem(StarCardFragment.newInstance(false), "星卡"));
        tabs.add(new FragmentTabView.TabItem(RidingFragment.newInstance(false), "座驾"));
        tabs.add(new FragmentTabView.TabItem(VipFragment.newInstance(false), "会员"));
    }

    private void loadTabs() {
        // Runs from the view's message queue, after onViewCreated has returned.
        tabView.setup(getChildFragmentManager(), tabs, tabIndex);
        GlobalUser.updateUserInfo(getActivity());
    }
    
}
