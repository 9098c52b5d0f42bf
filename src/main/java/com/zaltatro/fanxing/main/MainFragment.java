/*
 * Builds the home screen from six anchor-category tiles, a star-interview banner, a followed-rooms
 * counter and a message box, and opens a different fragment through startFragment for each click.
 * While the screen is resumed, a handler-posted task fetches per-category viewer counts and then
 * re-posts itself every 1800000 ms (30 minutes), writing the counts onto the tiles; onPause
 * removes it. The onEventMainThread handlers toggle the message red dot, fill the follow counters,
 * and complete a follow-list jump that was deferred until login finished. Most click paths first
 * pass checkNetworkAvailable and end with reportDau.
 */
package com.zaltatro.fanxing.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.channel.ChannelRecorder;
import com.zaltatro.common.config.UrlProvider;
import com.zaltatro.common.config.UrlManager;
import com.zaltatro.common.service.util.PushService;
import com.zaltatro.common.session.UserSession;
import com.zaltatro.common.stat.event.StatEventKeys;
import com.zaltatro.common.stat.event.task.ClickEventTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.fanxing.MessageReceiver;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.analytics.SessionStarter;
import com.zaltatro.fanxing.analytics.UmsAgent;
import com.zaltatro.fanxing.stats.StatEvents;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.entity.LoginSuccessEvent;
import com.zaltatro.fanxing.base.entity.UpdateRedDotEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.utils.ConnectionChecks;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.information.activity.UserMessageFragment;
import com.zaltatro.fanxing.livehall.FxLiveMainFragment;
import com.zaltatro.fanxing.livehall.protocol.RequestCallback;
import com.zaltatro.fanxing.livehall.bean.LiveClassifyItem;
import com.zaltatro.fanxing.livehall.fragment.ClassifyDetailFragment;
import com.zaltatro.fanxing.livehall.fragment.ListAboutMeFragment;
import com.zaltatro.fanxing.main.categoryviewer.CategoryViewerNumRequest;
import com.zaltatro.fanxing.main.entity.CMyLiveRoomEvent;
import com.zaltatro.fanxing.main.livecount.SyncCMyLiveRoomCountHelper;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.imp.starinterview.InterviewIndexProtocol;
import com.zaltatro.fanxing.starinterview.activity.StarInterviewHomeFragment;
import com.zaltatro.proto.show.Froom;
import com.zaltatro.proto.show.Fstarlane;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends BaseFragment implements OnClickListener {
    /**
     * Tiles in order: all, good sound, idol, new sound, show, mood. The index is also the key
     * ("0".."5") that updateAnchorCounts reads from the viewer-count reply.
     */
    private RelativeLayout[] anchorLayouts = new RelativeLayout[6];
    private CategoryViewerNumRequest viewerCountLoader;
    private TextView interviewIndexText;
    private TextView myFollowText;
    private TextView starInterviewNoLiveText;
    private TextView myFollowTotalText;
    /**
     * Set by UpdateRedDotEvent and passed on as the "hasNewMsg" or "hasMsg" argument when the
     * message list or live hall is opened.
     */
    private boolean hasNewMsg;
    // 类型列表数据
    private List<LiveClassifyItem.ItemName> classifyItems;
    private View msgBoxLayout;
    /**
     * 1800000 ms is 30 minutes, the delay refreshTask waits before fetching viewer counts again.
     */
    private final int refreshIntervalMs = 1800000;
    /**
     * True only when the follow entry was tapped while a login was already running. A later
     * LoginSuccessEvent then opens the follow list. onPause clears it, so a login that finishes
     * after the user has left does not jump.
     */
    private boolean pendingFollowJump = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment and reused by every run of refreshTask.
        viewerCountLoader = new CategoryViewerNumRequest(getActivity());
        // Balanced by MessageReceiver.unregister() in onDestroy.
        MessageReceiver.register();
        // Each creation counts as one home view; onHiddenChanged counts another each time the
        // fragment is shown again.
        reportHomeView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_main_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews fills anchorLayouts and the text fields. Viewer counts and event handlers
        // write into those, and the counts only start in onResume, which runs after this.
        initClassifyItems();
        initViews(view);
        updateLayoutVisibility(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible matters; hiding does nothing here.
        if (!hidden) {
            this.reportHomeView();
            // Restarts the followed live-room count sync on the shared helper each time the screen
            // becomes visible.
            SyncCMyLiveRoomCountHelper.getInstance().start(context);
        }
    }

    private void initViews(View view) {
        // Every tile layout contains the same child ids, so the lookups below repeat per tile and
        // only the title string and background drawable differ.
        anchorLayouts[0] = (RelativeLayout)view.findViewById(R.id.main_anchor_all_layout);
        anchorLayouts[1] = (RelativeLayout)view.findViewById(R.id.main_anchor_good_sound_layout);
        anchorLayouts[2] = (RelativeLayout)view.findViewById(R.id.main_anchor_idol_layout);
        anchorLayouts[3] = (RelativeLayout)view.findViewById(R.id.main_anchor_new_sound_layout);
        anchorLayouts[4] = (RelativeLayout)view.findViewById(R.id.main_anchor_show_layout);
        anchorLayouts[5] = (RelativeLayout)view.findViewById(R.id.main_anchor_mood_layout);

        TextView allTitleText = (TextView)anchorLayouts[0].findViewById(R.id.main_anchor_title_text);
        allTitleText.setText(R.string.main_anchor_all);
        ImageView anchorAllImg = (ImageView)anchorLayouts[0].findViewById(R.id.main_anchor_bg_image);
        anchorAllImg.setImageResource(R.drawable.fx_main_anchor_all);

        TextView goodSoundTitleText = (TextView)anchorLayouts[1].findViewById(R.id.main_anchor_title_text);
        goodSoundTitleText.setText(R.string.main_anchor_good_sound);
        ImageView goodSoundImg = (ImageView)anchorLayouts[1].findViewById(R.id.main_anchor_bg_image);
        goodSoundImg.setImageResource(R.drawable.fx_main_anchor_good_sound);

        TextView idolTitleText = (TextView)anchorLayouts[2].findViewById(R.id.main_anchor_title_text);
        idolTitleText.setText(R.string.main_anchor_idol);
        ImageView idolImg = (ImageView)anchorLayouts[2].findViewById(R.id.main_anchor_bg_image);
        idolImg.setImageResource(R.drawable.fx_main_anchor_idol);

        TextView newSoundTitleText = (TextView)anchorLayouts[3].findViewById(R.id.main_anchor_title_text);
        newSoundTitleText.setText(R.string.main_anchor_new_sound);
        ImageView newSoundImg = (ImageView)anchorLayouts[3].findViewById(R.id.main_anchor_bg_image);
        newSoundImg.setImageResource(R.drawable.fx_main_anchor_new_sound);

        TextView showTitleText = (TextView)anchorLayouts[4].findViewById(R.id.main_anchor_title_text);
        showTitleText.setText(R.string.main_anchor_show);
        ImageView showImg = (ImageView)anchorLayouts[4].findViewById(R.id.main_anchor_bg_image);
        showImg.setImageResource(R.drawable.fx_main_anchor_show);

        TextView moodTitleText = (TextView)anchorLayouts[5].findViewById(R.id.main_anchor_title_text);
        moodTitleText.setText(R.string.main_anchor_mood);
        ImageView moodImg = (ImageView)anchorLayouts[5].findViewById(R.id.main_anchor_bg_image);
        moodImg.setImageResource(R.drawable.fx_main_anchor_mood);

        // These fields stay null until this point; the banner request and the event handlers
        // depend on them.
        interviewIndexText = (TextView)view.findViewById(R.id.interview_index_text);
        myFollowText = (TextView)view.findViewById(R.id.main_my_follow_text);
        starInterviewNoLiveText = (TextView)view.findViewById(R.id.star_interview_nolive);
        myFollowTotalText = (TextView)view.findViewById(R.id.main_my_follow_text_total);
        msgBoxLayout = view.findViewById(R.id.msgbox_layout);

        // Must come after anchorLayouts is filled, because bindClickListeners indexes into it.
        bindClickListeners(view);

    }

    /**
     * Requests the interview index for the current FanxingId. Status 0 shows the appointment icon
     * and status 1 the playing icon, each with "guest - title". Any other status hides the banner
     * and shows the no-live text.
     */
    private void loadStarInterviewIndex() {

        // Skips the request until initViews has looked up the banner text.
        if (interviewIndexText != null) {
            InterviewIndexProtocol protocol = new InterviewIndexProtocol(getActivity());
            protocol.request(GlobalUser.getFanxingId(), new RequestCallback<Fstarlane.SGetInterviewIndex>() {
                @Override
                public void onSuccess(Fstarlane.SGetInterviewIndex sGetInterviewIndex) {
                    // A reply that arrives after the fragment left its activity changes nothing.
                    if (sGetInterviewIndex != null && getActivity() != null) {
                        Fstarlane.ShowDetail detail = sGetInterviewIndex.getInterview();
                        Drawable drawable = null;
                        if (detail != null) {
                            Logger.info("MainFragment", "check2ShowStarInterviewIndex onSuccess getStatus:" + detail.getStatus());
                            // Example: status 0 with guest "A" and title "B" ends with the
                            // appointment icon on the right and the text "A - B" shown.
                            if (detail.getStatus() == 0) {
                                drawable
                                    = getActivity().getResources().getDrawable(R.drawable.fx_starinterview_appointment);
                                starInterviewNoLiveText.setVisibility(View.GONE);

                            }
                            else if (detail.getStatus() == 1) {
                                drawable = getActivity().getResources().getDrawable(R.drawable.fx_starinterview_playing);
                                starInterviewNoLiveText.setVisibility(View.GONE);
                            }
                            else {
                                starInterviewNoLiveText.setVisibility(View.VISIBLE);
                            }

                            // drawable is still null only when the status was neither 0 nor 1, so
                            // the banner is hidden in that case.
                            if (drawable != null) {
                                // setCompoundDrawables does not size the drawable itself, so
                                // without bounds the icon would not be drawn.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                interviewIndexText.setCompoundDrawables(null, null, drawable, null);
                                interviewIndexText.setText(detail.getGuest() + " - " + detail.getTitle());
                                interviewIndexText.setVisibility(View.VISIBLE);
                                DebugLog.debug("MainFragment", "星乐坊banner节目状态：" + detail.getStatus());
                            }
                            else {
                                interviewIndexText.setVisibility(View.GONE);
                            }

                        }
                        else {
                            // No interview detail in the reply hides the banner and leaves the
                            // no-live text as it was.
                            interviewIndexText.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // A failed request falls back to the same display as an unknown status: banner
                    // hidden, no-live text shown.
                    interviewIndexText.setVisibility(View.GONE);
                    starInterviewNoLiveText.setVisibility(View.VISIBLE);
                    Logger.info("MainFragment", "check2ShowStarInterviewIndex onFail");
                }
            });

        }
    }

    /**
     * When the remote SHOW_LIVE_ENTRY flag is false, both the live hall block and the hello-star
     * block are hidden. When it is true, the inflated layout is left untouched.
     */
    private void updateLayoutVisibility(View view) {
        // 演艺直播框
        boolean showKan = UrlManager.getInstance().getBoolean(UrlProvider.SHOW_LIVE_ENTRY);
        if (showKan == false) {
            view.findViewById(R.id.main_livehall_linearlayout).setVisibility(View.GONE);
            view.findViewById(R.id.main_hello_start_linearlayout).setVisibility(View.GONE);
        }
    }

    @Override
    public int getFragmentSourceType() {
        return 2;
    }

    /**
     * The plain entries share this fragment's onClick. The six tiles get their own listeners,
     * which bypass the network gate in onClick.
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.main_mv_layout).setOnClickListener(this);
        view.findViewById(R.id.main_chinese_text).setOnClickListener(this);
        view.findViewById(R.id.main_foreign_text).setOnClickListener(this);
        view.findViewById(R.id.main_scene_text).setOnClickListener(this);
        view.findViewById(R.id.main_hot_text).setOnClickListener(this);
        view.findViewById(R.id.main_live_text_layout).setOnClickListener(this);
        view.findViewById(R.id.main_my_follow_layout).setOnClickListener(this);
        view.findViewById(R.id.main_my_attention_text).setOnClickListener(this);
        view.findViewById(R.id.main_follow_layout).setOnClickListener(this);
        view.findViewById(R.id.main_hello_start_linearlayout).setOnClickListener(this);

        view.findViewById(R.id.msgbox_layout).setOnClickListener(this);

        anchorLayouts[0].findViewById(R.id.main_anchor_bg_btn).setOnClickListener(allAnchorClickListener);
        anchorLayouts[1].findViewById(R.id.main_anchor_bg_btn).setOnClickListener(goodSoundClickListener);
        anchorLayouts[2].findViewById(R.id.main_anchor_bg_btn).setOnClickListener(idolClickListener);
        anchorLayouts[3].findViewById(R.id.main_anchor_bg_btn).setOnClickListener(newSoundClickListener);
        anchorLayouts[4].findViewById(R.id.main_anchor_bg_btn).setOnClickListener(showClickListener);
        anchorLayouts[5].findViewById(R.id.main_anchor_bg_btn).setOnClickListener(moodClickListener);

        view.findViewById(R.id.main_hello_star_text_layout).setOnClickListener(this);
    }

    /**
     * Type ids 1..5 match the ids the tile listeners pass to openClassifyDetail. This list is
     * handed to ClassifyDetailFragment as the available categories. The "all" tile is not in it
     * because it opens the live hall instead.
     */
    private void initClassifyItems() {
        classifyItems = new ArrayList<>();
        classifyItems.add(new LiveClassifyItem.ItemName(1, getResources().getString(R.string.main_anchor_good_sound), null));
        classifyItems.add(new LiveClassifyItem.ItemName(2, getResources().getString(R.string.main_anchor_idol), null));
        classifyItems.add(new LiveClassifyItem.ItemName(3, getResources().getString(R.string.main_anchor_new_sound), null));
        classifyItems.add(new LiveClassifyItem.ItemName(4, getResources().getString(R.string.main_anchor_show), null));
        classifyItems.add(new LiveClassifyItem.ItemName(5, getResources().getString(R.string.main_anchor_mood), null));
    }

    @Override
    public void onClick(View view) {

        // The network-limit gate runs before any branch, so a blocked click records no stats and
        // opens nothing.
        final int id = view.getId();
        if (!checkNetworkAvailable()) {
            return;
        }
        if (id == R.id.main_mv_layout) {
            // The channel branches, indices 0..4, only record the channel and submit a click
            // statistic; none of them navigates.
            ChannelRecorder.record(0);
            PushService.submit(new ClickEventTask(getActivity(), StatEventKeys.MAIN_MV));
        }
        else if (id == R.id.main_chinese_text) {
            ChannelRecorder.record(1);
            PushService.submit(new ClickEventTask(getActivity(), StatEventKeys.MAIN_CHINESE));
        }
        else if (id == R.id.main_foreign_text) {
            ChannelRecorder.record(2);
            PushService.submit(new ClickEventTask(getActivity(), StatEventKeys.MAIN_FOREIGN));
        }
        else if (id == R.id.main_scene_text) {
            ChannelRecorder.record(3);
            PushService.submit(new ClickEventTask(getActivity(), StatEventKeys.MAIN_SCENE));
        }
        else if (id == R.id.main_hot_text) {
            ChannelRecorder.record(4);
            PushService.submit(new ClickEventTask(getActivity(), StatEventKeys.MAIN_HOT));
        }
        // 演艺直播
        else if (id == R.id.main_live_text_layout) {
            Logger.debug("Rinfon", "演艺直播点击事件统计");
            UmsAgent.onEvent(getActivity(), StatEvents.CLICK_ART_LIVE);
            openLiveMain();
            reportDau();
        }
        else if (id == R.id.main_my_follow_layout || id == R.id.main_my_attention_text || id == R.id.main_follow_layout) {
            Logger.debug("Rinfon", "我关注的点击事件统计");
            reportDau();

            // A separate plain connectivity check; when there is no connection, only a no-network
            // toast is shown.
            if (ConnectionChecks.isNetworkAvailable(context)) {
                // A positive KugouId without a valid FanxingId (below 1) or without an existing
                // Fanxing user has to log in first. Otherwise, message 1 opens the follow list at
                // once.
                if (GlobalUser.getKugouId() > 0) {
                    long fanxinguid = GlobalUser.getFanxingId();
                    if (fanxinguid < 1 || !GlobalUser.isFanxingUserExist()) {
                        if (GlobalUser.Logining) {// 登录中则等登录成功事件再跳转
                            pendingFollowJump = true;
                        }
                        else {
                            pendingFollowJump = false;
                            // The login callback opens the follow list itself. pendingFollowJump
                            // was set false just before, so the LoginSuccessEvent handler does not
                            // open it a second time.
                            GlobalUser.tryLogin(context, new Runnable() {
                                @Override
                                public void run() {
                                    refreshHandler.sendEmptyMessage(1);
                                    Logger.info("MainFragment", "tryLogin callback run..");
                                }
                            });
                        }
                        Logger.info("MainFragment", "click follow jumpFollow: " + pendingFollowJump);
                    }
                    else {
                        // Value "1" marks a click by a logged-in user, and "2" below marks a click
                        // that needed the login dialog.
                        UmsAgent.onEventValue(getActivity(), StatEvents.CLICK_MY_FOLLOW, "1");
                        refreshHandler.sendEmptyMessage(1);
                    }
                }
                else {
                    // The dialog needs a live, attached fragment; the statistic is sent either
                    // way.
                    if (isAlive() && getActivity() != null)
                        showLoginDialog(null);
                    UmsAgent.onEventValue(getActivity(), StatEvents.CLICK_MY_FOLLOW, "2");
                }
            }
            else {
                ToastUtils.show(context, R.string.no_network);
            }
        }
        else if (id == R.id.main_hello_star_text_layout) {
            Logger.debug("Rinfon", "星月坊击事件统计");
            UmsAgent.onEvent(getActivity(), StatEvents.CLICK_INTERVIEW);
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_TITLE", "EXTRA_TITLE_VALUE");
            startFragment(StarInterviewHomeFragment.class, bundle);
            reportDau();
        }
        else if (id == R.id.msgbox_layout) {
            // The message box is not network-checked beyond the gate at the top of onClick.
            openUserMessages();
            reportDau();
        }
    }

    /**
     * Passes the current red-dot state so the message list knows whether unread messages exist.
     */
    private void openUserMessages() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasNewMsg", hasNewMsg);
        startFragment(UserMessageFragment.class, bundle);
    }

    /** 打开fx客户端主界面的直播大厅 */
    private void openLiveMain() {
        // Checked again because allAnchorClickListener calls this directly, without going through
        // onClick.
        if (!checkNetworkAvailable()) {
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean("hasMsg", hasNewMsg);
        this.startFragment(FxLiveMainFragment.class, args);
    }

    /**
     * pos must be 0..5 and initViews must already have run; anything else fails on the array
     * access or the view lookup.
     */
    public void setAnchorCount(int pos, String text) {
        TextView countText = (TextView)anchorLayouts[pos].findViewById(R.id.main_anchor_count_text);
        countText.setText(text);
    }

    /**
     * Keys "0".."5" fill tiles 0..5 in order, and each count gets the 人 suffix, e.g. "1234" shows
     * as 1234人. A key missing from the reply leaves its tile as it was.
     */
    public void updateAnchorCounts(HashMap<String, String> anchorAllViewerNumMap) {
        if (anchorAllViewerNumMap.containsKey("0")) setAnchorCount(0, anchorAllViewerNumMap.get("0") + "人");
        if (anchorAllViewerNumMap.containsKey("1")) setAnchorCount(1, anchorAllViewerNumMap.get("1") + "人");
        if (anchorAllViewerNumMap.containsKey("2")) setAnchorCount(2, anchorAllViewerNumMap.get("2") + "人");
        if (anchorAllViewerNumMap.containsKey("3")) setAnchorCount(3, anchorAllViewerNumMap.get("3") + "人");
        if (anchorAllViewerNumMap.containsKey("4")) setAnchorCount(4, anchorAllViewerNumMap.get("4") + "人");
        if (anchorAllViewerNumMap.containsKey("5")) setAnchorCount(5, anchorAllViewerNumMap.get("5") + "人");

    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug("MainFragment", "onResume()");
        // Posting runs refreshTask right away, which fetches once and schedules the next fetch 30
        // minutes later.
        startAnchorViewerUpdates();
        loadStarInterviewIndex();

    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        DebugLog.debug("MainFragment", "onFragmentResume()");
        startAnchorViewerUpdates();
        loadStarInterviewIndex();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending task ends the periodic chain. A fetch already in flight can still
        // deliver its counts.
        stopAnchorViewerUpdates();
        // A deferred follow jump does not survive leaving the screen.
        pendingFollowJump = false;
        Logger.info("MainFragment", "onPause..");
    }

    /**
     * Message 1 opens the followed-rooms list; any other message code falls through the switch and
     * is ignored.
     */
    private Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 打开我关注列表
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_TITLE", getString(R.string.navigation_i_followed));
                    bundle.putString("EXTRA_TYPE", "follow");

                    startFragment(ListAboutMeFragment.class, bundle);
                    break;
            }
        }
    };

    /**
     * Re-posting itself after every fetch turns one post into a loop that runs until
     * stopAnchorViewerUpdates removes it.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            viewerCountLoader.fetchViewerNum(viewerCallback);
            refreshHandler.postDelayed(this, refreshIntervalMs);
        }
    };

    private void stopAnchorViewerUpdates() {
        Logger.info("MainFragment", "stopUpdateAnchorViewer!");
        refreshHandler.removeCallbacks(refreshTask);
    }

    private void startAnchorViewerUpdates() {
        Logger.info("MainFragment", "startUpdateAnchorViewer!");
        refreshHandler.post(refreshTask);

    }

    /**
     * 登录成功回调,判断如果之前需要跳转我关注则再次进入
     */
    public void onEventMainThread(LoginSuccessEvent successEvent) {
        Logger.info("MainFragment", "onEventMainThread LoginSuccessEvent  jumpFollow: " + pendingFollowJump);
        // The jump happens only if this fragment set the flag while a login was in progress.
        if (null != successEvent && pendingFollowJump) {//登陆成功再跳转
            refreshHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Builds a map from category string to viewer count. Example: entries ("0", 1234) and ("3",
     * 56) give tiles 0 and 3 the texts 1234人 and 56人, and the other tiles keep their old text. For
     * a repeated category, the later entry overwrites the earlier one. An empty reply changes
     * nothing.
     */
    private CategoryViewerNumRequest.CategoryViewerNumCallback viewerCallback =
        new CategoryViewerNumRequest.CategoryViewerNumCallback() {
            @Override
            public void onSuccess(Froom.SCategoryViewerNum viewerData) {
                Logger.info("MainFragment", "anchorViewerCallback success! " + viewerData.toString());
                HashMap<String, String> anchorAllViewerNumMap = new HashMap<>();
                for (int i = 0; i < viewerData.getSingleViewerNumCount(); i++) {
                    anchorAllViewerNumMap.put(viewerData.getSingleViewerNum(i).getCategory(), String
                        .valueOf(viewerData.getSingleViewerNum(i).getViewerNum()));
                }
                if (anchorAllViewerNumMap.size() > 0)
                    updateAnchorCounts(anchorAllViewerNumMap);
            }

            @Override
            public void onFail(int errCode, String errMsg, ProtocolError errType) {
                // Failures are only logged. The tiles keep their last counts until the next
                // scheduled fetch.
                Logger.info("MainFragment", "anchorViewerCallback fail! msg:" + errMsg + "type:" + errType.toString());
            }
        };

    // 点击所有主播的事件处理
    private OnClickListener allAnchorClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Logger.debug("Rinfon", "全部主播点击事件统计");
            // openLiveMain does its own network check. When it blocks, the statistic and reportDau
            // below still run.
            openLiveMain();
            UmsAgent.onEvent(getActivity(), StatEvents.CLICK_ALL_SHOW);
            reportDau();
        }
    };

    // 点击精品好声音的事件处理
    private OnClickListener goodSoundClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Logger.debug("Rinfon", "好声音点击事件统计");
            // Type id 1 matches the good-sound entry in classifyItems.
            openClassifyDetail(1, getResources().getString(R.string.main_anchor_good_sound));
            UmsAgent.onEvent(getActivity(), StatEvents.CLICK_RECOMMEND_SHOW);
            reportDau();
        }
    };

    // 点击女神男神的事件处理
    private OnClickListener idolClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Logger.debug("Rinfon", "女神男神点击事件统计");
            openClassifyDetail(2, getResources().getString(R.string.main_anchor_idol));

            UmsAgent.onEvent(getActivity(), StatEvents.CLICK_NEW_SHOW);
            reportDau();
        }
    };

    // 点击新声驾到的事件处理
    private OnClickListener newSoundClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Logger.debug("Rinfon", "新声驾到点击事件统计");
            openClassifyDetail(3, getResources().getString(R.string.main_anchor_new_sound));

            UmsAgent.onEvent(getActivity(), StatEvents.CLICK_POP_SHOW);
            reportDau();
        }
    };

    // 点击才艺秀的事件处理
    private OnClickListener showClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Logger.debug("Rinfon", "才艺秀点击事件统计");
            openClassifyDetail(4, getResources().getString(R.string.main_anchor_show));

            UmsAgent.onEvent(getActivity(), StatEvents.CLICK_FANXING_SHOW);
            reportDau();
        }
    };
    // 点击心情吟唱的事件处理
    private OnClickListener moodClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Logger.debug("Rinfon", "心情吟唱点击事件统计");
            openClassifyDetail(5, getResources().getString(R.string.main_anchor_mood));

            UmsAgent.onEvent(getActivity(), StatEvents.CLICK_KTV_MASTER_SHOW);
            reportDau();
        }
    };

    /**
     * 打开分类详情界面
     */
    private void openClassifyDetail(int typeId, String titleStr) {
        // The tile listeners do not pass through onClick, so the gate is repeated here. When it
        // blocks, the calling listener still sends its statistics.
        if (!checkNetworkAvailable()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_TYPE_ID", typeId);
        // Every tile sends the same type name; only the type id tells the tiles apart.
        bundle.putString("EXTRA_TYPE_NAME", "精选");
        // classifyItems is always the ArrayList built in initClassifyItems, so the cast holds.
        bundle.putParcelableArrayList("EXTRA_LIST_DATA", (ArrayList)classifyItems);
        // The new-sound category (id 3) opens without the filter; every other category opens with
        // it.
        if (typeId == 3) {
            bundle.putBoolean("EXTRA_HAVE_FILTER", false);
        }
        else {
            bundle.putBoolean("EXTRA_HAVE_FILTER", true);
        }
        bundle.putBoolean("EXTRA_HAVE_JUMP_BTN", true);
        startFragment(ClassifyDetailFragment.class, bundle);
    }

    /**
     * Only the two exact method strings act. Any other value leaves the box and the flag
     * unchanged.
     */
    public void onEventMainThread(UpdateRedDotEvent event) {
        if (event != null) {
            if (event.method.equals("SHOW_RED_DOT")) {
                msgBoxLayout.setVisibility(View.VISIBLE);
                // The container shows a dot of its own that mirrors the message box here.
                getMainFragmentContainer().showRedDot();
                hasNewMsg = true;
            }
            else if (event.method.equals("HIDE_RED_DOT")) {
                msgBoxLayout.setVisibility(View.GONE);
                getMainFragmentContainer().hideRedDot();
                hasNewMsg = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageReceiver.unregister();
    }

    /**
     * Starts a session, then sends a DAU event. It runs on most navigation clicks, so one visit
     * can report it several times.
     */
    void reportDau() {
        SessionStarter.startSession(this.context);
        Logger.debug("Rinfon", "FX_DAU 事件");
        UmsAgent.onEvent(context, StatEvents.DAU);
    }

    void reportHomeView() {
        SessionStarter.startSession(this.context);
        Logger.debug("Rinfon", "看首页点击事件统计");
        UmsAgent.onEvent(getActivity(), StatEvents.CLICK_FX_HOME);
    }

    // 网络受限时给出提示并拦截操作
    public boolean checkNetworkAvailable() {

        // Blocks only when the network is limited and the limit has not been lifted for the
        // session. An exception from the dialog is swallowed, and the action is still blocked.
        if (NetworkTypes.isNetworkLimited(this.context) && !UserSession.isNetworkLimitLifted()) {
            try {
                NetworkTypes.showNetworkLimitedDialog(this.context);
            } catch (Exception e) {
            }
            return false;
        }
        return true;
    }

    public void onEventMainThread(CMyLiveRoomEvent event) {
        Logger.info("MainFragment", "liveCount:" + event.liveCount + ";totalCount:" + event.total);
        // A positive total shows both counters. A total of zero or below hides them, whatever the
        // live count is.
        if (event != null && event.total > 0) {
            // Plain counts are written first and then replaced by the cap. Example: liveCount 150
            // and total 80 display "99+" and "/80".
            this.myFollowText.setText("" + event.liveCount);
            this.myFollowTotalText.setText("/" + event.total);
            if (event.liveCount > 99) {
                this.myFollowText.setText("99+");
            }

            if (event.total > 99) {
                this.myFollowTotalText.setText("/99+");
            }
            this.myFollowText.setVisibility(View.VISIBLE);
            this.myFollowTotalText.setVisibility(View.VISIBLE);
        }
        else {
            this.myFollowText.setVisibility(View.GONE);
            this.myFollowTotalText.setVisibility(View.GONE);
        }

    }
}
