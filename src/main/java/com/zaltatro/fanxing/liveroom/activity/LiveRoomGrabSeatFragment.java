/*
 * Shows a simple text label as the fragment's whole view, visible only when
 * LiveRoomConfig.starInterview is set.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;

/**
 * The seat-grabbing corner of a room. Seats belong to star interview rooms only, so in a live
 * room it stays hidden.
 */
public class LiveRoomGrabSeatFragment extends BaseFragment
{
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    TextView view = new TextView(getActivity());
    view.setText("抢座");
    // The static flag is read once, when the view is created; changing it later has no effect
    // until the view is created again.
    view.setVisibility(LiveRoomConfig.starInterview ? View.VISIBLE : View.GONE);
    return view;
  }
}
