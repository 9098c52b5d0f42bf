/*
 * Runs a live room screen: it lays out a 4:3 video area above a sliding panel of tabs and binds
 * the chat input, gift store, star animation and box fragments. Once the network check passes, it
 * takes the room id from the intent, loads room info through RoomInfoLoader, then opens the video,
 * starts the SocketService and starts the room statistics and helper singletons, all keyed to the
 * static LiveRoomConfig. EventBus onEventMainThread handlers turn input, user card, socket,
 * action, login and menu events into UI changes and socket sends. The pause, resume and
 * incoming-call callbacks save and reapply the player mode through the shared currentMode,
 * currentSilentMode and needReopenVideo fields. stopLive tears the room down on finish and
 * destroy, and a randomized timer reports saved traffic back to VideoController.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.skin.SkinColors;
import com.zaltatro.common.util.StringHelper;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.analytics.UmsAgent;
import com.zaltatro.fanxing.base.entity.KeyCodeBackEvent;
import com.zaltatro.fanxing.base.entity.LoginSuccessEvent;
import com.zaltatro.fanxing.base.entity.MenuShowEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entrance.activity.EntranceIntents;
import com.zaltatro.fanxing.entrance.activity.FXEntranceActivity;
import com.zaltatro.fanxing.information.LoadingDialog;
import com.zaltatro.fanxing.information.activity.FeedbackActivity;
import com.zaltatro.fanxing.information.activity.PhotoListActivity;
import com.zaltatro.fanxing.liveroom.entity.ChatTarget;
import com.zaltatro.fanxing.liveroom.entity.GiftReceiver;
import com.zaltatro.fanxing.liveroom.entity.InputFragEvent;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.liveroom.entity.MiddleLayoutEvent;
import com.zaltatro.fanxing.liveroom.entity.UserCardEvent;
import com.zaltatro.fanxing.liveroom.entity.VisitorInfo;
import com.zaltatro.fanxing.liveroom.entity.WebUser;
import com.zaltatro.fanxing.liveroom.listener.AnimationHelper;
import com.zaltatro.fanxing.liveroom.listener.EmotionPanelListener;
import com.zaltatro.fanxing.liveroom.listener.EnterRoomMessageFactory;
import com.zaltatro.fanxing.liveroom.listener.FlowSaveTask;
import com.zaltatro.fanxing.liveroom.listener.LiveRoomHelper;
import com.zaltatro.fanxing.liveroom.listener.MiddleTabHelper;
import com.zaltatro.fanxing.liveroom.listener.RoomDialogs;
import com.zaltatro.fanxing.liveroom.listener.RoomInfoLoader;
import com.zaltatro.fanxing.liveroom.listener.RoomListener;
import com.zaltatro.fanxing.liveroom.listener.RoomManager;
import com.zaltatro.fanxing.liveroom.listener.RoomResourceHelper;
import com.zaltatro.fanxing.liveroom.listener.RoomStatistics;
import com.zaltatro.fanxing.liveroom.listener.SaveFlowListener;
import com.zaltatro.fanxing.liveroom.listener.TaskTimer;
import com.zaltatro.fanxing.liveroom.share.ShareDialog;
import com.zaltatro.fanxing.liveroom.share.ShareEntity;
import com.zaltatro.fanxing.liveroom.widget.MarqueeStrokeTextView;
import com.zaltatro.fanxing.liveroom.widget.ResizeLayout;
import com.zaltatro.fanxing.liveroom.widget.SlidingUpLayout;
import com.zaltatro.fanxing.liveroom.widget.StrokeTextView;
import com.zaltatro.fanxing.liveroom.widget.VideoController;
import com.zaltatro.fanxing.main.livecount.SyncCMyLiveRoomCountHelper;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.imp.FollowProtocol;
import com.zaltatro.fanxing.socket.SocketConfig;
import com.zaltatro.fanxing.socket.SocketErrors;
import com.zaltatro.fanxing.socket.SocketMessageBuilder;
import com.zaltatro.fanxing.socket.SocketService;
import com.zaltatro.fanxing.socket.entity.EnterRoomMessageEntity;
import com.zaltatro.fanxing.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.stats.StatEvents;
import com.zaltatro.fanxing.stats.StatSender;
import com.zaltatro.fanxing.util.BitmapUtils;
import com.zaltatro.fanxing.util.ColorUtils;
import com.zaltatro.fanxing.utils.ConnectionChecks;
import com.zaltatro.fanxing.util.DialogUtil;
import com.zaltatro.fanxing.util.FxPaths;
import com.zaltatro.fanxing.util.ImageUrlUtil;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.utils.NetworkChecker;
import com.zaltatro.fanxing.utils.StringUtils;
import com.zaltatro.fanxing.widget.CustomViewPager;
import com.zaltatro.proto.show.Froom;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 直播间主界面
 */
public class LiveRoomActivity extends BaseLiveRoomActivity implements View.OnClickListener, View.OnTouchListener, SaveFlowListener, RoomListener
{
	/**
	 * When the room has no photo path, shareWithImage writes the captured video frame to this file
	 * as a JPEG. The file is replaced on each share.
	 */
	public static final String sharePath = FxPaths.rootDir + "share.jpg";

	private final int defaultTab = 0;

	private ResizeLayout rootLayout;

	/**
	 * Set to null in onDestroy, which is why several callbacks check it for null before use.
	 */
	private VideoController videoController;
	/**
	 * Hidden until onRoomOpen makes it visible.
	 */
	private View weekNetTisViewStub;
	private LiveRoomInputFragment inputFragment;
	private LiveRoomPlayStarAnimationFragment playStarAnimationFragment;
	private LiveRoomGiftStoreFragment giftStoreFragment;
	private LiveRoomExploreBoxFragment exploreBoxFragment;
	private TitlebarFragment titlebarFragment;
	private LiveRoomGrabSeatFragment grabSeatFragment;
	private SocketService socketService;
	/**
	 * Created lazily by onExploreBoxClick. The image listener dismisses it and sets it back to
	 * null. A non-null, showing dialog means a box panel open is still waiting for its game to
	 * load.
	 */
	private Dialog loadingDialog;

	private MiddleTabHelper middleTabHelper;

	private View middleLayout;
	private View middleTab;

	private SlidingUpLayout slidingLayout;
	CustomViewPager middlePager;
	private View pullDownButton;
	private View videoLayout;
	private ImageView muteImage;

	private StrokeTextView songNameView;

	private MarqueeStrokeTextView songTitleView;

	private ProgressBar waitingProgressBar;

	private ImageView centerPlayButton;

	private ImageView pauseButton;

	/**
	 * Set when running playback is interrupted by a call or by the entrance click. onResume uses
	 * it to reopen the video through restoreMode only if the player is not playing, and then
	 * clears it.
	 */
	private boolean needReopenVideo = false;

	/**
	 * Computed in initVideoViews as three quarters of the screen width. The panel and pager
	 * heights subtract it.
	 */
	int videoHeight;

	/**
	 * This is the mode to restore after the activity was hidden. 1 is the mode getLiveMode sets
	 * with setVideoMode.
	 */
	int currentMode = VideoController.MODE_VIDEO;

	/**
	 * Saved together with currentMode in onPause, onCallRinging and onFxEntranceClick, and
	 * reapplied by restoreMode.
	 */
	int currentSilentMode = VideoController.MODE_UNSILENT;

	/**
	 * True from onResume to onPause. In the background currentMode already holds what onPause saved.
	 */
	private boolean shown = false;

	/**
	 * Replaced on every round by startSaveFlowTimeTask and set to null by cancelFlowSaveTask.
	 */
	private TaskTimer flowSaveTaskTimer;

	private FlowSaveTask flowSaveTask;

	private Handler uiHandler = new Handler();

	/**
	 * Zero marks the first round of the flow-save timer. That round waits a short delay drawn from
	 * shortDelays. Later rounds start after the same long value that is drawn as their period.
	 */
	private long flowSaveDelay = 0;

	/**
	 * Candidate first delays of 3, 4 or 5 seconds, chosen by pickRandomDelay.
	 */
	private final long[] shortDelays =
	{ 3 * 1000, 4 * 1000, 5 * 1000 };
	/**
	 * Candidate periods of 13, 15 or 17 seconds.
	 */
	private final long[] longDelays =
	{ 13 * 1000, 15 * 1000, 17 * 1000 };
	private long savedFlowSize = 0;
	/**
	 * Holds the elapsed realtime of the last onResume. It stays at -1 before the first resume, so
	 * onPause skips the page-end statistic.
	 */
	public long resumeTime = -1;

	/**
	 * Lets loadRoomInfo retry once after a generic failure. It is reset to 0 on a fresh join,
	 * after login and on success.
	 */
	private int retryCount = 0;

	/**
	 * The last viewer count received from the socket. It is kept across instance-state saves and
	 * passed into the share data.
	 */
	int viewerCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Only used to log how long inflating the layout takes.
		long t1 = System.currentTimeMillis();
		setContentView(R.layout.fx_liveroom_activity);
		DebugLog.debug("LiveRoomActivity", "setcontentView time : " + (System.currentTimeMillis() - t1));

		// Views and fragments are bound before checkNetworkType, so anything that follows from it
		// finds these fields set.
		initViews();

		checkNetworkType();

		initShareModules();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Replacing the intent makes getIntent in proceedAfterNetworkCheck read the new
		// KEY_ROOMID. Without this, a relaunch with another room would keep reading the old id.
		setIntent(intent);

		checkNetworkType();
	}

	private void initViews()
	{
		rootLayout = (ResizeLayout) findViewById(R.id.root);
		// ResizeLayout reports keyboard state changes through resizeListener, which forwards them
		// to the input fragment.
		rootLayout.setOnResizeListener(resizeListener);

		// The fragments are declared in the layout and found by id. Later code calls
		// titlebarFragment and several others without null checks.
		titlebarFragment = (TitlebarFragment) fragmentManager.findFragmentById(R.id.starInfo_fragment);

		videoController = (VideoController) findViewById(R.id.video_fragment);

		inputFragment = (LiveRoomInputFragment) fragmentManager.findFragmentById(R.id.input_fragment);
		playStarAnimationFragment = (LiveRoomPlayStarAnimationFragment) fragmentManager
				.findFragmentById(R.id.play_star_anim_frag);
		giftStoreFragment = (LiveRoomGiftStoreFragment) fragmentManager.findFragmentById(R.id.gift_frag);
		exploreBoxFragment = (LiveRoomExploreBoxFragment) fragmentManager.findFragmentById(R.id.explore_box_frag);

		waitingProgressBar = (ProgressBar) findViewById(R.id.waitting_progress_bar);

		grabSeatFragment = (LiveRoomGrabSeatFragment) fragmentManager.findFragmentById(R.id.grabseat_fragment);
		// The activity registers itself with the player, and setSaveFlowListener routes the
		// flow-save timer calls to the SaveFlowListener methods near the end of this class.
		videoController.setWeekNetTisListener(this);
		videoController.setSaveFlowListener(this);

		titlebarFragment.showTitleBar(false);
		titlebarFragment.setActionListener(titlebarListener);

		slidingLayout = (SlidingUpLayout) findViewById(R.id.sliding_layout);
		initVideoViews();

		initMiddleLayout();

		// The mute and pause overlays fade out 3 seconds after start. showMuteButton and
		// showPauseButton reschedule these same runnables.
		muteImage.postDelayed(hideMuteRunnable, 3000);
		pauseButton.postDelayed(hidePauseRunnable, 3000);

		findViewById(R.id.close_inputfragment_layout).setOnTouchListener(this);

		// When the display view reports that its position changed, the pager is laid out again so
		// its height follows.
		getDisplayView().setOnViewPosChangedListener(new Runnable()
		{
			@Override
			public void run()
			{
				middlePager.requestLayout();
			}
		});

		// Page gestures are turned off while the emotion panel is open, that is, while
		// isEmotionHide is false.
		inputFragment.setEmotionPanelListener(new EmotionPanelListener()
		{
			@Override
			public void onEmotionPanelChanged(boolean isEmotionHide)
			{
				setGestureEnabled(isEmotionHide);
			}
		});
		// The result is acted on only while the loading dialog from onExploreBoxClick is still
		// showing. A load that finishes with no pending click is ignored.
		exploreBoxFragment.setImageListener(new LiveRoomExploreBoxFragment.ImageLoadListener()
		{
			@Override
			public void onLoadResult(boolean isSuccess)
			{
				if (loadingDialog != null && loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
					loadingDialog = null;
					if (isSuccess)
					{
						exploreBoxFragment.openBoxPanel();
					}
					else
					{
						ToastUtils.show(context, "游戏加载失败，请稍后重试！");
					}
				}
			}
		});
	}

	private void initVideoViews()
	{
		// Sizes the video area and the sliding panel from the screen, then binds the song, mute
		// and play controls.
		videoLayout = findViewById(R.id.video_layout);

		int width = ConnectionChecks.getScreenWidth(activity);
		// Gives the video area a 4:3 shape. For example, a width of 1080 px gives a height of 810
		// px.
		videoHeight = width * 3 / 4;
		ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
		params.height = videoHeight;
		videoLayout.setMinimumHeight(videoHeight);
		videoLayout.setLayoutParams(params);
		videoLayout.setOnClickListener(videoClickListener);

		songTitleView = (MarqueeStrokeTextView) findViewById(R.id.song_title);
		songTitleView.setStrokeColor("#000000");

		songNameView = (StrokeTextView) findViewById(R.id.song_name);
		songNameView.setStrokeColor("#000000");
		songNameView.setText("歌名：");

		muteImage = (ImageView) findViewById(R.id.mute_image);

		centerPlayButton = (ImageView) findViewById(R.id.center_play_button);
		pauseButton = (ImageView) findViewById(R.id.pause_btn);

		pauseButton.setOnClickListener(this);
		centerPlayButton.setOnClickListener(this);

		findViewById(R.id.mute_image).setOnClickListener(silentClickListener);
		slidingLayout.setSlideTopPadding(NetworkTypes.dipToPx(activity, 40.0F));
		// The panel covers the screen below the status bar, minus the video, plus the top padding.
		// For example, a 1920 px screen with a 75 px status bar, 120 px padding and 810 px video
		// gives 1920 - 75 + 120 - 810 = 1155. With a navigation bar, 48dp is subtracted: 144 px at
		// 3x, leaving 1011.
		int panelHeight = ConnectionChecks.getScreenHeight(activity) - NetworkTypes.getStatusBarHeight(context.getApplicationContext()) + slidingLayout.getSlideTopPadding() - videoHeight;
		if (ConnectionChecks.hasNavigationBar())
		{
			panelHeight -= NetworkTypes.dipToPx(activity, 48.0F);
		}
		slidingLayout.setPanelHeight(panelHeight);
		middlePager = (CustomViewPager) findViewById(R.id.middle_pager);
		middlePager.setPagingEnabled(false);
		RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) middlePager.getLayoutParams();
		// The pager leaves 80dp and the top padding free inside the panel. For example, 1155 - 240
		// - 120 = 795 px at 3x density. This is the same formula the collapsed branch of
		// updatePagerHeight uses with the live layout height.
		p2.height = panelHeight - NetworkTypes.dipToPx(activity, 80.0F) - slidingLayout.getSlideTopPadding();
		middlePager.setLayoutParams(p2);

		slidingLayout.setPanelSlideListener(panelSlideListener);
		// Gestures are turned off while the drag handle is pressed, so page gestures do not fight
		// the panel drag, and turned back on when it is released.
		slidingLayout.setDragTouchListener(new SlidingUpLayout.DragViewTouchListener()
		{

			@Override
			public void onDragViewTouchUP()
			{
				setGestureEnabled(true);
			}

			@Override
			public void onDragViewTouchDown()
			{
				setGestureEnabled(false);
			}
		});

		// The gift store's close callback turns back on the gesture that openGiftForUser and
		// showGiftStoreForStar turned off.
		giftStoreFragment.setFinishCallback(new Runnable()
		{
			@Override
			public void run()
			{
				getDisplayView().setEnableGesture(true);
			}
		});
		weekNetTisViewStub = findViewById(R.id.week_net_tis_viewstub);
	}

	/**
	 * Runs on every panel expand or collapse. Expanded, the pager fills the height below the video
	 * minus the tab bar and 45dp, plus the pull-down button's height, and the title bar is hidden.
	 * Collapsed, it returns to the initial formula and the title bar is restored.
	 */
	private void updatePagerHeight()
	{
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) middlePager.getLayoutParams();
		if (slidingLayout.isExpanded())
		{
			p.height = slidingLayout.getHeight() - videoHeight - middleTab.getHeight() - NetworkTypes.dipToPx(activity, 45.0F) + pullDownButton.getHeight();
			titlebarFragment.hideTitleBar();
		}
		else
		{
			p.height = slidingLayout.getHeight() - NetworkTypes.dipToPx(activity, 80.0F) - slidingLayout.getSlideTopPadding();
			titlebarFragment.restoreTitlebar();
		}
		middlePager.setLayoutParams(p);
	}

	private void initMiddleLayout()
	{
		// This is a static value in LiveRoomConfig, so it applies to every reader of that config,
		// not just this screen.
		LiveRoomConfig.listLimit = 50;
		middleLayout = findViewById(R.id.middle_layout);
		middleTab = middleLayout.findViewById(R.id.middle_tab);
		middleTabHelper = new MiddleTabHelper(activity, fragmentManager, middleLayout);
		// The tab strip is the handle that drags the sliding panel.
		slidingLayout.setDragView(middleTab);
		slidingLayout.setEnableDragViewTouchEvents(true);

		pullDownButton = findViewById(R.id.pull_down_btn);
		pullDownButton.setOnClickListener(this);
	}

	/**
	 * The large center play button is visible only while the player is paused.
	 */
	public void updateCenterPlayButton()
	{
		if (videoController.isPause())
		{
			centerPlayButton.setVisibility(View.VISIBLE);
		}
		else
		{
			centerPlayButton.setVisibility(View.GONE);
		}
	}

	private void updatePauseIcon()
	{
		if (videoController.isPause())
		{
			pauseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.fx_liveroom_bottom_play));
		}
		else
		{
			pauseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.fx_liveroom_bottom_pause));
		}
	}

	private void updatePullDownButton()
	{
		// The pull-down button fades in when the panel is not expanded and fades out when it is.
		if (!slidingLayout.isExpanded())
		{
			AnimationHelper.show(activity, pullDownButton, R.anim.fx_fade_in);
		}
		else
		{
			AnimationHelper.hide(activity, pullDownButton, R.anim.fx_fade_out);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Logger.debug("Rinfon", "直播间开始...");
		// onPause passes this start time to UmsAgent.onPageEnd.
		resumeTime = SystemClock.elapsedRealtime();
		shown = true;
		DebugLog.debug("LiveRoomActivity", "onResume");
		// Playback that was never paused only gets its saved mode back. resumePlayView is skipped
		// for mode 0, the mode getLiveMode sets with setAudioMode.
		if (!videoController.isPause() && videoController.isPlaying())
		{
			videoController.setMode(currentMode);
			if (currentMode != VideoController.MODE_AUDIO)
			{
				videoController.resumePlayView();
			}
		}
		else if (!videoController.isPlaying() && needReopenVideo)
		{
			DebugLog.debug("LiveRoomActivity", "onResume reOpenVideoToMode = " + currentMode);
			restoreMode(currentMode, currentSilentMode);
			needReopenVideo = false;
		}
		// The player's own onResume runs after its mode has been restored above.
		videoController.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The shown flag is cleared here. From this point, onCallRinging keeps the mode saved
		// below instead of reading the background audio mode.
		videoController.onPause();
		shown = false;
		Logger.debug("Rinfon", "直播间退出...");
		DebugLog.debug("LiveRoomActivity", "onPause");

		//直播结束时间统计
		if (resumeTime > 0)
		{
			UmsAgent.onPageEnd(context, resumeTime);
		}

		// Only running playback is saved. A video the user paused stays paused, and currentMode
		// keeps whatever it held before.
		if (videoController != null && !videoController.isPause())
		{
			currentMode = videoController.getMode();
			currentSilentMode = videoController.getModeSilent();
			if (currentMode != VideoController.MODE_AUDIO)
			{
				// Audio mode has no play view to pause, which mirrors onResume skipping
				// resumePlayView for that mode.
				videoController.pausePlayView();
			}
			DebugLog.debug("LiveRoomActivity", "onPause currentMode = " + currentMode);
			// The player is switched to audio mode while the activity is hidden. getMode then
			// reports audio until onResume sets the saved mode again.
			videoController.setAudioMode();
			Logger.debug("LiveRoomActivity", "onPause." + currentMode);
		}
	}

	@Override
	protected void onCallRinging()
	{
		DebugLog.debug("LiveRoomActivity", "TelephonyManager.CALL_STATE_RINGING");
		if (videoController != null)
		{
			// State is recorded only when the video was running, so a video the user paused stays
			// paused after the call. pause() is called in both cases. In the background the mode
			// that onPause saved is kept, not the background's audio mode.
			if (!videoController.isPause())
			{
				needReopenVideo = true;
				if (shown)
				{
					currentMode = videoController.getMode();
					currentSilentMode = videoController.getModeSilent();
				}
			}
			videoController.pause();
		}
	}

	/**
	 * Resumes playback and applies the saved video mode and then the silent mode through the same
	 * setMode call. The pause icon and center button are then refreshed to match the player.
	 */
	private void restoreMode(int mode, int silentMode)
	{
		videoController.resumePlayFromPause();
		videoController.setMode(mode);
		videoController.setMode(silentMode);
		updatePauseIcon();
		updateCenterPlayButton();
	}

	@Override
	public void onDestroy()
	{
		Logger.info("LiveRoomActivity", "onDestroy");
		super.onDestroy();
		// The controller is released and set to null before stopLive. stopLive's stopCurrentLive
		// checks for null, so the video close there is skipped.
		if (videoController != null)
		{
			videoController.release();
			videoController = null;
		}

		stopLive();
	}

	@Override
	public void finish()
	{
		Logger.info("LiveRoomActivity", "finish()");
		// The room is stopped before finishing, so the socket and the static LiveRoomConfig are
		// cleared when the activity finishes. onDestroy calls stopLive again.
		stopLive();
		super.finish();
	}

	@Override
	protected void proceedAfterNetworkCheck()
	{
		Logger.debug("Rinfon", "繁星直播室点击事件");
		UmsAgent.onEvent(context, StatEvents.CLICK_LIVE_ROOM);
		// Cases: an empty id with no active room shows an error dialog. An empty id while in a
		// room does nothing. The same id as LiveRoomConfig.roomId keeps the current room. A
		// different id stops the room, shows loading and launches again with the new id. With no
		// active room, retryCount is reset and the room is joined.
		Intent intent = getIntent();
		if (intent != null)
		{
			String roomId = intent.getStringExtra("KEY_ROOMID");
			if (TextUtils.isEmpty(roomId))
			{
				if (!LiveRoomConfig.isInLiveRoom())
				{
					showErrorDialog("房间ID异常");
				}
			}
			else
			{
				if (LiveRoomConfig.isInLiveRoom())
				{
					DebugLog.debug("LiveRoomActivity", "isInLiveRoom rooid == " + roomId);
					if (roomId.equals(LiveRoomConfig.roomId))
					{
						DebugLog.debug("LiveRoomActivity", "rooid == static.roomId");
					}
					else
					{
						DebugLog.debug("LiveRoomActivity", "switch room to " + roomId);
						stopLive();
						showRoomLoading();
						launch(activity, roomId);
					}
				}
				else
				{
					retryCount = 0;
					joinRoom(roomId);
				}
			}
		}
	}

	/**
	 * Clears the tab pages and shows the loading status, so the old room's data is not shown while
	 * the next room loads.
	 */
	private void showRoomLoading()
	{
		if (videoController != null)
		{
			videoController.showStatusLoading();
		}
		if (middleTabHelper != null)
		{
			middleTabHelper.reset();
			middleTabHelper.clearData();
		}
	}

	private void joinRoom(final String roomId)
	{
		// runWhenReady from the base class decides when the room load actually starts.
		runWhenReady(new Runnable()
		{
			@Override
			public void run()
			{
				loadRoomInfo(roomId, true);
			}
		});
	}

	private void loadRoomInfo(final String roomId, final boolean resumeVideo)
	{
		// The id is stored in the static config before the request. A LoginSuccessEvent arriving
		// during loading can therefore still read it.
		LiveRoomConfig.setRoom(roomId, false);
		RoomInfoLoader helper = new RoomInfoLoader();
		helper.load(activity, roomId, new RoomInfoLoader.Callback()
		{

			@Override
			public void onSuccess(Froom.SEnterRoomInfo live, VisitorInfo visitor)
			{
				// A reply is ignored unless its room id equals the requested one. For example, a
				// late reply for room 5678 after requesting "1234" is dropped.
				if (live != null && StringUtils.toInt(roomId) == live.getRoomId())
				{
					Logger.info("LiveRoomActivity", "getRoomInfoSuccess()");
					retryCount = 0;
					LiveRoomConfig.roomInfo = live;
					LiveRoomConfig.visitorInfo = visitor;
					if (live != null)
					{
						setFollowState(live.getFocus());
					}
					handleLiveRoomInfo(resumeVideo);
				}
			}

			@Override
			public void onFail(int code, String msg, ProtocolError errType)
			{
				Logger.info("LiveRoomActivity", "getRoomInfoFail()");
				// Failure handling: code 70001 on a live activity shows a dialog whose confirm
				// opens the mall and whose cancel finishes. Code 14 shows the server message. Any
				// other code is retried once. A second failure shows the load-fail status and an
				// error dialog.
				if (code == 70001 && isActivityAlive())
				{
					dialog = DialogUtil.showDialog(context, "抱歉，房间已满，只有会员才能进入", "开通", "取消", new DialogUtil.DialogCallback()
					{

						@Override
						public void onConfirm(Dialog dialog)
						{
							dialog.dismiss();
							LiveRoomActions.openMall(activity);
						}

						@Override
						public void onCancel(Dialog dialog)
						{
							LiveRoomActivity.this.finish();
							dialog.dismiss();
						}
					});
				}
				else if (code == 14)
				{
					showErrorDialog(msg);
				}
				else if (retryCount < 1)
				{
					// The first generic failure raises retryCount from 0 to 1 and reloads with
					// resumeVideo true. The next failure finds 1 and falls to the final branch.
					retryCount++;
					loadRoomInfo(roomId, true);
					DebugLog.debug("LiveRoomActivity", "startLive retry = " + retryCount);
				}
				else
				{
					// Any exception from the status update or from the dialog is swallowed here.
					try
					{
						videoController.showStatusLoadFail();
						showErrorDialog(TextUtils.isEmpty(msg) ? "加载房间信息失败" : msg);
					}
					catch (Exception e)
					{
					}
				}
			}
		});
	}

	private void openVideo()
	{
		if (LiveRoomConfig.roomInfo != null && videoController != null)
		{
			Froom.LiveData liveData = LiveRoomConfig.roomInfo.getLiveData();
			if (liveData != null)
			{
				// The stream opens only when the status is 1, the live name is not empty and the
				// client count is not 0. Otherwise the closed status is shown, grabOwner is called
				// and the live notification is set to false.
				if (liveData.getStatus() == 1 && !TextUtils.isEmpty(liveData.getLiveName()) && liveData.getLiveClientCount() != 0)
				{
					videoController.open();
				}
				else
				{
					videoController.showStatusClosed();
					videoController.grabOwner();
					LiveRoomActions.showLiveNotification(false);
				}
			}
		}
	}

	private void handleLiveRoomInfo(boolean resumeVideo)
	{
		Logger.info("LiveRoomActivity", "handleLiveRoomInfo()");

		titlebarFragment.refreshMenuState();
		// A fresh join passes true and opens the video. A reload after login passes false: the
		// player kept running through stopCurrentLive(false), so only the tab data is cleared.
		if (resumeVideo)
		{
			openVideo();
		}
		else
		{
			if (middleTabHelper != null)
			{
				middleTabHelper.clearData();
			}
		}

		// Room and star state are reset before the socket and the room helpers start. The tab
		// data, input, star count and box list load after them.
		LiveRoomActions.resetRoomState();
		LiveRoomActions.resetStarState();
		startSocketService();
		LiveRoomActions.prepareRoom(activity);

		reportRoomEnter();
		startRoomStatistics();
		initRoomWatcher();
		LiveRoomActions.prepareRoomExtras(activity);
		if (middleTabHelper != null)
		{
			middleTabHelper.loadData();
			middleTabHelper.refreshViews();
		}
		refreshInputFragment();
		updateStarNum();
		RoomResourceHelper.init(getApplicationContext());

		refreshExploreBox();
	}

	private void showErrorDialog(String msg)
	{
		// The dialog is stored in the inherited dialog field, which handleResponseError and input
		// command 15 check before showing another. Confirm dismisses the dialog and finishes the
		// activity. Cancel only dismisses it.
		if (isActivityAlive())
		{
			dialog = DialogUtil.showDialog(context, msg, "确定", null, new DialogUtil.DialogCallback()
			{
				@Override
				public void onConfirm(Dialog dialog)
				{
					try
					{
						dialog.dismiss();
						finish();
					}
					catch (Exception e)
					{
					}
				}

				@Override
				public void onCancel(Dialog dialog)
				{
					dialog.dismiss();
				}
			});
		}
	}

	private void stopCurrentLive(boolean stopVideo)
	{
		Logger.info("LiveRoomActivity", "stopCurrentLive");
		// When stopVideo is false, the player is left running. Everything else stops, and
		// LiveRoomConfig is cleared last, so roomId is empty afterwards.
		if (videoController != null && stopVideo)
		{
			videoController.close();
			videoController.removeOwner();
		}
		stopSocketService();
		RoomStatistics.getInstance().stop();

		RoomManager.getInstance().stop();
		LiveRoomHelper.getInstance().stop();

		LiveRoomConfig.clear();
	}

	private void stopLive()
	{
		stopCurrentLive(true);
	}

	private void startSocketService()
	{
		EnterRoomMessageEntity entity = EnterRoomMessageFactory.create(activity);
		// No socket is started when the factory returns null. The send methods then act on
		// whatever socketService already holds.
		if (entity != null)
		{
			Logger.info("LiveRoomActivity", "startSocketService()" + SocketConfig.connectionInfo);
			socketService = new SocketService(activity.getApplicationContext(), entity);
			socketService.start();
		}
	}

	private void stopSocketService()
	{
		Logger.info("LiveRoomActivity", "stopSocketService()");
		if (socketService != null)
		{
			Logger.info("LiveRoomActivity", "stopSocketService()" + SocketConfig.connectionInfo);
			socketService.stop();
		}
	}

	private void refreshInputFragment()
	{
		if (inputFragment != null)
		{
			inputFragment.refresh();
		}
	}

	private void updateStarNum()
	{
		try
		{
			// Any exception, such as one from missing room info, is ignored and the displayed star
			// count stays as it was.
			setStarNum(LiveRoomConfig.roomInfo.getLiveData().getGetStarNum());
		}
		catch (Exception ex)
		{
		}
	}

	private void refreshExploreBox()
	{
		if (exploreBoxFragment != null)
		{
			exploreBoxFragment.loadLuckBoxes();
		}
	}

	private void setStarNum(long number)
	{
		titlebarFragment.setTotalStars(number);
	}

	public static void launch(Context context, String roomId)
	{
		// A null context, an empty id or "0" launches nothing.
		if (context != null && !TextUtils.isEmpty(roomId) && !"0".equals(roomId))
		{
			Intent intent = new Intent(context, LiveRoomActivity.class);
			intent.putExtra("KEY_ROOMID", roomId);
			context.startActivity(intent);
		}
	}

	public void setSongTitle(String text)
	{
		// The text is set only when it changes, so repeated song events do not restart the
		// marquee. Focus is requested because TextView marquee scrolling runs on a focused or
		// selected view.
		if (!text.equals(songTitleView.getText().toString()))
		{
			songTitleView.setText(text);
			songTitleView.requestFocus();
		}
	}

	//事件入口
	public void onEventMainThread(InputFragEvent event)
	{
		if (event != null)
		{
			// Command 12 carries the chat text in param. Command 13 carries a ChatTarget in param
			// and the text in param2. Command 15 shows a loading dialog unless a dialog is already
			// showing. Commands not listed are ignored.
			switch (event.cmd)
			{
				case 1:
					showGiftStoreForStar();
					break;
				case 3:
					if (middleTabHelper != null)
					{
						middleTabHelper.setCurrentTab(MiddleTabHelper.TAB_VIEWERS);
					}
					break;
				case 11:
					showPlayStarAnimation();
					break;
				case 12:
					sendChatMessage((String) event.param);
					break;
				case 13:
					sendPrivateChat((ChatTarget) event.param, (String) event.param2);
					break;
				case 15:
					if (dialog != null && dialog.isShowing())
					{
						break;
					}
					dialog = LoadingDialog.show(context, (DialogInterface.OnClickListener) null);
					break;
				default:
					break;
			}
		}
	}

	private void sendPrivateChat(ChatTarget chatTarget, String chatmsg)
	{
		// The message is dropped unless there is a target, the text is not empty and a socket
		// exists. The receiver's rich level is stored as a string and converted to an int here.
		if (chatTarget != null && !TextUtils.isEmpty(chatmsg) && socketService != null)
		{
			String nickname = GlobalUser.getUserInfo().nickName;
			int richlevel = GlobalUser.getUserInfo().richLevel;

			int recvRichLevel = StringUtils.toInt(chatTarget.richLevel);
			socketService.sendPrivateMessage(nickname, richlevel, chatTarget.userId, chatTarget.nickName, recvRichLevel, chatmsg);
		}
	}

	private void sendChatMessage(String chatmsg)
	{
		if (!TextUtils.isEmpty(chatmsg) && socketService != null)
		{
			String nickname = GlobalUser.getUserInfo().nickName;
			int richlevel = GlobalUser.getUserInfo().richLevel;
			socketService.sendChatMessage(nickname, richlevel, chatmsg);
		}
	}

	private void showPlayStarAnimation()
	{
		// The send is counted in RoomStatistics before the animation is queued to fly toward the
		// star total in the title bar.
		RoomStatistics.getInstance().onSendStar();
		if (playStarAnimationFragment != null)
		{
			playStarAnimationFragment.setTopPos(titlebarFragment.getTotalStarTop());
			playStarAnimationFragment.enqueueAnimation();
		}
	}

	public void onEventMainThread(UserCardEvent event)
	{
		if (event != null)
		{
			// Nothing happens unless the method is set and checkLogin(true) returns true. "goInfo"
			// is accepted without any action, and "report" opens feedback with photoId 0.
			if (!TextUtils.isEmpty(event.method) && checkLogin(true))
			{
				if ("public".equals(event.method) || "chatWith".equals(event.method))
				{
					showInputForUser(event);
				}
				else if ("goInfo".equals(event.method))
				{
					// nothing to do for this action
				}
				else if ("sendGift".equals(event.method))
				{
					openGiftForUser(event.fxUser);
				}
				else if ("banChat".equals(event.method))
				{
					banUser(event.fxUser);
				}
				else if ("kickOut".equals(event.method))
				{
					kickUser(event.fxUser);
				}
				else if ("d_ban_chat".equals(event.method))
				{
					LiveRoomActions.unbanUser(activity, event.fxUser);
				}
				else if ("follow".equals(event.method))
				{
					LiveRoomActions.followUser(activity, event.fxUser.getUserId(), event.state);
				}
				else if ("report".equals(event.method))
				{
					Intent intent = new Intent();
					intent.setClass(activity, FeedbackActivity.class);
					intent.putExtra("photoId", 0L);
					startActivity(intent);
				}
			}
		}
	}

	private void openGiftForUser(WebUser webUser)
	{
		// Page gestures stay off until the gift store's finish callback turns them back on.
		if (giftStoreFragment != null && giftStoreFragment.isAdded())
		{
			GiftReceiver target = new GiftReceiver();
			target.userId = String.valueOf(webUser.getUserId());
			target.nickName = webUser.getNickName();
			giftStoreFragment.setTarget(target);
			giftStoreFragment.showGiftStore();
			getDisplayView().setEnableGesture(false);
		}
	}

	private void banUser(WebUser webUser)
	{
		if (GlobalUser.isLogin())
		{
			//style 1禁言 2踢人
			LiveRoomActions.banUser(activity, webUser, 1);
		}
	}

	private void kickUser(WebUser webUser)
	{
		if (GlobalUser.isLogin())
		{
			LiveRoomActions.banUser(activity, webUser, 2);
		}
	}

	private void showInputForUser(UserCardEvent event)
	{
		if (inputFragment != null)
		{
			ChatTarget target = new ChatTarget();
			target.userId = String.valueOf(event.fxUser.getUserId());
			target.nickName = event.fxUser.getNickName();
			target.richLevel = String.valueOf(event.fxUser.getRichLevel());
			inputFragment.setChatTarget(target);

			// A state of 0 opens public chat to the user. Any other value switches to the private
			// tab with private mode on.
			if (event.state == 0)
			{
				middleTabHelper.switchTab(MiddleTabHelper.TAB_PUBLIC, false);
				inputFragment.openInput();
				inputFragment.setPrivateMode(false);
			}
			else
			{
				middleTabHelper.switchTab(MiddleTabHelper.TAB_PRIVATE, false);
				inputFragment.openInput();
				inputFragment.setPrivateMode(true);
			}
		}
	}

	public void onEventMainThread(MiddleLayoutEvent event)
	{
		if (event != null)
		{
			switch (event.cmd)
			{
				case 1:
					updateMiddleTab((Integer) event.param);
					break;
				default:
					break;
			}
		}
	}

	private void updateMiddleTab(int curIndex)
	{
		if (inputFragment != null)
		{
			// Tab index 1 uses the user input in private mode. Indexes 0, 2 and 3 use the default
			// input with private mode off. Other indexes leave the input unchanged.
			switch (curIndex)
			{
				case 0:
					inputFragment.showDefaultInput();
					inputFragment.setPrivateMode(false);
					break;
				case 1:
					inputFragment.showUserInput();
					inputFragment.setPrivateMode(true);
					break;
				case 2:
					inputFragment.setPrivateMode(false);
					inputFragment.showDefaultInput();
					break;
				case 3:
					inputFragment.setPrivateMode(false);
					inputFragment.showDefaultInput();
					break;
				default:
					break;
			}
		}
	}

	public void onEventMainThread(SocketMessageEvent event)
	{
		if (event != null)
		{
			// Routes socket commands by number to the handlers below. Unknown commands are
			// ignored.
			switch (event.cmd)
			{
				case 100:
					handleActionMessage(event.msg);
					break;
				case 401:
					resetStarInfo();
					break;
				case SocketMessageBuilder.CMD_CHAT:
					handleSecretMessage(event.msg);
					break;
				case 502:
					handleViewerCount(event.msg);
					break;
				case 503:
					handleSongChange(event.msg);
					break;
				case 801:
					Logger.info("Error", "handleCmdTUser : ");
					handleKickNotice(event.msg);
					break;
				case 804:
					handleRoomBanned(event.msg);
					break;
				case 901:
					handleResponseError(event.msg);
					break;
				case 1001:
					handleWarningMessage(event.msg);
					break;
				default:
					break;
			}
		}
	}

	private void handleSongChange(String songName)
	{
		// An empty name clears the title and hides both views. Otherwise the views are shown only
		// while the player is not paused.
		if (TextUtils.isEmpty(songName))
		{
			setSongTitle("");

			songTitleView.setVisibility(View.INVISIBLE);
			songNameView.setVisibility(View.GONE);
		}
		else
		{
			if (!videoController.isPause())
			{
				songTitleView.setVisibility(View.VISIBLE);
				songNameView.setVisibility(View.VISIBLE);
			}

			// Only the text after the first hyphen is kept. For example, "Artist-Song" shows
			// "Song" and "A-B-C" shows "B-C".
			if (songName.contains("-"))
			{
				setSongTitle(songName.substring(songName.indexOf("-") + 1));
			}
			else
			{
				setSongTitle(songName);
			}
		}

	}

	private void handleActionMessage(String msg)
	{
		try
		{
			// Only an actionId of 4 inside "content" matters here. A missing content object
			// throws, and the exception is ignored.
			JSONObject content = new JSONObject(msg).optJSONObject("content");
			int actionId = content.optInt("actionId");
			if (actionId == 4)
			{
				showErrorDialog(context.getString(R.string.fx_no_service));
			}
		}
		catch (Exception e)
		{
			// ignored
		}
	}

	private void handleViewerCount(String msg)
	{
		try
		{
			// The message is the count as a plain number, for example "356". Non-numeric text
			// throws and leaves the count unchanged.
			int c = Integer.valueOf(msg);
			viewerCount = c;
			middleTabHelper.setViewerCount(c);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void handleResponseError(String msg)
	{
		try
		{
			JSONObject jsobj = new JSONObject(msg);
			int status = jsobj.optInt("status");
			int errorno = jsobj.optInt("errorno");

			// Only a status other than 1 counts as an error. errorno 604, 605, 606 and 611 only
			// show a toast. 608, 609 and 610 also stop the socket and show the error dialog,
			// unless a dialog is already showing.
			if (status != 1)
			{
				if (errorno == StringUtils.toInt("604") || errorno == StringUtils.toInt("605")
						|| errorno == StringUtils.toInt("606") || errorno == StringUtils.toInt("611"))
				{
					ToastUtils.show(activity, SocketErrors.getMessage(errorno + ""));
				}
				Logger.info("Error", "handleCmdResponse : " + errorno);
				if (errorno == StringUtils.toInt("609") || errorno == StringUtils.toInt("610")
						|| errorno == StringUtils.toInt("608"))
				{
					stopSocketService();
					if (dialog == null || !dialog.isShowing())
					{
						showErrorDialog(SocketErrors.getMessage(errorno + ""));
					}
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void resetStarInfo()
	{
		if (titlebarFragment != null)
		{
			titlebarFragment.refreshMenuState();
		}
	}

	private void handleKickNotice(String msg)
	{
		try
		{

			// The id in the notice is compared as a string with the current user's id. For
			// example, "10086" matches 10086, and only that user gets the kicked-out dialog.
			String uid = String.valueOf(GlobalUser.getFanxingId());
			JSONObject content = new JSONObject(msg).optJSONObject("content");

			String targetUid = content.optString("userid");

			if (!TextUtils.isEmpty(targetUid) && targetUid.equals(uid))
			{
				showErrorDialog("您被踢出房间了，开通VIP可以一定程度防踢哦");
			}
		}
		catch (Exception e)
		{
		}
	}

	private void handleRoomBanned(String msg)
	{
		showErrorDialog("该房间已被查封");
	}

	private void handleWarningMessage(String msg)
	{
		try
		{
			JSONObject content = new JSONObject(msg).optJSONObject("content");

			// actionId 1 shows a warning toast with the reason, actionId 2 shows a blocking error
			// dialog, and other values do nothing.
			int actionId = content.optInt("actionId");
			String reason = content.optString("reason");

			if (actionId == 1)
			{//警告
				toast = ToastUtils.show(activity, "警告：" + reason);
			}
			else if (actionId == 2)
			{//查封
				showErrorDialog("您的号被查封了，需要解封请联系客服");
			}
		}
		catch (Exception e)
		{
		}
	}

	private void handleSecretMessage(String msg)
	{
		try
		{
			JSONObject content = new JSONObject(msg).optJSONObject("content");

			int issecrect = content.optInt("issecrect");
			int sendUser = content.optInt("senderid");
			// A secret message from someone else shows the tip. Your own secret message switches
			// to the private tab. Your own public message switches to the public tab. A public
			// message from others changes nothing.
			if (issecrect == 1 && middleTabHelper != null && sendUser != GlobalUser.getFanxingId())
			{
				middleTabHelper.showSecretTip();
			}
			else if (issecrect == 1 && middleTabHelper != null && sendUser == GlobalUser.getFanxingId())
			{
				middleTabHelper.setCurrentTab(MiddleTabHelper.TAB_PRIVATE);
			}
			else if (middleTabHelper != null && sendUser == GlobalUser.getFanxingId())
			{
				middleTabHelper.setCurrentTab(MiddleTabHelper.TAB_PUBLIC);
			}
		}
		catch (Exception e)
		{
		}
	}

	private void showGiftStoreForStar()
	{
		try
		{
			if (giftStoreFragment != null && giftStoreFragment.isAdded())
			{
				// The receiver is the room owner from mmInfo. If room info is missing, the
				// exception is logged and no store is opened.
				GiftReceiver target = new GiftReceiver();
				target.userId = String.valueOf(LiveRoomConfig.roomInfo.getMmInfo().getUserId());
				target.nickName = LiveRoomConfig.roomInfo.getMmInfo().getNickName();
				giftStoreFragment.setTarget(target);
				giftStoreFragment.showGiftStore();
				getDisplayView().setEnableGesture(false);
			}
		}
		catch (Exception ex)
		{
			Logger.error(ex.getMessage());
		}
	}

	private void reportRoomEnter()
	{
		// Entry statistics start only for logged-in users. The matching stop is in
		// stopCurrentLive.
		if (GlobalUser.isLogin())
		{
			RoomStatistics.getInstance().start(activity, LiveRoomConfig.roomId, GlobalUser.getFanxingId());
		}
	}

	private void startRoomStatistics()
	{
		// RoomManager and LiveRoomHelper are both started here and in initRoomWatcher, and both
		// are stopped by stopCurrentLive.
		RoomManager.getInstance().start(activity);
	}

	private void initRoomWatcher()
	{
		LiveRoomHelper.getInstance().start(activity);
	}

	private void openPhotoList(long userId)
	{
		Intent intent = new Intent(context, PhotoListActivity.class);
		intent.putExtra("cur_user_id", GlobalUser.getFanxingId());
		intent.putExtra("target_user_id", userId);
		startActivity(intent);
	}

	public void onEventMainThread(LiveRoomActionEvent event)
	{
		if (event != null)
		{
			// Type 0 sets the follow state to 1 only if data is 1 and the current state is 0. Type
			// 1 applies the given state and is posted by follow after a success. Type 4 updates
			// the notification from the playing state.
			switch (event.type)
			{
				case 0:
					if (1 == ((Integer) event.data).intValue() && getFollowState() == 0)
					{
						setFollowState(1);
					}
					break;
				case 1:
					setFollowState(((Integer) event.data).intValue());
					break;
				case 2:
					dialog = LiveRoomActions.showNoticeLimitDialog(activity);
					break;
				case 3:
					ToastUtils.show(context, getResources().getString(R.string.liveroom_follow_success));
					break;
				case 4:
					if (videoController != null)
					{
						LiveRoomActions.showLiveNotification(videoController.isPlaying());
					}
					break;
				default:
					break;
			}
		}
	}

	public void onEventMainThread(LoginSuccessEvent loginEvent)
	{
		if (loginEvent != null)
		{
			// The room id is read before stopCurrentLive clears the config. The player keeps
			// running, and the room is reloaded with resumeVideo false.
			String currentRoomId = LiveRoomConfig.roomId;
			stopCurrentLive(false);
			if (!TextUtils.isEmpty(currentRoomId))
			{
				retryCount = 0;
				loadRoomInfo(currentRoomId, false);
			}
		}
	}

	ResizeLayout.OnResizeListener resizeListener = new ResizeLayout.OnResizeListener() {

		@Override
		public void onKeyBoardStateChange(int state) {
               // State -3 is forwarded as keyboard shown and -2 as keyboard hidden. Other states
               // are ignored.
               switch (state)
               {
            	   case -3:
            		   if(inputFragment!=null){
            			   inputFragment.onKeyboardShown();
            		   }
            		   break;
            	   case -2:
            		   if(inputFragment!=null){
            			   inputFragment.onKeyboardHidden();
            		   }
            		   break;
            	   default:
            		   break;
               }
		}
	};

	View.OnClickListener videoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no network, the tap only shows the load-fail status.
			if (!NetworkChecker.isNetworkAvailable(context)) {
				videoController.showStatusLoadFail();
				return;
			}
			// An idle player, neither playing nor paused, is reopened with the saved mode.
			if (NetUtils.isNetworkAvailable(context)
					&& !videoController.isPlaying() && !videoController.isPause()) {
				openVideo();
				videoController.setMode(currentMode);
				updatePauseIcon();
				updateCenterPlayButton();
			}
			// With the panel collapsed, a tap toggles the title bar together with the mute and
			// pause overlays. When the panel is expanded, only the playback step above applies.
			if (!slidingLayout.isExpanded()) {
				if (titlebarFragment.isTitleBarVisible()) {
					titlebarFragment.hideTitleBar();
					hideOverlays();
				} else {
					titlebarFragment.showTitleBar(true);
					showOverlays();
				}
			}
		}
	};

	TitlebarFragment.TitlebarActionListener titlebarListener = new TitlebarFragment.TitlebarActionListener() {
		@Override
		public int getLiveMode() {
			// Toggles between video and audio mode and returns the new mode. For example,
			// MODE_SILENT first cancels silence and then switches to audio, returning MODE_AUDIO.
			updateSongTitleVisibility();
			int mode = videoController.getMode();
			int newMode;
			if (mode == VideoController.MODE_AUDIO) {
				videoController.setVideoMode();
				videoController.hideAudioModeTip();
				showOverlays();
				newMode = VideoController.MODE_VIDEO;
			} else {
				if (mode == VideoController.MODE_SILENT) {
					videoController.cancelSilentMode();
					updateMuteIcon();
				}
				videoController.setAudioMode();
				videoController.showAudioModeTip();
				newMode = VideoController.MODE_AUDIO;
			}

			return newMode;
		}

		@Override
		public void onDesktopEntranceClick() {
			dialog = RoomDialogs.create(context);
		}

		public void shareWithImage(Bitmap bmp) {
			// Without owner info these defaults remain: an empty name, target -1 and room id 0. A
			// room id that does not parse also stays 0.
			String userName = "";
			int target = -1;
			int roomId = 0;
			if (LiveRoomConfig.roomInfo != null && LiveRoomConfig.roomInfo.getMmInfo() != null)
			{
				userName = LiveRoomConfig.roomInfo.getMmInfo().getNickName();
				target = (int) LiveRoomConfig.roomInfo.getMmInfo().getUserId();
				try
				{
					roomId = Integer.parseInt(LiveRoomConfig.roomId);
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			String userLogo;
			// The logo comes from the room photo URL if there is one. Otherwise the captured frame
			// is saved to sharePath and recycled. Failing both, the owner's logo from mmInfo is
			// used.
			if (LiveRoomConfig.roomInfo != null && LiveRoomConfig.roomInfo.getLiveData() != null && !TextUtils.isEmpty(LiveRoomConfig.roomInfo.getLiveData().getPhotoPath()))
			{
				userLogo = ImageUrlUtil.getFullUrl(LiveRoomConfig.roomInfo.getLiveData().getPhotoPath());
			}
			else
			{
				if (bmp != null)
				{
					FileUtil.prepareFile(sharePath, FileUtil.MODE_REPLACE);
					BitmapUtils.saveBitmap(bmp, sharePath, Bitmap.CompressFormat.JPEG);
					bmp.recycle();
					userLogo = sharePath;
				}
				else {
					userLogo = LiveRoomConfig.roomInfo.getMmInfo().getUserLogo();
				}
			}

			ShareDialog shareDialog = new ShareDialog();
			ShareEntity shareData = new ShareEntity(ShareEntity.Type.LiveRoom, userName, userLogo, target, roomId, viewerCount);
			// The share helper is created on demand if it is still missing when sharing.
			if (shareHelper == null) initShareModules();
			shareData.shareHelper = shareHelper;
			shareData.shareCallback = shareCallback;
			shareDialog.show(LiveRoomActivity.this, shareData);
		}

		@Override
		public void onShareClick() {
			if (NetworkChecker.isNetworkAvailable(context)) {
				// While paused, sharing goes ahead without a frame. Otherwise a capture is
				// requested, and its frame is used only if playback is still video when the result
				// arrives. Any exception shows a failure toast.
				if (videoController.isPause()) {
					shareWithImage(null);
				} else {
					videoController.setCapture(true);
					videoController.setCaptureCallback(new VideoController.Capture() {
						@Override
						public void onResult(Bitmap bmp) {
							try {
								if (videoController.isPlaying() && videoController.getMode() == VideoController.MODE_VIDEO) {
									shareWithImage(bmp);
								} else {
									shareWithImage(null);
								}
								UmsAgent.onEventValue(getActivity(),
										StatEvents.LIVEROOM_INVITEFRIENDS, "1");
							} catch (Exception e) {
								ToastUtils.show(getActivity(), "分享失败");
							}
						}
					});
				}
			}
		}

		@Override
		public void onGiftDynamicClick() {
			Intent intent = new Intent(getActivity(),
					LiveRoomGiftActivity.class);
			// The gift activity receives the current room's id.
			intent.putExtra("LIVEROOM_ID",
					LiveRoomConfig.roomInfo.getRoomId());
			startActivity(intent);
		}

		@Override
		public void onBackClick() {
			// finish then calls stopLive, which tears the room down.
			NetworkTypes.prepareExit(context);
			finish();
		}

		@Override
		public void onTaPhotosClick() {
			openPhotoList(LiveRoomActions.getStarId());
		}

		@Override
		public void onExploreBoxClick() {
			// openBoxPanel returns false while the game is not ready. The loading dialog then waits
			// for onLoadResult, which starts the game.
			if (!exploreBoxFragment.openBoxPanel())
			{
				if (loadingDialog == null)
				{
					loadingDialog = LoadingDialog.create(context, "游戏加载中...");
					loadingDialog.setCanceledOnTouchOutside(false);
				}
				loadingDialog.show();
			}
		}

		@Override
		public void onFxEntranceClick() {
			// Saves the modes and marks the video for reopening, as a call does, so onResume can
			// restore playback after the entrance screen.
			if (videoController != null && !videoController.isPause()) {
				currentMode = videoController.getMode();
				currentSilentMode = videoController.getModeSilent();
				needReopenVideo = true;
				videoController.pausePlay();
			}
			// The launch intent from EntranceIntents is used when available. Otherwise
			// FXEntranceActivity is started.
			Intent intent = EntranceIntents.getLaunchIntent(getActivity());
			if (intent != null) {
				Logger.info("LiveRoomActivity", "com.zaltatro.fanxing is exists");
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), FXEntranceActivity.class);
				startActivity(intent);
			}
		}

		@Override
		public int getPlayMode() {
			// MODE_VIDEO is reported after the controller has been released.
			return videoController != null ? videoController
					.getMode() : VideoController.MODE_VIDEO;
		}

		@Override
		public void setFollowState(int follow) {
			// This sends a follow request through follow(); the activity's private setFollowState
			// only updates the title bar.
			follow(follow);
		}
	};

	private void updateMuteIcon() {
		if (videoController.getModeSilent() != VideoController.MODE_SILENT) {
			muteImage.setImageResource(R.drawable.fx_liveroom_mute_off);
		} else if (videoController.getModeSilent() == VideoController.MODE_SILENT) {
			muteImage.setImageResource(R.drawable.fx_liveroom_mute_on);
		}
	}

	private void hideMuteButton() {
		// The icon stays visible while muted, so the muted state remains on screen.
		if (videoController != null && videoController.getModeSilent() != VideoController.MODE_SILENT) {
			AnimationHelper.hide(activity, muteImage, R.anim.fx_fade_out);
		}
	}

	private void showMuteButton() {
		if (videoController != null) {
			// Removing the pending hide first makes the icon stay for a full 3 seconds after the
			// latest show.
			muteImage.removeCallbacks(hideMuteRunnable);
			AnimationHelper.show(activity, muteImage, R.anim.fx_fade_in);
			muteImage.postDelayed(hideMuteRunnable, 3 * 1000);
		}
	}

	private void hidePauseButton() {
		AnimationHelper.hide(activity, pauseButton, R.anim.fx_fade_out);
	}

	View.OnClickListener silentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles silence. After unmuting, the hide is scheduled again, because hideMuteButton
			// skips the icon while it is muted.
			if (videoController.getModeSilent() != VideoController.MODE_SILENT) {
				videoController.setSilentMode();
			} else {
				if (videoController.getModeSilent() == VideoController.MODE_SILENT) {
					videoController.cancelSilentMode();
					muteImage.postDelayed(hideMuteRunnable, 3 * 1000);
				}
			}
			updateMuteIcon();
		}
	};

	private void updateSongTitleVisibility()
	{
		// Paused playback hides the song views. Otherwise they are shown with a fade only if a
		// title is set, and blank text is cleared and hidden.
		if(videoController.isPause()){
			songTitleView.setVisibility(View.INVISIBLE);
			songNameView.setVisibility(View.GONE);
		}
		else
		{
			if (songTitleView!=null && !StringHelper.isBlank(songTitleView.getText().toString()))
			{
				songTitleView.setVisibility(View.VISIBLE);
				songNameView.setVisibility(View.VISIBLE);
				AnimationHelper.show(activity, songTitleView, R.anim.fx_fade_in);
			}
			else if (songTitleView!=null && StringHelper.isBlank(songTitleView.getText().toString()))
			{
				songTitleView.setText("");
				songTitleView.setVisibility(View.INVISIBLE);
				songNameView.setVisibility(View.GONE);
			}
		}
	}

	Runnable hideMuteRunnable = new Runnable() {
		@Override
		public void run() {
			hideMuteButton();
		}
	};

	private void showPauseButton() {
		AnimationHelper.show(activity, pauseButton, R.anim.fx_fade_in);
		// As with the mute icon, the old hide is dropped so the pause button stays 3 seconds from
		// now.
		pauseButton.removeCallbacks(hidePauseRunnable);
		pauseButton.postDelayed(hidePauseRunnable, 3 * 1000);
	}

	Runnable hidePauseRunnable = new Runnable() {
		@Override
		public void run() {
			hidePauseButton();
		}
	};

	private void hideOverlays() {
		hideMuteButton();
		hidePauseButton();
	}

	private void showOverlays() {
		showMuteButton();
		showPauseButton();

		if (null != titlebarFragment)
		{
			// The title bar gets its own auto-hide alongside the overlays.
			titlebarFragment.scheduleAutoHide();
		}
	}

	SlidingUpLayout.PanelSlideListener panelSlideListener = new SlidingUpLayout.PanelSlideListener() {

		@Override
		public void onPanelSlide(View panel, float slideOffset) {
		}

		@Override
		public void onPanelExpanded(View panel) {
			// Expanding and collapsing both refresh the pull-down button and the pager height.
			// Slide and anchor events are ignored.
			updatePullDownButton();
			updatePagerHeight();
		}

		@Override
		public void onPanelCollapsed(View panel) {
			updatePullDownButton();
			updatePagerHeight();
		}

		@Override
		public void onPanelAnchored(View panel) {
		}
	};

	private void setFollowState(int follow) {
		if (titlebarFragment != null) {
			titlebarFragment.setFollowState(follow);
		}
	}

	public int getFollowState() {
		// 0 is returned when there is no title bar.
		return titlebarFragment != null ? titlebarFragment.getFollowState() : 0;
	}

	private void follow(final int follow) {
		// The progress bar stays visible until a success, a failure or an exception hides it.
		showProgress();
		try {
			FollowProtocol protocol = new FollowProtocol(context);
			protocol.request(GlobalUser.getFanxingId(), LiveRoomConfig.roomInfo.getMmInfo().getUserId(), follow, new FollowProtocol.Callback() {
				@Override
				public void onSuccess() {
					hideProgress();
					// The state is flipped with XOR (0 becomes 1 and 1 becomes 0) instead of being
					// set to follow. The posted type 1 event then applies that same value again.
					setFollowState(getFollowState() ^ 1);
					EventBus.getDefault().post(new LiveRoomActionEvent(1, Integer.valueOf(getFollowState())));

					Logger.debug("Rinfon", "繁星直播间关注点击成功");
					StatSender.sendStat(activity, 100112);
					// Following turns on notice subscription. Unfollowing shows a toast.
					if (follow == 1) {
						LiveRoomActions.setNoticeSubscription(context, 1, true);
					} else if (follow == 0)
					{
						ToastUtils.show(context, getResources()
								.getString(R.string.liveroom_cancel_follow_success));
					}
					SyncCMyLiveRoomCountHelper.getInstance().syncNow();
					UmsAgent.onEventValue(getActivity(), StatEvents.LIVEROOM_FOLLOW, "1");
				}

				@Override
				public void onFail(int code, String msg, ProtocolError errType) {
					hideProgress();
					// The server message is shown first, followed by a generic failure toast for
					// the attempted action.
					ToastUtils.show(context, msg);
					Logger.debug("Rinfon", "繁星直播间关注点击失败");
					StatSender.sendStatLegacy(activity, 100112);
					UmsAgent.onEventValue(getActivity(), StatEvents.LIVEROOM_FOLLOW, "0");
					if (follow == 1)
						ToastUtils.show(context, "加关注失败！");
					else
						ToastUtils.show(context, "取消关注失败！");
				}
			});
		} catch (Exception e) {
			Logger.error(e.getMessage());
			hideProgress();
		}
	}

	private void showProgress() {
		waitingProgressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		waitingProgressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For request 100, only an OK result from a logged-in user changes the follow state, and
		// only when the returned StarId is the room owner. All other request codes go to the share
		// helper and its callback.
		if (requestCode == 100 && resultCode == RESULT_OK)
		{
			if (data != null && GlobalUser.isLogin() && LiveRoomConfig.roomInfo != null)
			{
				long starId = data.getLongExtra("StarId", 0L);
				if (starId == LiveRoomConfig.roomInfo.getMmInfo().getUserId())
				{
					setFollowState(data.getIntExtra("Follow", 0));
				}
			}
		} else if (requestCode != 100) {
			if (shareHelper != null)
				shareHelper.onActivityResult(requestCode, resultCode, data);
			if (shareCallback != null)
				shareCallback.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pull_down_btn) {
			slidingLayout.collapsePane();
		} else if (id == R.id.pause_btn) {
			// The pause button toggles playback. Pausing hides the song views, and resuming lets
			// updateSongTitleVisibility decide whether to show them.
			if (videoController.isPlaying()) {
				videoController.pause();
				songTitleView.setVisibility(View.INVISIBLE);
				songNameView.setVisibility(View.GONE);
			} else {
				videoController.resumePlayFromPause();
				updateSongTitleVisibility();
			}
			updatePauseIcon();
			updateCenterPlayButton();
		} else if (id == R.id.center_play_button) {
			videoController.resumePlayFromPause();
			updateSongTitleVisibility();
			updatePauseIcon();
			updateCenterPlayButton();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// viewerCount survives recreation and is pushed back to the tab helper on restore.
		outState.putInt("VIEWER_COUNT",viewerCount);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		viewerCount = savedInstanceState.getInt("VIEWER_COUNT");
		if(middleTabHelper!=null) middleTabHelper.setViewerCount(viewerCount);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean isInterceptTouchEvent = false;
		// Only ACTION_DOWN on the close layout counts. Closing an open input panel takes priority
		// over hiding the tip, and either one consumes the touch.
		if (shouldCloseInput(view, event))
		{
			inputFragment.hideInputPanel();
			setGestureEnabled(true);
			isInterceptTouchEvent = true;
		}
		else if (shouldHideTip(view, event))
		{
			inputFragment.hideTip();
			isInterceptTouchEvent = true;
		}
		return isInterceptTouchEvent;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back always turns gestures back on. If the input fragment handles back, a
			// KeyCodeBackEvent is posted instead and the key is consumed.
			setGestureEnabled(true);
			if (inputFragment.handlesBackKey())
			{
				final KeyCodeBackEvent keyCodeBackEvent = new KeyCodeBackEvent();
				keyCodeBackEvent.setKeyCodeBack(true);
				EventBus.getDefault().post(keyCodeBackEvent);
				return consumed;
			}
		}
		consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}

	private boolean shouldCloseInput(View view, MotionEvent event)
	{
		return inputFragment!=null && view.getId() == R.id.close_inputfragment_layout && event.getAction() == MotionEvent.ACTION_DOWN && inputFragment.isInputPanelShown();
	}

	private boolean shouldHideTip(View view, MotionEvent event)
	{
		return inputFragment!=null && view.getId() == R.id.close_inputfragment_layout && event.getAction() == MotionEvent.ACTION_DOWN && inputFragment.isTipShown();
	}

	@Override
	protected int getNetworkType() {
		return 0;
	}

	private void cancelFlowSaveTask() {
		if (flowSaveTask != null) {
			flowSaveTask.cancel();
		}
		// The task is cancelled and both references are dropped, so the next start builds a new
		// timer.
		flowSaveTaskTimer = null;
		flowSaveTask = null;
	}

	@Override
	public void startSaveFlowTimeTask(final TextView tv) {
		cancelFlowSaveTask();
		// On the first round, delay is 3, 4 or 5 seconds and period is 13, 15 or 17 seconds. Later
		// rounds reuse the freshly drawn period as the delay, for example a 15 s delay with a 15 s
		// period.
		long period = pickRandomDelay(longDelays);
		flowSaveDelay = flowSaveDelay == 0 ? pickRandomDelay(shortDelays) : period;
		Logger.info("VideoFragment", "period = " + period);
		Logger.info("VideoFragment", "delay = " + flowSaveDelay);
		flowSaveTaskTimer = new TaskTimer();
		// The task receives the delay, the view, the saved size so far and this listener for its
		// callbacks.
		flowSaveTask = new FlowSaveTask(flowSaveDelay, tv, getSavedFlowSize(), this);
		flowSaveTaskTimer.schedule(flowSaveTask, flowSaveDelay, period);
	}

	@Override
	public void showSaveFlowTip(final TextView tv) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				tv.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void cancelSaveFlowTimeTask() {
		// Cancelling keeps the saved size, so a restart continues counting from it.
		// resetSaveFlowTimeTask below also zeroes it.
		flowSaveDelay = 0;
		cancelFlowSaveTask();
	}

	@Override
	public void resetSaveFlowTimeTask() {
		setSavedFlowSize(0);
		flowSaveDelay = 0;
		cancelFlowSaveTask();
	}

	@Override
	public void saveFlowTimeTaskCallBack(final TextView tv, long savedFlowSize, final String flowSizeTx) {
		Logger.info("VideoFragment", "saveFlowTimeTaskCallBack()");
		// The reported total is stored first, so the restarted task begins from it. Each callback
		// then cancels and reschedules the timer with new random values.
		setSavedFlowSize(savedFlowSize);
		// uiHandler was created with the activity, so the view change runs on that thread rather
		// than on the caller's.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				tv.setVisibility(View.VISIBLE);
				tv.setText(getActivity().getString(R.string.liveroom_player_saved_flow)+flowSizeTx);
			}
		});
		startSaveFlowTimeTask(tv);
	}

	public long getSavedFlowSize() {
		return savedFlowSize;
	}

	public void setSavedFlowSize(long savedFlowSize) {
		this.savedFlowSize = savedFlowSize;
	}

	private long pickRandomDelay(long[] times) {
		// Math.random returns a value in [0, 1), so the index runs from 0 to length - 1. For
		// example, 0.7 * 3 = 2.1 gives index 2.
		int p = (int) (times.length * Math.random());
		return times[p];
	}

	@Override
	public void onRoomOpen()
	{
		weekNetTisViewStub.setVisibility(View.VISIBLE);
		final View week_net_tis_layout = findViewById(R.id.week_net_tis_layout);
		// The tint takes the theme color, adjusts it by 10, and blends it with white at 0.9. The
		// close button then hides the layout again.
		week_net_tis_layout.setBackgroundColor(ColorUtils.blend(ColorUtils.adjust(SkinColors.getThemeColor(),10),Color.WHITE, 0.9f));
		week_net_tis_layout.setVisibility(View.VISIBLE);
		findViewById(R.id.week_net_tis_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.week_net_tis_layout).setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onRoomClose()
	{
		final View week_net_tis_layout = findViewById(R.id.week_net_tis_layout);
		// The layout is looked up again and may be absent if onRoomOpen never ran.
		if(week_net_tis_layout!=null) week_net_tis_layout.setVisibility(View.GONE);
	}

	public void onEventMainThread(MenuShowEvent menuShowEvent)
	{
		if (menuShowEvent != null)
		{
			// The root layout's height is passed to the title bar only when the menu is being
			// shown.
			if (menuShowEvent.isShown())
			{
				if (titlebarFragment != null)
				{
					titlebarFragment.setAppHeight(rootLayout.getHeight());
				}
			}
		}
	}
}
