/*
 * Runs a treasure-box game inside a live room. It fetches a list of three luck boxes for the
 * current room and preloads eight images into a map of loaded flags, and only opens its panels
 * once every flag is true. A tip panel is shown on first play; otherwise a bottom panel with gold,
 * silver and bronze boxes is shown. Tapping a box records selectedBox, checks login and coin
 * balance, then sends an explore request guarded by isExploring. A successful result swaps the box
 * image and shows result text, and handler messages later restore the image and fade the text.
 * Callers run loadLuckBoxes and loadBoxImages before openBoxPanel, which only reads the list and
 * flags already gathered.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zaltatro.common.entity.FxUserInfoEntity;
import com.zaltatro.common.utils.TextUtil;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetUtils;
import com.zaltatro.common.volley.VolleyError;
import com.zaltatro.common.volley.toolbox.ImageLoader;
import com.zaltatro.common.volley.toolbox.NetworkImageView;
import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.AppPreferences;
import com.zaltatro.fanxing.base.entity.ExploreBoxImgLoadEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.utils.StringUtils;
import com.zaltatro.fanxing.information.LoadingDialog;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.mall.helper.RechargeHelper;
import com.zaltatro.fanxing.pro.imp.protocol.ExploreBoxProtocol;
import com.zaltatro.fanxing.pro.imp.protocol.LuckBoxListProtocol;
import com.zaltatro.proto.show.Fbox;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * onKeyDown and onUserInfoChanged override BaseFragment hooks, so the back key can close the
 * bottom panel and user-info updates refresh the shown balance.
 */
public class LiveRoomExploreBoxFragment extends BaseFragment implements
		View.OnClickListener {
	
	private View tipLayout;
	private View bottomLayout;
	private View backgroundClickView;
	/**
	 * Index 0 is gold, 1 silver and 2 bronze in both arrays, matching positions in luckBoxList.
	 */
	private View[] boxLayouts;
	private NetworkImageView[] boxImages;
	//背景图
	NetworkImageView tipsBgView;
	NetworkImageView boxsBgView;
	
	/**
	 * Created once in initViews, shown or hidden only through updateLoadingDialog, and cancelled
	 * in onDestroy.
	 */
	private Dialog loadingDialog;
	private TextView resultText;
	private TextView balanceText;
	private View tipBackgroundClickView;
	private CacheImageLoader imageLoader;
	/**
	 * 宝箱列表
	 */
	private Fbox.SLuckBoxList luckBoxList;
	
	/**
	 * Receives true once every image flag is set, and false for each image that fails to load.
	 */
	private ImageLoadListener imageListener;

	/**
	 * 自己的星币余额
	 */
	private int coinBalance = 0;
	
	/**
	 * 是否在和服务器交互
	 */
	private boolean isExploring = false;
	
	public LiveRoomExploreBoxFragment() {
		super();
	}

	public void loadLuckBoxes() {
		// Integer.parseInt throws NumberFormatException for a null or non-numeric room id; the
		// catch only logs it, so no request is sent and any earlier luckBoxList stays.
		try {
			requestLuckBoxList(Integer.parseInt(LiveRoomConfig.roomId));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root element's layout attributes are not resolved
		// against container.
		return inflater.inflate(R.layout.fx_liveroom_explore_box_fragment,
				null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews must run first because initListeners attaches listeners to the fields it
		// assigns.
		initViews(view);
		initListeners(view);
	}

	private void initListeners(View view) {
		this.backgroundClickView.setOnClickListener(this);
		this.tipBackgroundClickView.setOnClickListener(this);
		// Setting a listener, even null, makes the tip layout clickable, so taps on it are
		// consumed instead of reaching the background views behind it.
		this.tipLayout.setOnClickListener(null);
		view.findViewById(R.id.explore_boxs_bg).setOnClickListener(this);
		view.findViewById(R.id.explore_box_rechare_btn).setOnClickListener(this);
		view.findViewById(R.id.background_view).setOnClickListener(this);
		view.findViewById(R.id.explore_box_i_know).setOnClickListener(this);
		view.findViewById(R.id.info_imageview).setOnClickListener(this);
		this.boxImages[0].setOnClickListener(goldClickListener);
		this.boxImages[1].setOnClickListener(silverClickListener);
		this.boxImages[2].setOnClickListener(bronzeClickListener);
	}

	private void initViews(View view) {
		this.tipLayout = view.findViewById(R.id.explore_box_tip_layout);
		this.bottomLayout = view.findViewById(R.id.explore_box_bottom_layout);
		this.backgroundClickView = view.findViewById(R.id.explore_box_background_click_view);
		this.tipBackgroundClickView = view.findViewById(R.id.tip_background_click_view);
		this.balanceText = (TextView)view.findViewById(R.id.explore_box_account_total_balance_text);
		this.resultText = (TextView) view.findViewById(R.id.explore_box_result_text);
		//初始化“正在挖宝”弹窗
		this.loadingDialog = LoadingDialog.create(activity,"正在挖宝") ;
		// The dialog cannot be closed by touching outside it while a request is running.
		this.loadingDialog.setCanceledOnTouchOutside(false);
		this.loadingDialog.dismiss();

		// The bottom panel and the dimming click view start hidden until openBoxPanel shows a
		// panel.
		this.bottomLayout.setVisibility(View.INVISIBLE);
		this.backgroundClickView.setVisibility(View.INVISIBLE);

		this.boxLayouts = new View[3];
		this.boxImages = new NetworkImageView[3];
		this.boxLayouts[0] = view.findViewById(R.id.box_layout_gold);
		this.boxLayouts[1] = view.findViewById(R.id.box_layout_silver);
		this.boxLayouts[2] = view.findViewById(R.id.box_layout_bronze);
		this.boxImages[0] = (NetworkImageView) boxLayouts[0].findViewById(R.id.box_layout_box);
		this.boxImages[1] = (NetworkImageView) boxLayouts[1].findViewById(R.id.box_layout_box);
		this.boxImages[2] = (NetworkImageView) boxLayouts[2].findViewById(R.id.box_layout_box);
		this.tipsBgView = (NetworkImageView) view.findViewById(R.id.explore_box_tips_bg);
		this.boxsBgView = (NetworkImageView) view.findViewById(R.id.explore_boxs_bg);
		// Needs balanceText, assigned above.
		refreshCoinBalance();
		// Each of the eight image URLs starts as not loaded; the map is rebuilt whenever the view
		// is created, so loadBoxImages must run again after that.
		loadedMap = new HashMap<String, Boolean>();
		for (int i = 0; i < imageUrls.length; i++) {
			loadedMap.put(imageUrls[i], false);
		}
		Logger.info("LiveRoomExploreBoxFragment","initViews...");
	}
	/**
	 * 更新宝箱图片
	 * @param selectIndex
	 */
	protected void updateBoxImages(int selectIndex) {
		// selectIndex picks the opened image for that one box; any other value, such as -1, gives
		// every box its default. For example 1 gives imageUrl4, imageUrl7 and imageUrl2.
		boxImages[0].setImageUrl(selectIndex == 0? imageUrl5 : imageUrl4, imageLoader);
		boxImages[1].setImageUrl(selectIndex == 1? imageUrl7 : imageUrl6, imageLoader);
		boxImages[2].setImageUrl(selectIndex == 2? imageUrl3 : imageUrl2, imageLoader);
	}
	/**
	 * 恢复宝箱默认图片
	 * @param selectIndex
	 */
	protected void resetBoxImages(int selectIndex) {
		// The argument is ignored; all three boxes always get their default images.
		boxImages[0].setImageUrl(imageUrl4, imageLoader);
		boxImages[1].setImageUrl(imageUrl6, imageLoader);
		boxImages[2].setImageUrl(imageUrl2, imageLoader);
	}
	/**
	 * 更新宝箱列表顶部用户头像
	 */
	protected void updateHeadImages() {
		for (int i = 0; i < 3; i++) {
			NetworkImageView headView = (NetworkImageView) boxLayouts[i].findViewById(R.id.box_layout_head);
			// With no list, or fewer than i + 1 entries, an empty URL is passed instead of a logo.
			String headUrl = (luckBoxList != null && luckBoxList.getLuckBoxCount() > i)? 	luckBoxList.getLuckBox(i).getUserLogo() : "";
					setHeadImage(headView, headUrl);
		}
	}
	
	/**
	 * 设置宝箱列表顶部用户头像
	 * @param headView 头像视图
	 * @param headUrl 图片链接
	 */
	protected void setHeadImage(NetworkImageView headView, String headUrl) {
		headView.setDefaultImageResId(R.drawable.fx_icon_user_default_68);
		headView.setImageRound(true);
		headView.setImageUrl(headUrl, imageLoader);
	}
	
	/**
	 * 设置挖宝结果
	 * @param resultStr
	 */
	protected void setResultText(String resultStr) {
		// Null and empty strings both clear the text.
		if (TextUtil.isEmpty(resultStr)) {
			this.resultText.setText("");
		} else {
			this.resultText.setText(resultStr);
		}
	}
	
	private void updateLoadingDialog() {
		if (this.isExploring) {
			this.loadingDialog.show();
		} else {
			this.loadingDialog.dismiss();
		}
	}
	/**
	 * 刷新星币余额
	 */
	private void refreshCoinBalance() {
		// Logged in, the coin value is formatted and shown; logged out, the balance is reset to 0.
		if (GlobalUser.isLogin()) {
			FxUserInfoEntity user = GlobalUser.getUserInfo();
			String coin = formatCoin(user.coin);
			this.coinBalance = StringUtils.toInt(coin) ;
			this.balanceText.setText(coin);
		} else{
			this.coinBalance=0;
			this.balanceText.setText(String.valueOf(this.coinBalance));
		}
	}

	private String formatCoin(double coin) {
		// Whole values drop their ".0": 120.0 becomes "120", while 12.5 stays "12.5".
		return String.valueOf(coin).endsWith(".0") ? String
				.valueOf((int) coin) : String.valueOf(coin);
	}

	
	public  void  showBottomPanel() {
		// Requests fresh user info on each opening and hides any result text left from an earlier
		// round.
		GlobalUser.updateUserInfo(activity);
		this.resultText.setVisibility(View.GONE);
		this.bottomLayout.setVisibility(View.VISIBLE);
		this.backgroundClickView.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fx_show_from_bottom);
		bottomLayout.startAnimation(animation);
	}
	public void showTipPanel() {
		this.tipLayout.setVisibility(View.VISIBLE);
		this.tipBackgroundClickView.setVisibility(View.VISIBLE);
		// The background view is shown with the tip panel too; onClick lets it dismiss panels only
		// after the first-play flag is set.
		this.backgroundClickView.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fx_show_from_bottom);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		tipLayout.startAnimation(animation);
	}

	/**
	 * isGoOn true chains into showBottomPanel once the hide animation ends; that path is used
	 * after the first-play tip is acknowledged.
	 */
	public void hideTipPanel( final boolean isGoOn) {
		this.tipBackgroundClickView.setVisibility(View.GONE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fx_hide_to_bottom);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tipLayout.setVisibility(View.GONE);
				// The dimming view stays visible while the bottom panel is still showing
				// underneath.
				if (!bottomLayout.isShown()) {
					backgroundClickView.setVisibility(View.GONE);
				
				}
				if(isGoOn){
					showBottomPanel();
				}
			}
		});
		tipLayout.startAnimation(animation);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed only when the bottom panel is visible; with just the tip panel it falls
		// through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && bottomLayout.isShown()) {
			result = true;
			dismissPanel();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public  boolean  openBoxPanel() {
		// Returns false and changes nothing until every image flag is true, so a caller can retry
		// after imageListener reports success.
		boolean result = allImagesLoaded();
	if(result){
			// Uses whatever luckBoxList is present; before the list arrives, costs show only the
			// suffix and titles fall back to the box names.
			refreshBoxViews();
			boxImages[0].setImageUrl(imageUrl4, imageLoader);
			boxImages[1].setImageUrl(imageUrl6, imageLoader);
			boxImages[2].setImageUrl(imageUrl2, imageLoader);
			tipsBgView.setImageUrl(imageUrl8, imageLoader);
			boxsBgView.setImageUrl(imageUrl1, imageLoader);   //下载了全部图片之后再显示出来
			if (!AppPreferences.getInstance().getBoolean("IS_FIRST_PLAY_EXPLORE_BOX", false)) {
				showTipPanel();
			} else {
				showBottomPanel();
			}
	}else{
		Logger.info("LiveRoomExploreBoxFragment","挖宝图片未下载完成...");
	}
		return result;
	}
	
	public void dismissPanel() {
		// Only one panel is hidden per call, and the tip panel takes priority.
		if (this.tipLayout.isShown()) {
			hideTipPanel(false);
		} else if (bottomLayout.isShown()) {
			hideBottomPanel(false);
		}
	}

	private void hideBottomPanel(final boolean isBack) {
		// Cancels a still-running show animation so the hide animation starts from the current
		// state.
		cancelViewAnimation(bottomLayout);
		this.backgroundClickView.setVisibility(View.GONE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fx_hide_to_bottom);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Every call in this class passes false, which resets the box state after the
				// panel slides away.
				if (isBack) {
					bottomLayout.setVisibility(View.GONE);
					showTipPanel();
				} else {
					resetBoxState();
				}
			}
		});
		bottomLayout.startAnimation(animation);
	}

	private void showResultAnimation() {
		// Stops any running result animation before the show animation restarts.
		cancelViewAnimation(this.resultText);
		this.resultText.clearAnimation();
		this.resultText.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.fx_liveroom_explore_show_result_text);
		resultText.startAnimation(animation);
	}
	
	private void hideResultAnimation() {
		cancelViewAnimation(this.resultText);
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.fx_fade_out);
		// The fade duration is fixed at 500 ms here, whatever the animation resource sets.
		animation.setDuration(500);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				resultText.setVisibility(View.GONE);
				resultText.clearAnimation();
			}
		});
		resultText.startAnimation(animation);
	}
	
	private void resetBoxState() {
		this.bottomLayout.setVisibility(View.GONE);
		setResultText(null);
		// -1 marks no selection; tryExplore ignores taps until a box listener sets it again.
		this.selectedBox = -1;
		updateBoxImages(-1);
		// Drops a pending image-restore message; a pending fade message (2) stays queued.
		this.handler.removeMessages(1);
		this.isExploring = false;
		updateLoadingDialog();
	}
	
	private void cancelViewAnimation(View view) {
		Animation curAnim = view.getAnimation();
		// Only animations that have been initialized are cancelled.
		if (curAnim != null && curAnim.isInitialized()) {
			curAnim.cancel();
		}
	}

	@Override
	protected void onUserInfoChanged() {
		refreshCoinBalance();
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// Background taps dismiss only after the first-play flag is set. Taps on explore_boxs_bg
		// and background_view match no branch, so they are consumed and do nothing.
		if ((id == R.id.explore_box_background_click_view ||id == R.id.tip_background_click_view) 
				&& AppPreferences.getInstance().getBoolean("IS_FIRST_PLAY_EXPLORE_BOX", false)) {
				dismissPanel();
		}
		else  if (id == R.id.explore_box_rechare_btn) {
			openRecharge();
		} else if(id == R.id.explore_box_i_know){
			// Records that the rules were seen; when the bottom panel is not yet showing, hiding
			// the tip chains into it.
			AppPreferences.getInstance().putBoolean("IS_FIRST_PLAY_EXPLORE_BOX", true);
			if(!bottomLayout.isShown()){
				hideTipPanel(true);
			}else{
				hideTipPanel(false);
			}
		}else if(id == R.id.info_imageview){
			 showTipPanel();
		}
	}

	/**
	 * 打开充值界面
	 */
	private void openRecharge() {
		if(checkLoginState()){
			RechargeHelper.openRecharge(activity);
		}
	}
	
	/**
	 * Each box listener stores its index and then calls tryExplore; the indexes must match
	 * luckBoxList order.
	 */
	View.OnClickListener goldClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectedBox = 0;
			tryExplore();
		}
	};
	View.OnClickListener silverClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectedBox = 1;
			tryExplore();
		}
	};
	View.OnClickListener bronzeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectedBox = 2;
			tryExplore();
		}
	};
	
	/**
	 * Holds the tapped box index, or -1 when none; it is cleared after a successful explore and in
	 * resetBoxState.
	 */
	private int selectedBox = 0;
	
	private void tryExplore() {
		if (!checkLoginState()) {// 检查是否登录
			return;
		}
		// With no selection, no list, or too few entries, nothing happens and no message is shown.
		if (selectedBox != -1 && luckBoxList != null && luckBoxList.getLuckBoxCount() > selectedBox) {
			// Equality counts as too little: a balance of 100 against a cost of 100 shows the
			// recharge toast.
			if (coinBalance > luckBoxList.getLuckBox(selectedBox).getCostValue()) {// 当前星币是否满足开宝箱条件
				// An empty room id sends no request.
				if (!TextUtils.isEmpty(LiveRoomConfig.roomId)) {
					exploreBox(Integer.parseInt(LiveRoomConfig.roomId), luckBoxList.getLuckBox(selectedBox).getCostValue(), luckBoxList.getLuckBox(selectedBox).getUserId());
				}
			} else {
				ToastUtils.show(activity, "星币不足，请先充值");
				return;
			}
		}
	}

	/**
	 * 检测是否登录
	 * @return
	 */
	private boolean checkLoginState() {
		// Both GlobalUser ids must be positive. If only the first is, a login is attempted and
		// false is returned; otherwise a tip is shown.
		if (GlobalUser.getKugouId() > 0) {
			if (GlobalUser.getFanxingId() > 0) {
				return true;
			} else{
				GlobalUser.tryLogin(activity);
			}
		} else{
			showTip("尚未登录，不能进行寻宝游戏");
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader is made in onCreate so it exists before onViewCreated and before any image
		// request.
		createLoader();
	}

	@Override
	public void onDestroy() {		
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
		releaseLoader();
	}
	
	private void createLoader() {
		imageLoader = new CacheImageLoader(getActivity(), "fx_liveroom");
	}
	
	private void releaseLoader() {
		// Pending requests are cancelled before the loader is released.
		imageLoader.cancelAll();
		imageLoader.release();
	}
	private void requestLuckBoxList(int curRoomSourceId) {
		LuckBoxListProtocol luckBoxListProtocol = new LuckBoxListProtocol(activity);
		// A non-null list replaces luckBoxList; a null result or a failure only logs and keeps the
		// previous list. The views are not refreshed here, only on the next openBoxPanel.
		luckBoxListProtocol.request(curRoomSourceId, new com.zaltatro.fanxing.livehall.protocol.RequestCallback<Fbox.SLuckBoxList>() {

			@Override
			public void onSuccess(Fbox.SLuckBoxList t) {
				if (t != null) {
					luckBoxList = t;
				}
				DebugLog.debug("LiveRoomExploreBoxFragment",
						"onSuccess t:" + t);
			}

			@Override
			public void onFail(int code, String msg) {
				DebugLog.debug("LiveRoomExploreBoxFragment",
						"onFail code:" + code + " msg:" + msg);
			}
		});
	}

	/**
	 * 刷新宝箱列表界面
	 */
	protected void refreshBoxViews() {
		// Heads and costs go into the box layouts; descriptions go into the tip layout.
		updateHeadViews();
		updateBoxDescs();
	}
	
	private void updateHeadViews() {
		updateHeadImages();
		updateBoxCosts();
	}
	
	private void updateBoxCosts() {
		bindBoxCastCount(boxLayouts[0], 0);
		bindBoxCastCount(boxLayouts[1], 1);
		bindBoxCastCount(boxLayouts[2], 2);
	}

	private void updateBoxDescs() {
		View view = tipLayout.findViewById(R.id.explore_box_desc_gold);
		bindBoxDesc(view, 0);
		view = tipLayout.findViewById(R.id.explore_box_desc_sliver);
		bindBoxDesc(view, 1);
		view = tipLayout.findViewById(R.id.explore_box_desc_bronze);
		bindBoxDesc(view, 2);
	}

	private void bindBoxDesc(View view, int index) {
		NetworkImageView boxImage = (NetworkImageView) view.findViewById(R.id.desc_layout_box_image);
		boxImage.setImageUrl(boxImageUrl(index), imageLoader);
		bindNickname(view, index);
		bindDescCastCount(view, index);
		bindDescTop(view, index);
	}

	private void bindDescTop(View parentView, int index) {		
		SpannableStringBuilder sb = new SpannableStringBuilder();
		String desc = "";
		if(luckBoxList != null && luckBoxList.getLuckBoxCount() > index){
			desc = luckBoxList.getLuckBox(index).getDesc();
		}
		// Only a description containing a newline updates the top text; otherwise that TextView
		// keeps whatever it showed before.
		if(desc.contains("\n")){
			sb.append(firstLineAsHtml(desc));
			TextView descTopTv = (TextView) parentView.findViewById(R.id.explore_box_desc_top);
			descTopTv.setText(sb);
		}
	}
	/**
	 * Precondition: text contains '\n', since indexOf returning -1 would make substring throw. For
	 * "A<b>B</b>\nrest" it renders "A" plus a bold "B".
	 */
	public  Spanned firstLineAsHtml(String text){
		//只截取第一行
		return Html.fromHtml(text.substring(0,text.indexOf('\n')));
	}
	
	private void bindDescCastCount(View parentView, int index) {
		// Shows cost plus suffix, for example "50" plus the suffix; without an entry only the
		// suffix is shown.
		String castCount = (luckBoxList != null && luckBoxList.getLuckBoxCount() > index) ? luckBoxList.getLuckBox(index).getCostValue() +"" : "";
		castCount +=  activity.getResources().getString(R.string.liveroom_explore_box_cast_suffix);
		TextView castCountTv = (TextView) parentView.findViewById(R.id.explore_box_desc_cast_count);
		castCountTv.setText(castCount);
	}

	private void bindBoxCastCount(View parentView, int index) {
		// Same rule as bindDescCastCount, applied to the cost view under each box image.
		String castCount = (luckBoxList != null && luckBoxList.getLuckBoxCount() > index) ? luckBoxList.getLuckBox(index).getCostValue() +"" : "";
		castCount +=  activity.getResources().getString(R.string.liveroom_explore_box_cast_suffix);
		TextView castCountTv = (TextView) parentView.findViewById(R.id.box_layout_cast_count);
		castCountTv.setText(castCount);
	}

	private void bindNickname(View parentView, int index) {
		TextView nicknameTv = (TextView) parentView.findViewById(R.id.explore_box_desc_nickname);
		TextView descTxTv = (TextView) parentView.findViewById(R.id.explore_box_desc_tx);
		nicknameTv.setText(resolveNickName(descTxTv,index));
	}
	
	/**
	 * Also sets the label view: it is shown when the entry has a non-empty nickname, which is
	 * returned. Otherwise the label is hidden and the box title for index 0 to 2 is returned, or
	 * "" for any other index.
	 */
	private String resolveNickName(TextView descTxTv ,int index) {
		String nickName;
		if((luckBoxList != null && luckBoxList.getLuckBoxCount() > index)){
			nickName = (luckBoxList.getLuckBox(index).getNickName());
			if(!TextUtils.isEmpty(nickName)){
				descTxTv.setVisibility(View.VISIBLE);
				descTxTv.setText(R.string.liveroom_explore_box_desc_tx);
				return luckBoxList.getLuckBox(index).getNickName() ;
			}
		}
		descTxTv.setText("");
		descTxTv.setVisibility(View.GONE);
		
		return index == 0 ? activity.getResources().getString(R.string.liveroom_explore_box_title_gold) :
				    index == 1 ? activity.getResources().getString(R.string.liveroom_explore_box_title_silver) :
				    	index == 2 ? activity.getResources().getString(R.string.liveroom_explore_box_title_bronze) : ""; 
	}

	private String boxImageUrl(int index) {
		// Returns the same defaults as updateBoxImages(-1), and null for any other index.
		return index == 0 ? imageUrl4 :
			index == 1 ? imageUrl6 : 
				index == 2 ? imageUrl2 : null; 
	}
	/**
	 * 开宝箱
	 * @param curRoomSourceId
	 * @param costValue
	 * @param userId
	 */
	private void exploreBox(int curRoomSourceId, int costValue,final int userId) {
		// A request already in flight returns with no toast; without a network a toast is shown.
		// The flag is set before sending, so a second tap cannot start another request.
		if (isExploring) {
			return;
		}
		if (!NetUtils.isNetworkAvailable(activity)) {
			ToastUtils.show(activity, R.string.no_network_tip_toast);
			return;
		}
		this.isExploring = true;
		updateLoadingDialog();//提示“正在挖宝”
		ExploreBoxProtocol exploreBoxProtocol = new ExploreBoxProtocol(activity);
		exploreBoxProtocol.request(curRoomSourceId, costValue, userId,new com.zaltatro.fanxing.livehall.protocol.RequestCallback<Fbox.SExploreBox>() {

			@Override
			public void onSuccess(Fbox.SExploreBox t) {
				isExploring = false;
				DebugLog.debug("LiveRoomExploreBoxFragment",
						"onSuccess t:" + t);
				// Only a result with a gift name changes the boxes; success without one just
				// clears the flag and hides the dialog.
				if (t != null && t.hasGiftName()) {
					GlobalUser.updateUserInfo(activity);
					// Shows the opened image now. Message 1 carries the box index in arg1 and
					// restores the defaults after 1500 ms. Message 2 is replaced so the text fades
					// 3000 ms after the latest result, and selectedBox is cleared afterwards.
					updateBoxImages(selectedBox);
					handler.sendMessageDelayed(
							handler.obtainMessage(1, selectedBox, 0), 1500);
					handler.removeMessages(2);
					handler.sendEmptyMessageDelayed(2, 3000);
					selectedBox = -1;
					setResultText(buildResultMessage(t));
					showResultAnimation();

				}
				updateLoadingDialog();
			}

			@Override
			public void onFail(int code, String msg) {
				isExploring = false;
				DebugLog.debug("LiveRoomExploreBoxFragment",
						"onFail code:" + code + " msg:" + msg);
				ToastUtils.show(activity, msg);
				updateLoadingDialog();
			}
		});
	}

	private String buildResultMessage(Fbox.SExploreBox t) {
		// For gift name X, count 2 and value 20, the text reads as winning 2 of X worth 20 coins.
		return String.format("恭喜您获得%s%d个,价值%d星币", t.getGiftName(),
				t.getGiftNum(), t.getSendCoin());
	}
	
	/**
	 * Bound to the looper of the creating thread. Case 1 restores default images and, when no box
	 * is selected, sets selectedBox back to arg1, the box just opened; case 2 fades the result
	 * text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				selectedBox = selectedBox != -1 ? selectedBox : msg.arg1;
				resetBoxImages(selectedBox);
				break;
			case 2:
				hideResultAnimation();
				break;
			}
		}
	};
	/**
	 * 图片加载事件回调，收到通知后加载宝箱图片
	 * @param imgLoadEvent
	 */
	public void onEventMainThread(ExploreBoxImgLoadEvent imgLoadEvent) {
	
		// Acts only for a non-null event with isLoad true while the fragment is alive.
		if(imgLoadEvent != null && this.isAlive() && imgLoadEvent.isLoad()){
			loadBoxImages();
		}
	}
	//加载图片
	private final String imageUrl1 = "http://images.example/explore/image1.png"; //背景
	private final String imageUrl2 = "http://images.example/explore/image2.png";
	private final String imageUrl3 = "http://images.example/explore/image3.png";
	private final String imageUrl4 = "http://images.example/explore/image4.png";
	private final String imageUrl5 = "http://images.example/explore/image5.png";
	private final String imageUrl6 = "http://images.example/explore/image6.png";
	private final String imageUrl7 = "http://images.example/explore/image7.png";
	private final String imageUrl8 = "http://images.example/explore/image8.png";
	/**
	 * Lists every key of loadedMap: imageUrl1 and imageUrl8 are backgrounds, 4, 6 and 2 the
	 * default boxes, and 5, 7 and 3 the opened boxes.
	 */
	private final String[] imageUrls = new String[]{imageUrl8,imageUrl1,imageUrl2,imageUrl3,imageUrl4,imageUrl5,
			imageUrl6,imageUrl7};
	/**
	 * Null until initViews; allImagesLoaded treats null as all loaded.
	 */
	private HashMap<String, Boolean> loadedMap = null;
	/**
	 * Precondition: initViews has run, because the loop unboxes flags from loadedMap. Only URLs
	 * still flagged false are requested.
	 */
	public void loadBoxImages(){
		CacheImageLoader loader = imageLoader;
		for(String requestUrl :imageUrls){ //遍历
			if(!loadedMap.get(requestUrl)){ //图片尚未加载完成时才需要加载
				ImageLoader.ImageContainer container = loader.get(requestUrl, new ImageLoader.ImageListener() {
					
					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						
						// Immediate responses are skipped here; the container check below handles
						// cached bitmaps.
						if(!isImmediate && response.getBitmap() != null){
							Logger.debug("LiveRoomExploreBoxFragment","load succ requestUrl = " + response.getRequestUrl());
							loadedMap.put(response.getRequestUrl(), true);
							boolean result = allImagesLoaded();
							if(result && imageListener != null){
								imageListener.onLoadResult(result);
							}
						}
					}
					
					@Override
					public void onErrorResponse(VolleyError error) {
						Logger.debug("LiveRoomExploreBoxFragment","load error requestUrl = " + requestUrl);
						// Every failed image sends false separately, so the listener may hear
						// false several times.
						if(imageListener != null){
							imageListener.onLoadResult(false);
						}
					}
				});
				// A cache hit sets the flag right away without notifying imageListener, so
				// openBoxPanel's return value is the direct way to learn readiness.
				if(container.getBitmap() != null){
					loadedMap.put(container.getRequestUrl(), true);
				}
			}
		}
	}
	public boolean allImagesLoaded(){
		boolean loaded = true;
		if(loadedMap != null){
			// Stops at the first false flag; any unloaded image makes the result false.
			for (Iterator<Map.Entry<String, Boolean>> it = loadedMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, Boolean> entry =  it.next();
				if(!entry.getValue()){
					loaded = false;
					break;
				}
			}
		}
		return loaded;
	}
	public static interface ImageLoadListener{
		public void onLoadResult(boolean success);	
	}
	public void setImageListener(ImageLoadListener imageListener) {
		this.imageListener = imageListener;
	}

}
