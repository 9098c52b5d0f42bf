/*
 * One page of the rank-detail pager. loadData picks a ranking type and asks RankRequestManager for
 * that ranking. The matching callback turns each returned entry into a row view in itemViews,
 * which the list adapter displays. Once rows exist, their room ids go out in a second request
 * whose callback sets each row's live icon. The owning fragment is switched between its loading,
 * content, empty and network-error states, each switch guarded by fragment.isAlive(). A tap opens
 * the live room if the row is live; otherwise it opens the user page found at the tapped position
 * in the list stored for currentType.
 */
package com.zaltatro.fanxing.livehall.bean.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zaltatro.common.utils.NetUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.information.UserInfoLauncher;
import com.zaltatro.fanxing.livehall.protocol.request.RankRequestManager;
import com.zaltatro.fanxing.livehall.protocol.RequestCallback;
import com.zaltatro.fanxing.livehall.adapter.RankDetailListAdapter;
import com.zaltatro.fanxing.livehall.fragment.RankDetailFragment;
import com.zaltatro.fanxing.liveroom.activity.LiveRoomActivity;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.proto.show.Fchart;
import com.zaltatro.proto.show.Froom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewPagerItemView extends RelativeLayout {
    private static final String TAG = ViewPagerItemView.class.getSimpleName();
    private RankDetailFragment fragment;
    /**
     * Stays -1 until loadData starts a request. The click listener matches it against 0 to 3 to
     * choose which VO list supplies user ids, so while it is -1 a tap on a non-live row does
     * nothing.
     */
    private int currentType = -1;
    private RankDetailListAdapter adapter;
    /**
     * The constructor hands this same list object to the adapter. The callbacks clear it, refill
     * it and then call notifyDataSetChanged, and loadData uses its size to tell whether the page
     * is already loaded.
     */
    private List<BaseRankDetailItemView> itemViews = new ArrayList<BaseRankDetailItemView>();
    /**
     * Each reply's entries are kept here so the click listener can map a list position back to a
     * user id. This works because every callback adds exactly one row per entry, in order.
     */
    private List<Fchart.SStar.StarVO> starList;
    private List<Fchart.SRich.RichVO> richList;
    private List<Fchart.SPop.PopVO> popList;
    private List<Fchart.SSong.SongVO> songList;
    private ListView listView;

    private RequestCallback<Fchart.SStar> starCallback = new RequestCallback<Fchart.SStar>() {
        @Override
        public void onSuccess(Fchart.SStar reply) {
            // Clearing first drops the rows of any earlier reply, so a repeated response replaces
            // the rows instead of appending to them.
            itemViews.clear();
            starList = reply.getStarVOList();
            List<Integer> roomIds = new ArrayList<Integer>();
            Logger.debug(TAG, "list: " + starList.toString());
            for (Fchart.SStar.StarVO item : starList) {
                RankStarDetailItemView itemView = new RankStarDetailItemView(getContext());
                itemView.setData(item);
                // The cast keeps only the low 32 bits of the id. That int is the key the status
                // map is looked up with.
                itemView.roomId = (int) item.getRoomId();
                itemViews.add(itemView);
                // Integer.valueOf parses the id's decimal text and throws NumberFormatException if
                // the id is outside the int range.
                roomIds.add(Integer.valueOf("" + item.getRoomId()));
            }
            adapter.notifyDataSetChanged();

            // A star reply with no entries goes to showError, which also ends in
            // fragment.showEmpty; the other three callbacks reach the same empty state through
            // showContentOrEmpty.
            if (itemViews.size() > 0) {
                showContentOrEmpty();
            } else {
                showError();
            }
            // The status request is sent only when there is at least one row, so an empty ranking
            // makes no second request.
            if (!roomIds.isEmpty()) {
                RankRequestManager.getInstance(getContext()).requestRoomStatus(roomIds, roomStatusCallback);
            }
        }

        @Override
        public void onFail(int code, String msg) {
            Logger.debug(TAG, "fail:1 ");
            // A network failure code shows the network-error state; any other code shows the empty
            // state through showError.
            if (code != BaseProtocol.CODE_NETWORK) {
                showError();
            } else {
                showNetworkError();
            }
        }
    };

    private RequestCallback<Fchart.SRich> richCallback = new RequestCallback<Fchart.SRich>() {
        @Override
        public void onSuccess(Fchart.SRich reply) {
            itemViews.clear();
            richList = reply.getRichVOList();
            Logger.debug(TAG, "list: " + richList.toString());
            List<Integer> roomIds = new ArrayList<Integer>();
            for (Fchart.SRich.RichVO item : richList) {
                RankRichDetailItemView itemView = new RankRichDetailItemView(getContext());
                itemView.setData(item);
                itemView.roomId = (int) item.getRoomId();
                roomIds.add(Integer.valueOf("" + item.getRoomId()));
                itemViews.add(itemView);
            }
            adapter.notifyDataSetChanged();
            // The choice between content and empty is made after itemViews has been refilled, so
            // zero entries show the empty state.
            showContentOrEmpty();
            if (!roomIds.isEmpty()) {
                RankRequestManager.getInstance(getContext()).requestRoomStatus(roomIds, roomStatusCallback);
            }
        }

        @Override
        public void onFail(int code, String msg) {
            Logger.debug(TAG, "fail:2 ");
            if (code != BaseProtocol.CODE_NETWORK) {
                showError();
            } else {
                showNetworkError();
            }
        }
    };

    private RequestCallback<Fchart.SPop> popCallback = new RequestCallback<Fchart.SPop>() {
        @Override
        public void onSuccess(Fchart.SPop reply) {
            itemViews.clear();
            popList = reply.getPopVOList();
            List<Integer> roomIds = new ArrayList<Integer>();
            Logger.debug(TAG, "list: " + popList.toString());
            for (Fchart.SPop.PopVO item : popList) {
                RankPopDetailItemView itemView = new RankPopDetailItemView(getContext());
                itemView.setData(item);
                itemView.roomId = (int) item.getRoomId();
                roomIds.add(Integer.valueOf("" + item.getRoomId()));
                itemViews.add(itemView);
            }
            adapter.notifyDataSetChanged();
            showContentOrEmpty();
            if (!roomIds.isEmpty()) {
                RankRequestManager.getInstance(getContext()).requestRoomStatus(roomIds, roomStatusCallback);
            }
        }

        @Override
        public void onFail(int code, String msg) {
            Logger.debug(TAG, "fail:3 ");
            if (code != BaseProtocol.CODE_NETWORK) {
                showError();
            } else {
                showNetworkError();
            }
        }
    };

    private RequestCallback<Fchart.SSong> songCallback = new RequestCallback<Fchart.SSong>() {
        @Override
        public void onSuccess(Fchart.SSong reply) {
            itemViews.clear();
            songList = reply.getSongVOList();
            Logger.debug(TAG, "list: " + songList.toString());
            List<Integer> roomIds = new ArrayList<Integer>();
            for (Fchart.SSong.SongVO item : songList) {
                RankSongDetailItemView itemView = new RankSongDetailItemView(getContext());
                itemView.setData(item);
                itemView.roomId = (int) item.getRoomId();
                roomIds.add(Integer.valueOf("" + item.getRoomId()));
                itemViews.add(itemView);
            }
            adapter.notifyDataSetChanged();
            showContentOrEmpty();
            if (!roomIds.isEmpty()) {
                RankRequestManager.getInstance(getContext()).requestRoomStatus(roomIds, roomStatusCallback);
            }
        }

        @Override
        public void onFail(int code, String msg) {
            Logger.debug(TAG, "fail:4 ");
            if (code != BaseProtocol.CODE_NETWORK) {
                showError();
            } else {
                showNetworkError();
            }
        }
    };

    // 请求房间状态
    private RequestCallback<Froom.SRoomStatus> roomStatusCallback = new RequestCallback<Froom.SRoomStatus>() {
        @Override
        public void onSuccess(Froom.SRoomStatus reply) {
            // Building a room id to status map first makes each row a single lookup; if the reply
            // repeats a room id, the later status wins.
            List<Froom.SRoomStatus.RoomStatus> list = reply.getRoomStatusList();
            HashMap<Integer, Integer> statusMap = new HashMap<Integer, Integer>();
            for (Froom.SRoomStatus.RoomStatus rs : list) {
                Logger.debug(TAG, "roomid:" + rs.getRoomId() + ";status:" + rs.getStatus());
                statusMap.put(rs.getRoomId(), rs.getStatus());
            }
            // Rows whose room id is missing from the reply keep their current liveStatus, which
            // starts at 0.
            if (!itemViews.isEmpty()) {
                for (BaseRankDetailItemView itemView : itemViews) {
                    // get returns null for an absent id, and the check keeps that null from being
                    // unboxed into setLiveStatus's int parameter.
                    if (statusMap.get(itemView.roomId) != null) {
                        itemView.setLiveStatus(statusMap.get(itemView.roomId));
                    }
                }
            }
        }

        @Override
        public void onFail(int code, String msg) {
            // A failure is only logged. Every row then keeps liveStatus 0 with its icon hidden, so
            // a tap opens the user page.
            Logger.debug(TAG,
                    "request room status fail...code: " + code + ";msg: " + msg);
        }
    };

    public ViewPagerItemView(RankDetailFragment fragment) {
        // The fragment's activity is the context for this view and for every row built later, so
        // getActivity() must be non-null at this point.
        super(fragment.getActivity());
        this.fragment = fragment;
        LayoutInflater.from(getContext()).inflate(R.layout.fx_rank_detail_viewpager_item_layout, this, true);
        listView = (ListView) findViewById(R.id.rx_rank_detail_viewpager_item_listview);
        adapter = new RankDetailListAdapter(itemViews);
        listView.setAdapter(adapter);
        // The listener field is already assigned here, because field initializers run before the
        // constructor body.
        listView.setOnItemClickListener(itemClickListener);
    }

    public void loadData(int type, int requestRankType) {
        Logger.debug(TAG, "type: " + type + "  requestRankType:" + requestRankType);
        // Nothing changes if there is no fragment or it reports that it is not alive.
        if (fragment == null || !fragment.isAlive()) {
            return;
        }

        // This runs before the cached-rows check, so with no network the no-network state appears
        // even if rows were loaded earlier.
        if (!NetUtils.isNetworkAvailable(getContext())) {
            fragment.showNoNetwork();
            return;
        }

        // Non-empty rows mean an earlier reply was shown, so the page switches to content without
        // fetching again. currentType keeps its earlier value even when a different type is
        // passed.
        if (itemViews.size() > 0) {// 已经加载
            fragment.showContent();
            return;
        }

        // This is set before the request so the click listener knows which list to read once rows
        // arrive.
        currentType = type;// 当前榜单类型
        fragment.showLoading();// 显示正在加载对话框
        // Only types 0 to 3 send a request. Any other type leaves the fragment in the loading
        // state, with no callback to leave it.
        switch (type) {
            case 0:// 星光
                RankRequestManager.getInstance(getContext()).requestStarRank(requestRankType, 3, starCallback);
                break;
            case 1:// 富豪
                RankRequestManager.getInstance(getContext()).requestRichRank(requestRankType, 3, richCallback);
                break;
            case 2:// 人气
                RankRequestManager.getInstance(getContext()).requestPopRank(requestRankType, 3, popCallback);
                break;
            case 3:// 歌力
                RankRequestManager.getInstance(getContext()).requestSongRank(requestRankType, 3, songCallback);
                break;
        }
    }

    /**
     * Despite its name, this asks the fragment for its empty state.
     */
    private void showError() {
        if (fragment == null || !fragment.isAlive()) {
            return;
        }
        fragment.showEmpty();
    }

    private void showContentOrEmpty() {
        // These helpers run from request callbacks, and the check keeps them from changing a
        // fragment that no longer reports itself alive.
        if (fragment == null || !fragment.isAlive()) {
            return;
        }
        if (itemViews.size() == 0) {
            fragment.showEmpty();
        } else {
            fragment.showContent();
        }
    }

    private void showNetworkError() {
        if (fragment == null || !fragment.isAlive()) {
            return;
        }
        fragment.showNetworkError();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast expects the adapter to return the stored BaseRankDetailItemView rows
            // themselves as the list's item views.
            BaseRankDetailItemView itemView = (BaseRankDetailItemView) view;
            // Only status 1 opens the room; 0 and any other value fall through to the user page.
            // For example, status 2 shows the live icon but a tap still opens the user page.
            if (itemView.liveStatus == 1) {// 根据当前的直播状态来打开直播间
                LiveRoomActivity.launch(getContext(), String.valueOf(itemView.roomId));
            } else {
                // 直播状态为未直播或者其它，打开个人中心
                switch (currentType) {
                    case 0:// 星光
                        // The null check covers a type whose list was never filled, and the size
                        // check keeps position inside the list.
                        if (starList != null && starList.size() > position) {
                            openUserCenter(starList.get(position).getUserId());
                        }
                        break;
                    case 1:// 富豪
                        if (richList != null && richList.size() > position) {
                            openUserCenter(richList.get(position).getUserId());
                        }
                        break;
                    case 2:// 人气
                        if (popList != null && popList.size() > position) {
                            openUserCenter(popList.get(position).getUserId());
                        }
                        break;
                    case 3:// 歌力
                        if (songList != null && songList.size() > position) {
                            openUserCenter(songList.get(position).getUserId());
                        }
                        break;
                }
            }
        }
    };

    // 打开用户个人中心
    private void openUserCenter(long userId) {
        // The signed-in user's id from GlobalUser is passed together with the tapped user's id.
        UserInfoLauncher.open(getContext(), GlobalUser.getFanxingId(), userId);
    }
}
