/*
 * Drives the live room's top title bar and its "more" menu. The bar shows the anchor's name and
 * level, a follow button and a total-star counter, and the popup menu also holds an avatar and the
 * anchor's name. Clicks go to a TitlebarActionListener supplied by the host, and some also post
 * events on the default EventBus. Visibility runs on timers posted to the views: showing the bar
 * queues a hide after 3000 ms, and a finished hide queues the follow button's own 3000 ms hide.
 * Pinning through showTitleBarAnimated cancels the bar's timer. Room data comes from the static
 * LiveRoomConfig.roomInfo.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.common.volley.toolbox.NetworkImageView;
import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.analytics.UmsAgent;
import com.zaltatro.fanxing.base.AppPreferences;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.entity.ExploreBoxImgLoadEvent;
import com.zaltatro.fanxing.base.entity.MenuShowEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.utils.NetworkChecker;
import com.zaltatro.fanxing.utils.StringUtils;
import com.zaltatro.fanxing.utils.ConnectionChecks;
import com.zaltatro.fanxing.utils.StarLevelUtils;
import com.zaltatro.fanxing.information.InformationMyInfoActivity;
import com.zaltatro.fanxing.liveroom.animation.LiveRoomAnimationUtils;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.liveroom.widget.MenuTisPiontView;
import com.zaltatro.fanxing.liveroom.widget.VideoController;
import com.zaltatro.fanxing.stats.StatEvents;

import de.greenrobot.event.EventBus;

/**
 * 顶部标题栏，包括星星数，玩家信息，礼物动态，以及分享页面等
 */
public class TitlebarFragment extends BaseFragment {
	/**
	 * Screen heights in pixels that createMorePopupView compares for an exact match against the
	 * reported screen height; a match selects the shorter menu scroll height.
	 */
	private static final int[] supportedDisplayHeights = {800,960,480,1184,1776};
	View userLayout;
	View menuItemView;
	
	private View rootLayout;
	/** 星星名*/
	private TextView starNameText;
	/**
	 * Unlike most view fields, starInfoText and userImage belong to the popup menu and are
	 * assigned in createMorePopupView rather than from the bar layout.
	 */
	TextView starInfoText;
	/** 星级 图标 */
	private ImageView starLevelImage;
	/** 头像 */
	NetworkImageView userImage;
	/** 返回键*/
	private View backButton;
	/**右键菜单*/
	private View rightButton;
	/** 星星数目*/
	private TextView totalStarText;

	/**
	 * Built once per view in initViews through setupPopupWindow and reused for every menu open.
	 */
	private PopupWindow popupWindow;
	View morePopupView;

	View taPhotosView;
	TextView audioOnlyText;
	View desktopEntranceView;
	View giftDynamicView;
	TextView playNotificationText;
	TextView fxEntranceText;
	
	private Activity activity;
	/** 星星信息布局*/
	private View starInfoLayout;
	private View totalStarLayout;
	
	/**
	 * True while a hide animation runs. The more button ignores taps then, and
	 * showTitleBarAnimated treats it as a reason to show the bar again.
	 */
	private boolean menuAnimating = false;
	private TitlebarActionListener actionListener;
	/**
	 * Created in initViews and cancelled and released in onDestroyView, so it lives exactly as
	 * long as the view.
	 */
	private CacheImageLoader imageLoader;
	/**
	 * 1 means followed and any other value means not followed; the click handler toggles it with
	 * XOR.
	 */
	private int followState; //关注状态

	private ImageView followImage;
	/**
	 * Supplied by the host and used as the guide overlay's height; it stays 0 if setAppHeight is
	 * never called.
	 */
	private int appHeight;
	
	/** 开播通知状态： 0-不接收通知，1-接收通知*/
	private int noticeMode = 0;
	/** 标题栏状态*/
	private int titleBarState = 0;
	/** 是否正常显示中*/
	static final int STATE_NORMAL = 0;
	/** 是否锁定显示中*/
	static final int STATE_PINNED = 1;
	/** 引导点 */
	private MenuTisPiontView menuTipPoint;
	
	/**
	 * Checks followState when it runs rather than when it is posted, so a user who unfollows
	 * within the 3 seconds keeps the follow button on screen.
	 */
	Runnable hideFollowHintRunnable = new Runnable(){

		@Override
		public void run() {
			
			if(followState == 1)
				LiveRoomAnimationUtils.hideWithAnimation(activity, followImage, R.anim.fx_hide_to_top);
		}
	};
	
	View.OnClickListener followClickListener = new View.OnClickListener() {
		public void onClick(View v){
			// The tap is dropped quietly when there is no network or the user is not logged in.
			if(!NetworkChecker.isNetworkAvailable(getActivity()))
				return ;

			if(! checkLogin(true))
				return ;


			// Asks the host to flip the state (0^1 = 1, 1^1 = 0). The fragment's own followState
			// changes only when the host calls setFollowState back.
			if(actionListener != null)
				actionListener.setFollowState(followState ^ 1);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fx_liveroom_titlebar_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews needs the activity stored by onAttach, which runs before onViewCreated.
		initViews(view);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	private void initViews(View view){
		
		imageLoader = new CacheImageLoader(activity, "fanxing");
		
		rootLayout = view.findViewById(R.id.root_layout);
		
		starNameText = (TextView) view.findViewById(R.id.starname_text);
		starLevelImage = (ImageView) view
				.findViewById(R.id.starlevel_imageview);
		starInfoLayout = view.findViewById(R.id.liveroom_star_info_layout);
		backButton = view.findViewById(R.id.back_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(actionListener != null){
					actionListener.onBackClick();
				}
			}
		});
		rightButton = view.findViewById(R.id.right);
		// Building the popup here sets userImage, starInfoText, audioOnlyText and
		// playNotificationText, which refreshMenuState and the notice handlers rely on.
		setupPopupWindow();
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Without room data the menu stays closed, since its avatar click and star info
				// read roomInfo.
				if(LiveRoomConfig.roomInfo == null)
					return ;

				if(menuAnimating)
					return ;
				
				MenuShowEvent menuShowEvent = new MenuShowEvent();
				menuShowEvent.setShow(true);
				EventBus.getDefault().post(menuShowEvent);
				
				//隐藏标题栏的runnable删除
				starInfoLayout.removeCallbacks(hideTitleBarRunnable);
				starInfoLayout.setVisibility(View.VISIBLE);
				// Posting defers showMenuPopup until the current click handling is done, so the
				// visibility change above can be processed before the popup is positioned.
				starInfoLayout.post(new Runnable() {
					public void run() {
						showMenuPopup(v);
					}
				});
				// Tells subscribers to load the explore-box image when the menu opens.
				ExploreBoxImgLoadEvent event = new ExploreBoxImgLoadEvent();
				event.setLoad(true);
                EventBus.getDefault().post(event);
				
				UmsAgent.onEvent(getActivity(), StatEvents.CLICK_LIVEROOM_MORE);

			}
		});

		totalStarLayout = view.findViewById(R.id.total_star_layout);
		totalStarText = (TextView)view.findViewById(R.id.total_star_text);

		followImage = (ImageView)view.findViewById(R.id.follow_image);
		followImage.setOnClickListener(followClickListener);

		menuTipPoint = (MenuTisPiontView)view.findViewById(R.id.menu_tis_point);
		// The hint dot stays until the menu is first opened under the current app version.
		if( shouldShowMenuGuide() )
			menuTipPoint.setVisibility(View.VISIBLE);
		else
			menuTipPoint.setVisibility(View.GONE);


	}
	
	/** 是否需要显示引导图*/
	private boolean shouldShowMenuGuide(){
		// Defaults to true, so a fresh install or a new version shows the guide once.
		return AppPreferences.getInstance().getBoolean(getGuideKey(), true);
	}
	
	
	/** 引导提示Key*/
	private String getGuideKey(){
		// The key includes the app version, so the seen flag starts over after an upgrade.
		return "fx_first_show&"+NetworkTypes.getAppVersion(getActivity());
	}

	/** 显示关注按钮，并取消隐藏倒计时*/
	public void showFollowButton(){
		// Cancels a pending follow-button hide so a button shown now does not disappear on the
		// earlier timer.
		followImage.removeCallbacks(hideFollowHintRunnable);
		followImage.setVisibility(View.VISIBLE);
	}
	
	public void setFollowState(int state){
		followState = state;
		followImage.setImageResource( followState == 1 ? R.drawable.fx_liveroom_followed_ic : R.drawable.fx_liveroom_follow_ic);
		
		// A countdown is started only when the bar is hidden. While it is visible, the end of
		// hideTitleBar starts the countdown later.
		if(followState == 1 && ! isTitleBarVisible()){ //如果变成了已关注状态则启动倒计时
			followImage.removeCallbacks(hideFollowHintRunnable);
			followImage.postDelayed(hideFollowHintRunnable, 3000); 
		}
	}
	
	public int getFollowState(){
		return followState;
	}
	
	public void hideTitleBar() {
		// Hiding always unpins, so a later menu dismissal will restart the auto-hide again.
		titleBarState = STATE_NORMAL;
		starInfoLayout.removeCallbacks(hideTitleBarRunnable);
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fx_hide_to_top);
		// A fixed 500 ms replaces whatever duration the animation resource defines.
		anim.setDuration(500L);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				menuAnimating = true;
			}
			
			public void onAnimationRepeat(Animation animation) {
			}
			
			public void onAnimationEnd(Animation animation) {
				
				starInfoLayout.setVisibility(View.GONE);
				
				menuAnimating = false;
				
				// Restarts the follow button's 3 s countdown; the runnable then hides the button
				// only if the user follows.
				followImage.removeCallbacks(hideFollowHintRunnable);
				followImage.postDelayed(hideFollowHintRunnable, 3000); //启动隐藏关注按钮的倒计时

			}
		});
		starInfoLayout.startAnimation(anim);
		// The same Animation instance runs on the star counter, but only starInfoLayout is set to
		// GONE at the end.
		totalStarLayout.startAnimation(anim);
	}
	
	/** 延时隐藏标题栏*/
	final Runnable hideTitleBarRunnable = new Runnable(){
		@Override
		public void run() {
			hideTitleBar();
		}};
	/**
	 * Used by restoreTitlebar, by menu dismissal without animation, and by showTitleBarAnimated.
	 * It always refreshes anchor info and play mode first.
	 */
	public void showTitleBar(boolean anim){
		refreshMenuState();
		starInfoLayout.setVisibility(View.VISIBLE);
		if (anim){
			// The show animation replaces a hide still running, whose end would clear this.
			menuAnimating = false;
			Animation showAnim = AnimationUtils.loadAnimation(activity, R.anim.fx_show_from_top);
			showAnim.setDuration(500L);
			starInfoLayout.startAnimation(showAnim);
			
			totalStarLayout.startAnimation(showAnim);
		}
		// Removing before posting keeps at most one pending hide, so repeated shows push the hide
		// back to 3 s after the latest one.
		starInfoLayout.removeCallbacks(hideTitleBarRunnable);
		
		// 3秒后自动隐藏
		starInfoLayout.postDelayed(hideTitleBarRunnable, 3000);
	}
	
	/**
	 * Pins the bar. It shows the bar when it is hidden or still fading out, then cancels the hide
	 * that showTitleBar queued, so the bar stays until hideTitleBar is called.
	 */
	public void showTitleBarAnimated(){
		titleBarState = STATE_PINNED;
		if (menuAnimating || !isTitleBarVisible()){
			showTitleBar(true);
		}
		starInfoLayout.removeCallbacks(hideTitleBarRunnable);
	}
	
	/** 恢复显示被隐藏的标题栏（收起聊天面板后），3秒后自动隐藏*/
	public void restoreTitlebar(){
		showTitleBar(true);
	}
	
	/** 重新开始3秒自动隐藏倒计时*/
	public void scheduleAutoHide(){
		// Leaves titleBarState as it is; when the timer fires, hideTitleBar clears any pin.
		starInfoLayout.removeCallbacks(hideTitleBarRunnable);
		starInfoLayout.postDelayed(hideTitleBarRunnable, 3000);
	}
	
	/**判断标题栏是否锁定显示*/
	private boolean isTitleBarPinned(){
		return titleBarState == STATE_PINNED;
	}
	
	public boolean isTitleBarVisible(){
		// Returns false before initViews has found the layout.
		return starInfoLayout != null && starInfoLayout.getVisibility() == View.VISIBLE;
	}
	
	public void setTotalStars(long number){
		totalStarText.setText(String.valueOf(number));
	}
	
	public void incrementTotalStars(){
		// Reads the count back from the label and adds one, e.g. "41" becomes 42. The arithmetic
		// is int even though setTotalStars takes a long.
		int number = StringUtils.toInt(totalStarText.getText().toString().trim());
		setTotalStars(number + 1);
	}
	
	
	/** 获取星星数TextView距离顶部的距离*/
	public int getTotalStarTop(){
		// The offset is relative to the parent view and is 0 before layout.
		return totalStarText.getTop();
	}
	/**
	 * 刷新菜单状态：主播信息和播放模式
	 */
	public void refreshMenuState(){
		refreshStarInfo();
		// The mode icon is refreshed only when a listener is set, because the mode comes from the
		// host.
		if (actionListener != null){
			setModeIcon(actionListener.getPlayMode());
		}
	}

	private void refreshStarInfo(){
		// Any exception, including a null roomInfo or anchor info, is logged and swallowed. Views
		// updated before the failure keep their new values.
		try {
			String displayText = LiveRoomConfig.roomInfo.getMmInfo().getNickName();
			DebugLog.debug("LiveRoomActivity","refreshStarInfo displayText ="+displayText);
			starNameText.setText(displayText);
			starLevelImage.setImageResource(StarLevelUtils.getStarLevelIcon(activity, LiveRoomConfig.roomInfo.getMmInfo().getStarLevel()));
			userImage.setDefaultImageResId(R.drawable.fx_icon_user_default_62);
			userImage.setImageRound(true);
			userImage.setImageUrl(LiveRoomConfig.roomInfo.getMmInfo().getUserLogo(), imageLoader);
			starInfoText.setText(LiveRoomConfig.roomInfo.getMmInfo().getNickName());
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
	}

	private void setupPopupWindow(){
		
		morePopupView = createMorePopupView();
		// Width comes from a dimension resource and height wraps the content, so the menu's height
		// depends on the scroll height chosen in createMorePopupView.
		int popWidth = getActivity().getResources().getDimensionPixelOffset(R.dimen.popupWindow_width);
		popupWindow = new PopupWindow(morePopupView, popWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 需要获取焦点
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable lets the popup close on outside touches and the back key on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// When the menu closes and the bar is not pinned, the bar is re-shown without animation
		// and its 3 s auto-hide starts again.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

			@Override
			public void onDismiss() {
				// 锁定标题栏时不处理
				if( ! isTitleBarPinned() )
					showTitleBar(false);
			}});
	}
	
	
	private void showMenuPopup(View parent){
	
		//这里必须要实现定位
		int[] location = new int[2];
        parent.getLocationOnScreen(location);
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        // Right-aligns the menu with a margin, e.g. screen 1080 px, popup 400 px, margin 20 px
        // gives x = 660.
        int xPos = (int) (windowManager.getDefaultDisplay().getWidth() - popupWindow.getWidth()
        		- getActivity().getResources().getDimension(R.dimen.popupWindow_margin));
        // The y position places the menu just below the tapped view, overlapping it by 5 px.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, xPos, location[1]+parent.getHeight()-5);
       // On the first open, the seen flag is saved before the guide appears, so the guide is not
       // shown again even if it is closed at once.
       if( shouldShowMenuGuide() ){ //需要显示引导
    	   menuTipPoint.setVisibility(View.GONE);
    	   AppPreferences.getInstance().putBoolean(getGuideKey(), false);
    	   showMenuGuide();
       }
	}
	
	
	/** 显示右键菜单指南*/
	private void showMenuGuide(){
		
		View guideView = View.inflate(getActivity(), R.layout.fx_liveroom_menu_guide_layout, null);
		
		int iknowHeight = getResources().getDimensionPixelSize(R.dimen.fx_liveroom_menu_guide_iknow_h);
		if(ConnectionChecks.getScreenHeight(getActivity()) <= iknowHeight){ //屏幕高度不足时靠底部显示
			ImageView iknowText = (ImageView)guideView.findViewById(R.id.menu_guide_iknow_text);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iknowText.getLayoutParams();
			lp.bottomMargin = 1;
		}
		
		// Full width and the host-supplied app height; if setAppHeight was never called, the
		// height is 0.
		final PopupWindow guidePopup = new PopupWindow(guideView,ViewGroup.LayoutParams.MATCH_PARENT,getAppHeight());
		guidePopup.setFocusable(true);
		guidePopup.setOutsideTouchable(true);
		guidePopup.setBackgroundDrawable(new BitmapDrawable());
		guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
			}});
		
		
		// A tap anywhere on the guide closes it.
		guideView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				guidePopup.dismiss();
			}});
		// Placed just below the status bar, anchored to the fragment's root layout.
		guidePopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, ConnectionChecks.getStatusBarHeight(getActivity()));
	}

	public void setActionListener(TitlebarActionListener action){
		actionListener = action;
	}
	
	/**
	 *  更新 开播提示 状态
	 */
	public void onEventMainThread(LiveRoomActionEvent event){
		if (event != null){
			switch (event.type){
			case 0: // 开播通知状态
				noticeMode = (Integer)event.data;
				updateNoticeText();
				break;
			case 1: // 关注状态，取消关注时同时关闭通知
				if (((Integer)event.data) == 0 && noticeMode == 1){
					noticeMode = 0;
					updateNoticeText();
				}
				break;
			}
		}
	}
	
	private void updateNoticeText(){
		// The label names the action available, so it reads "turn off" while notices are on.
		if (noticeMode == 1){
			playNotificationText.setText("关闭开播通知");
		}
		else{
			playNotificationText.setText("开播通知");
		}
	}
	
	public void setModeIcon(int mode){
		// The label offers the other mode, e.g. in audio mode it shows the video-mode icon and
		// text. Modes other than these two leave the label unchanged.
		if (mode == VideoController.MODE_AUDIO){
			Drawable topDrawable = getActivity().getResources().getDrawable(R.drawable.fx_liveroom_more_video_mode);
    		// setCompoundDrawables draws with the bounds as given, so they are set to the
    		// drawable's minimum size; the first argument places it on the left.
    		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
    		audioOnlyText.setCompoundDrawables(topDrawable, null, null, null);
    		audioOnlyText.setText(R.string.liveroom_video_mode);
		}
		else if (mode == VideoController.MODE_VIDEO){
    		Drawable topDrawable = getActivity().getResources().getDrawable(R.drawable.fx_liveroom_more_audio_mode);
    		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
    		audioOnlyText.setCompoundDrawables(topDrawable, null, null, null);
    		audioOnlyText.setText(R.string.liveroom_audio_mode);
		}
	}
	
	private View createMorePopupView(){
		View view = View.inflate(getActivity(), R.layout.fx_liveroom_more_popwindow, null);
    	
        int displayH = ConnectionChecks.getScreenHeight(getActivity());
        
        boolean inArr = false;
        
        for(int height : supportedDisplayHeights){
        	if( displayH == height){
        		inArr = true;
        		break;
        	}
        }
        
        // For example, a 1776 px screen matches and uses the 5half dimension plus 6 px, while 1920
        // px does not match and uses the 6half dimension plus 7 px.
        int scrollH = getActivity().getResources().getDimensionPixelSize(inArr ? R.dimen.fx_liveroom_more_item_5half_h : R.dimen.fx_liveroom_more_item_6half_h );
        
        if(inArr)
        	scrollH +=6;
        else
        	scrollH +=7;
        
        
        Logger.debug("TitlebarFragment","displayH = "+displayH);
        Logger.debug("TitlebarFragment","inArr = "+inArr);
        Logger.debug("TitlebarFragment","scrollH = "+scrollH);
        
        ScrollView menuScrollView = (ScrollView)view.findViewById(R.id.menu_scroll_view);
        // The cast assumes the scroll view sits directly inside a LinearLayout in the menu layout.
        LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) menuScrollView.getLayoutParams();
        lp.height = scrollH;
        
        starInfoText = (TextView) view.findViewById(R.id.star_info);
        userImage = (NetworkImageView)view.findViewById(R.id.user_image);
        userLayout = view.findViewById(R.id.user_layout);
        userLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the anchor's profile for the current user. Because it starts from the
                // activity with request code 100, the result goes to the activity rather than to
                // this fragment.
                long curId = GlobalUser.getFanxingId();
                long targetId = LiveRoomConfig.roomInfo.getMmInfo().getUserId();

                Intent intent = new Intent(getActivity(), InformationMyInfoActivity.class);
                intent.putExtra("flag_has_menu", false);
                intent.putExtra("cur_user_id", curId);
                intent.putExtra("target_user_id", targetId);
                getActivity().startActivityForResult(intent, 100);
                dismissPopupWindow();

                UmsAgent.onEvent(getActivity(), StatEvents.CLICK_LIVEROOM_MORE_PORTRAIT);

            }
        });
        
        // menuItemView is reused for the share item and the explore-box item, and ends up pointing
        // at the explore box.
        menuItemView = view.findViewById(R.id.share_live);
        menuItemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(actionListener != null){
                    actionListener.onShareClick();
                }
                dismissPopupWindow();
                UmsAgent.onEvent(getActivity(), StatEvents.CLICK_LIVEROOM_MORE_INVITEFRIENDS);
            }
        });

        menuItemView = view.findViewById(R.id.explore_box);
        menuItemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(actionListener != null){
                    actionListener.onExploreBoxClick();
                }

                dismissPopupWindow();
            }
        });
        
        
        
        taPhotosView = view.findViewById(R.id.ta_photos);
        taPhotosView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(actionListener != null){
            		actionListener.onTaPhotosClick();
            	}
                dismissPopupWindow();
                UmsAgent.onEvent(getActivity(), StatEvents.CLICK_LIVEROOM_MORE_PHOTOALBUM);
            }
        });
        
        audioOnlyText = (TextView) view.findViewById(R.id.audio_only);
        audioOnlyText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(actionListener != null){
                	// The label is updated from the mode the host returns, not from a toggle kept
                	// here.
                	int mode = actionListener.getLiveMode();
                	setModeIcon(mode);
                }
                dismissPopupWindow();
                UmsAgent.onEvent(getActivity(), StatEvents.CLICK_LIVEROOM_MORE_AUDIOMODEL);
            }
        });
        
        
        desktopEntranceView = view.findViewById(R.id.desktop_entrance);
        desktopEntranceView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(actionListener != null){
                	actionListener.onDesktopEntranceClick();
                }
                dismissPopupWindow();
                UmsAgent.onEvent(getActivity(), StatEvents.CLICK_LIVEROOM_MORE_DESKTOPENTER);
            }
        });
        
        giftDynamicView = view.findViewById(R.id.gift_dynamic);
        giftDynamicView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(actionListener != null){
                	actionListener.onGiftDynamicClick();
                }
                dismissPopupWindow();
                UmsAgent.onEvent(getActivity(), StatEvents.CLICK_LIVEROOM_MORE_GIFTDYNAMIC);
            }
        });
        
        
        playNotificationText = (TextView) view.findViewById(R.id.play_notification);
        playNotificationText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Requests the opposite of the current notice mode. noticeMode itself changes only
                // when a type 0 LiveRoomActionEvent arrives.
                if(checkLogin(true)){
                	LiveRoomActions.setNoticeSubscription(
                    		activity, noticeMode ^ 1, false);
                }
                dismissPopupWindow();
                UmsAgent.onEvent(getActivity(), StatEvents.CLICK_LIVEROOM_MORE_LIVENOTIFY);
            }
        });
        
        fxEntranceText = (TextView) view.findViewById(R.id.fx_entrance);
        fxEntranceText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(actionListener != null){
                	actionListener.onFxEntranceClick();
                }
                dismissPopupWindow();
            }
        });
        
        
		return view;
	}
	
	private void dismissPopupWindow(){
		// Guards both the time before setupPopupWindow runs and a menu that is already closed.
		if(popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A recreated view builds a new loader in initViews, so releasing this one here is paired
		// with that.
		if(imageLoader != null){
			imageLoader.cancelAll();
			imageLoader.release();
		}
	}
	
	

	public int getAppHeight() {
		return appHeight;
	}

	public void setAppHeight(int appheight) {
		this.appHeight = appheight;
	}

	/**
	 * Implemented by the host activity. getPlayMode feeds refreshMenuState, and getLiveMode feeds
	 * the audio/video menu item.
	 */
	public interface TitlebarActionListener {
		public int getPlayMode();
		public void onShareClick();
		public void onTaPhotosClick();
		public void onFxEntranceClick();
		public void onBackClick();
		public void setFollowState(int followState);
		public void onExploreBoxClick();
		public int getLiveMode();
		public void onDesktopEntranceClick();
		public void onGiftDynamicClick();
	}
}
