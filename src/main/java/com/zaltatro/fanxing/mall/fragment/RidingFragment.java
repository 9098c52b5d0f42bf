/*
 * Shows the mall's mounts in a ListView. The fragment inflates the layout, gives an adapter the
 * fragment's own list, and then makes one server request that fills that list. The adapter reads
 * the mounts list, so a refresh clears and refills it in place and then notifies the adapter. The
 * empty view also serves as a status line: it shows the loading text, then the empty text or the
 * failure message. Images pause during flings, and the adapter's images are cleared when the
 * fragment is destroyed.
 */
package com.zaltatro.fanxing.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.mall.adapter.MountListAdapter;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.imp.MountListProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.proto.show.Fgift;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's 座驾 tab: the mounts of the server, their images paused while the list flings.
 */
public class RidingFragment extends BaseFragment
{
  /**
   * The adapter holds this list by reference, so it is only changed in place and is never
   * reassigned (it is final).
   */
  private final List<Fgift.Mount> mounts = new ArrayList<Fgift.Mount>();
  private MountListAdapter adapter;
  private TextView emptyText;

  /** fromActivity: the mall is a screen of its own. */
  public static RidingFragment newInstance(boolean fromActivity)
  {
    RidingFragment fragment = new RidingFragment();
    Bundle args = new Bundle();
    // The flag is only stored here, and nothing in this class reads it back.
    args.putBoolean("EXTRA_FROM_ACTIVITY", fromActivity);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fx_mall_riding_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    ListView listView = (ListView) view.findViewById(R.id.fx_mall_riding_listview);
    emptyText = (TextView) view.findViewById(R.id.fx_mall_riding_empty);
    // The empty view is shown whenever the list has no items, so loadMounts can write status text
    // into it.
    listView.setEmptyView(emptyText);
    adapter = new MountListAdapter(activity, mounts);
    listView.setAdapter(adapter);
    listView.setOnScrollListener(new AbsListView.OnScrollListener()
    {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState)
      {
        // Any other state, idle or touch scroll, resumes the images.
        if (scrollState == SCROLL_STATE_FLING)
          adapter.pauseImages();
        else
          adapter.resumeImages();
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
      }
    });
    loadMounts();
  }

  private void loadMounts()
  {
    emptyText.setText(R.string.fx_mall_riding_loading);
    new MountListProtocol(activity).request(new ProtocolListener<Fgift.SMountList>(Fgift.SMountList.class)
    {
      @Override
      public void onSuccess(Fgift.SMountList list)
      {
        // The reply can arrive after the fragment is gone, so the views are not touched then.
        if (!isAlive())
          return;
        // Clearing first means a repeat load replaces the mounts and does not append duplicates.
        mounts.clear();
        mounts.addAll(list.getMountList());
        adapter.notifyDataSetChanged();
        emptyText.setText(R.string.fx_mall_riding_empty);
      }

      @Override
      public void onFail(int code, String msg, ProtocolError errType)
      {
        // On failure the list stays as it was, and the server's message replaces the loading text.
        if (isAlive())
          emptyText.setText(msg);
      }
    });
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // adapter is still null if onViewCreated never ran.
    if (adapter != null)
      adapter.clearImages();
  }
}
