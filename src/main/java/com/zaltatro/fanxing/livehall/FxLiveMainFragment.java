/*
 * Inflates its layout, binds the title bar, and adds a new RankDetailFragment into its rank
 * container through getChildFragmentManager, which here is the host's manager. onDestroyView then
 * removes that fragment so it does not outlive the view it sits in.
 */
package com.zaltatro.fanxing.livehall;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.DelegateFragment;
import com.zaltatro.fanxing.livehall.fragment.RankDetailFragment;

/**
 * The live hall (opened from the home's "all" tile and live text, with hasMsg): the title bar over
 * the rank pages (RankDetailFragment).
 */
public class FxLiveMainFragment extends DelegateFragment
{
  private RankDetailFragment rankFragment;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fx_live_main_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    setupTitle();
    getTitleBar().setTitle(getString(R.string.fx_live_main_title));
    // Without arguments, back keeps its default onBackPressed handling.
    if (getArguments() != null)
      getTitleBar().setFromActivity(getArguments().getBoolean("EXTRA_FROM_ACTIVITY", false));
    // A fresh rank fragment is added each time the view is made, which is why the old one must go
    // in onDestroyView.
    rankFragment = new RankDetailFragment();
    getChildFragmentManager().beginTransaction().add(R.id.fx_live_main_rank_container, rankFragment).commit();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // the rank pages sit in this view but in the host's manager: they leave with it
    Activity host = getActivity();
    // Skipped when the activity is finishing, since its fragments go with it;
    // commitAllowingStateLoss lets the removal run after state has been saved.
    if (rankFragment != null && rankFragment.isAdded() && host != null && !host.isFinishing())
      getChildFragmentManager().beginTransaction().remove(rankFragment).commitAllowingStateLoss();
    rankFragment = null;
  }
}
