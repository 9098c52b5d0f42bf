/*
 * Drives the slide-out navigation panel. It inflates the panel, sizes margins from the screen
 * width, and shows either a login prompt or the user's avatar, nickname and coin balance.
 * Menu-grid taps and replayed jumps after login both become Messages keyed by "menuName", and
 * menuHandler turns these into list, recharge, mall or search screens. pendingJumpMessage is
 * shared state: jumpToMenuTarget stores it before a login attempt, the tryLogin callback or a
 * LoginSuccessEvent replays it, and openListAboutMe and onPause clear it. Login broadcasts,
 * EventBus handlers and panel scroll-state changes keep the displayed login state current.
 */
package com.zaltatro.fanxing.navigation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.base.MenuCard;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetUtils;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.volley.toolbox.NetworkImageView;
import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.account.LogoutHelper;
import com.zaltatro.fanxing.analytics.UmsAgent;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.entity.KGLoginSuccessEvent;
import com.zaltatro.fanxing.base.entity.LoginSuccessEvent;
import com.zaltatro.fanxing.base.entity.StopServiceEvent;
import com.zaltatro.fanxing.base.entity.UpdateRedDotEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.util.DialogUtil;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.utils.ConnectionChecks;
import com.zaltatro.fanxing.information.InformationMyInfoActivity;
import com.zaltatro.fanxing.livehall.activity.ListAboutMeActivity;
import com.zaltatro.fanxing.livehall.activity.LiveHallCommonSwipeActivity;
import com.zaltatro.fanxing.livehall.fragment.SearchMainFragment;
import com.zaltatro.fanxing.liveroom.listener.LiveRoomSupport;
import com.zaltatro.fanxing.main.entity.CMyLiveRoomEvent;
import com.zaltatro.fanxing.main.livecount.SyncCMyLiveRoomCountHelper;
import com.zaltatro.fanxing.mall.MallActivity;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.base.ServerConfig;
import com.zaltatro.fanxing.recharge.activity.RechargeActivity;
import com.zaltatro.fanxing.stats.StatEvents;
import com.zaltatro.proto.show.Fplayer;

import de.greenrobot.event.EventBus;

/**
 * 导航面板
 */
public class NavigationFragment extends BaseFragment implements View.OnClickListener, MenuCard.OnPageChangeListener {

    /**
     * Kept static so it holds no reference to the fragment. On a login-success broadcast it only
     * reposts a KGLoginSuccessEvent, leaving the fragment's handler to decide whether to continue
     * the login. On logout it runs the logout cleanup, stops the live-room count sync, posts a
     * zeroed CMyLiveRoomEvent and resets LiveRoomSupport.
     */
    private static class LoginStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zaltatro.android.user_login_success".equals(action)) {
                DebugLog.debug("GlobalUser","UserLoginStateReceiver ::USER_LOGIN_SUCCESS_ACTION ");
                EventBus.getDefault().post(new KGLoginSuccessEvent());
            } else if ("com.zaltatro.android.user_logout".equals(action)) {
                new LogoutHelper().onLogout(context);
                SyncCMyLiveRoomCountHelper.getInstance().stop();
                EventBus.getDefault().post(new CMyLiveRoomEvent(false, 0, 0));
                LiveRoomSupport.reset();
            }
        }
    }

    /**
     * Grid entries; position 2 is where updateManagerMenu inserts or removes "我管理的", so other code
     * reading index 2 depends on that slot.
     */
    private MenuAdapter menuAdapter;
    private GridView menuGridView;

    /**
     * Both change-background layouts end up sharing one LayoutParams instance set in
     * adjustChangeBgMargin.
     */
    private View changeBgLayout ;
    private View changeBgLayoutSecond;
    private View exitButton;
    private View homeText;

    private RelativeLayout userInfoLayout;
    private View loginLayout;
    private NetworkImageView userImage;
    private TextView loginText;
    private TextView nicknameText;
    private TextView remainderText;
    private ImageView systemMessageImage;
    /**
     * Created in onCreate, before onViewCreated runs initViews and refreshUserInfo, so the avatar
     * request always has a loader; cancelled and released in onDestroy.
     */
    private CacheImageLoader imageLoader;

    /**
     * Non-null only between registerLoginReceiver and unregisterLoginReceiver; a new instance is
     * made on each view creation.
     */
    private LoginStateReceiver loginStateReceiver;

    /**
     * Mirrors the red dot set by UpdateRedDotEvent and is forwarded to the profile screen as
     * "hasMsg".
     */
    private boolean hasSystemMessage;
    /**
     * 我看过的 我管理的 我关注的 跳转
     */
    private Handler menuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String menuName = msg.getData().getString("menuName");
            if (menuName.equals("我看过的")) {
                jumpToMenuTarget(getString(R.string.navigation_i_looked), "history");
            } else if (menuName.equals("我关注的")) {
                jumpToMenuTarget(getString(R.string.navigation_i_followed), "follow");
            } else if (menuName.equals("我管理的")) {
                jumpToMenuTarget(getString(R.string.navigation_i_managed), "manager");
            } else if (menuName.equals("充值")) {
                DebugLog.debug("NavigationFragment","navigation_recharge_text clicked!");
                // Recharge needs both ids. A positive getKugouId with no positive getFanxingId
                // retries the login instead of opening recharge, and without getKugouId the login
                // dialog is offered.
                if (GlobalUser.getKugouId() > 0) {
                    if (GlobalUser.getFanxingId() <= 0) {
                        GlobalUser.tryLogin(context);
                    } else {
                        Intent intent = new Intent(context, RechargeActivity.class);
                        intent.putExtra("EXTRA_FROM_ACTIVITY", true);
                        startActivity(intent);
                    }
                } else {
                    showRechargeLoginDialog();
                }

            } else if (menuName.equals("商城")) {
                Intent intent = new Intent(context, MallActivity.class);
                intent.putExtra("EXTRA_FROM_ACTIVITY", true);
                startActivity(intent);
            } else if (menuName.equals("搜索")) {
                Intent intent = new Intent(context, LiveHallCommonSwipeActivity.class);
                intent.putExtra("EXTRA_CLASS", SearchMainFragment.class.getName());
                startActivity(intent);
            } else if (menuName.equals("jumpActivity")) {
                String title = msg.getData().getString("title");
                String type = msg.getData().getString("type");
                openListAboutMe(title, type);
            }
        }
    };

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_navigation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindClickListeners(view);
        registerLoginReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated so each view lifetime has exactly one
        // receiver.
        unregisterLoginReceiver();
    }

    /**
     * Margins are set before anything is shown. refreshUserInfo runs last because it needs
     * menuAdapter (through updateManagerMenu) and all the text and image views to be assigned.
     */
    private void initViews(View view) {
        changeBgLayout = view.findViewById(R.id.fx_menu_change_bg_layout);
        changeBgLayoutSecond = view.findViewById(R.id.fx_menu_change_bg_layout1);
        exitButton = view.findViewById(R.id.navigation_exit_btn);
        homeText = view.findViewById(R.id.navigation_home_text);
        adjustChangeBgMargin();
        adjustExitButtonMargin();
        adjustHomeTextMargin();

        userInfoLayout = (RelativeLayout) view.findViewById(R.id.navigation_user_info_layout);
        loginLayout = view.findViewById(R.id.navigation_login_layout);
        loginText = (TextView) loginLayout.findViewById(R.id.navigation_login_text);
        adjustLoginTextMargin();

        userImage = (NetworkImageView) view.findViewById(R.id.navigation_user_image);
        nicknameText = (TextView) view.findViewById(R.id.navigation_nickname_text);
        remainderText = (TextView) view.findViewById(R.id.navigation_remainder_text);
        systemMessageImage = (ImageView) view.findViewById(R.id.system_message_img);

        menuGridView = (GridView) view.findViewById(R.id.menu_gridview);
        menuAdapter = new MenuAdapter(getActivity());
        menuGridView.setAdapter(menuAdapter);
        menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped item's text travels in the message; menuHandler matches it
                // against fixed label strings, so renamed labels would fall through every branch.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("menuName", menuAdapter.getItem(position).toString());
                msg.setData(bundle);
                menuHandler.sendMessage(msg);
            }
        });

        refreshUserInfo();
    }

    /**根据给出的规则, 调整rightMargin的值*/
    private void adjustChangeBgMargin() {
        int rightMargin = computeRightMargin();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) changeBgLayout.getLayoutParams();
        // Both change-background layouts get this one params object, so they share the same right
        // margin.
        params.rightMargin = rightMargin;
        changeBgLayout.setLayoutParams(params);
        changeBgLayoutSecond.setLayoutParams(params);
    }

    /**根据给出的规则, 调整rightMargin的值*/
    private void adjustExitButtonMargin() {
        int rightMargin = computeRightMargin();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) exitButton.getLayoutParams();
        // The exit button sits 10dp further from the right edge than the change-background
        // layouts.
        params.rightMargin  = rightMargin + ConnectionChecks.dip2px(getActivity(), 10);
        exitButton.setLayoutParams(params);
    }

    private void adjustLoginTextMargin() {
        int leftMargin = computeLeftMargin();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loginText.getLayoutParams();
        params.leftMargin = leftMargin;
        loginText.setLayoutParams(params);
    }

    private void adjustHomeTextMargin() {
        int leftMargin = computeLeftMargin();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeText.getLayoutParams();
        // The home text is pulled 20dp left of the login text's offset; on narrow screens the
        // result can be negative.
        params.leftMargin = leftMargin - ConnectionChecks.dip2px(getActivity(), 20);
        homeText.setLayoutParams(params);
    }

    // 每个菜单格宽度为(屏幕宽度 - 22dp) / 3，图标居中后的剩余空间再减去偏移量
    private int computeRightMargin() {
        int layoutMarginLeftInDip = 22;
        int screenWidth = ConnectionChecks.getScreenWidth(getActivity());
        int width = getBitmapWidth(R.drawable.fx_navigation_i_looked);
        int everyGrid = (screenWidth - ConnectionChecks.dip2px(getActivity(), layoutMarginLeftInDip)) / 3;
        int freeSpace = (everyGrid - width) ;
        int rightMargin = freeSpace/2 - ConnectionChecks.dip2px(getActivity(), 30);
        return rightMargin;
    }

    /**
     * Same grid arithmetic as computeRightMargin but subtracting 4dp; with the same numbers and
     * 4dp = 12px the result is 69 - 12 = 57.
     */
    private int computeLeftMargin() {
        int layoutMarginLeftInDip = 22;
        int screenWidth = ConnectionChecks.getScreenWidth(getActivity());
        int width = getBitmapWidth(R.drawable.fx_navigation_i_looked);
        int everyGrid = (screenWidth - ConnectionChecks.dip2px(getActivity(), layoutMarginLeftInDip)) / 3;
        int freeSpace = (everyGrid - width) ;
        int leftMargin = freeSpace/2 - ConnectionChecks.dip2px(getActivity(), 4);
        return leftMargin;
    }

    /**
     * Decodes the full drawable each time to read its pixel width at the density-scaled size.
     * initViews reaches this four times through the two compute methods.
     */
    private int getBitmapWidth(int resId) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
        int width = bmp.getWidth();
        return width;
    }


    /**
     * Every listener is this fragment, so onClick dispatches purely on the clicked view's id.
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.navigation_user_info_details_layout).setOnClickListener(this);
        loginText.setOnClickListener(this);
        view.findViewById(R.id.navigation_home_text).setOnClickListener(this);
        view.findViewById(R.id.navigation_exit_btn).setOnClickListener(this);
        view.findViewById(R.id.fx_menu_change_bg_layout).setOnClickListener(this);
        view.findViewById(R.id.fx_menu_change_bg_layout1).setOnClickListener(this);
    }

    /**
     * Listens for the same two actions that LoginStateReceiver handles; registerBroadcastReceiver
     * comes from BaseFragment.
     */
    private void registerLoginReceiver() {
        loginStateReceiver = new LoginStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.user_login_success");
        filter.addAction("com.zaltatro.android.user_logout");
        registerBroadcastReceiver(loginStateReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        // The null check makes repeated calls harmless and lets a fresh receiver be registered on
        // the next view creation.
        if (loginStateReceiver != null) {
            unregisterBroadcastReceiver(loginStateReceiver);
            loginStateReceiver = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_user_info_details_layout) {
            openUserInfo();
        } else if (id == R.id.navigation_login_text) {
            // Three outcomes with a network. If both accounts are complete, nothing happens. If
            // only getKugouId is positive, the text changes to "getting info" and the login is
            // retried. With no getKugouId, the full login screen opens. Without a network, a toast
            // shows and the text resets.
            if (NetUtils.isNetworkAvailable(context)) {
                if (GlobalUser.getKugouId() > 0) {
                    if (!(GlobalUser.getFanxingId() > 0 && GlobalUser.isFanxingUserExist())) {
                        loginText.setText(context.getResources().getString(R.string.navigation_geting_userinfo));
                        GlobalUser.tryLogin(context);
                    }
                } else {
                    loginText.setText(context.getResources().getString(R.string.navigation_login));
                    UmsAgent.onEvent(getActivity(), StatEvents.OPEN_LOGIN);
                    startActivity(new Intent(getActivity(), KgUserLoginAndRegActivity.class));
                }
            } else {
                ToastUtils.show(context, context.getResources().getString(R.string.no_network));
                loginText.setText(context.getResources().getString(R.string.navigation_login));
            }
        } else if (id == R.id.navigation_home_text) {
            // Debug builds also get a dialog that overwrites the static ServerConfig.baseUrl with
            // one of two preset values or a typed one.
            showMainFragment();
            if (DebugLog.isDebug()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("选择服务器地址")
                .setItems(new String[]{"http://server.example/show7", "http://192.168.0.151/show7", "手动输入"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row index in the three-item list above;
                                // index 2 opens a text input instead of setting a value directly.
                                switch (which) {
                                case 0:
                                    ServerConfig.baseUrl = "http://server.example/show7";
                                    break;
                                case 1:
                                    ServerConfig.baseUrl = "http://192.168.0.151/show7";
                                    break;
                                case 2:
                                    final EditText tv = new EditText(context);
                                    tv.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                                    tv.setHint("请输入带http前缀的域名 ");
                                    tv.setFocusableInTouchMode(true);
                                    tv.setFocusable(true);
                                    tv.requestFocus();
                                    DialogUtil.showDialog(context, tv, "ok", "cancel", new DialogUtil.DialogCallback() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            NetworkTypes.hideSoftInput(context);
                                            // The typed text is stored exactly as entered; the
                                            // hint asks for the scheme prefix, but nothing checks
                                            // it.
                                            ServerConfig.baseUrl = tv.getText().toString();
                                            dialog.dismiss();
                                        }
                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            NetworkTypes.hideSoftInput(context);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                );
                builder.create().show();
            }
        } else if (id == R.id.navigation_exit_btn) {
            KGCommonApplication.exitApp(getActivity());
        } else if (id == R.id.fx_menu_change_bg_layout || id == R.id.fx_menu_change_bg_layout1) {
            // skin
            try {
                // The skin screen is looked up by class name at run time, so if the class cannot
                // be loaded the exception is logged and nothing opens.
                startActivity(new Intent(getActivity(), Class.forName("com.zaltatro.android.skin.SkinBackgroundActivity")));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("NavigationFragment", e.getMessage());
            }
        }

    }

    /**
     * Holds a built "jumpActivity" message while a login is in progress so the jump can resume
     * after it. Cleared by openListAboutMe and onPause.
     */
    Message pendingJumpMessage = null;
    /**
     * 我看过的 我管理的 我关注的 点击跳转事件
     */
    private void jumpToMenuTarget(String title, String type) {
        if (ConnectionChecks.isNetworkAvailable(context)) {
            pendingJumpMessage = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("menuName", "jumpActivity");
            bundle.putString("title", title);
            bundle.putString("type", type);
            pendingJumpMessage.setData(bundle);

            if (GlobalUser.getKugouId() > 0) {
                if (GlobalUser.getFanxingId() > 0 && GlobalUser.isFanxingUserExist()) {
                    Logger.info("NavigationFragment", "startListAboutMe jumpMsg: " + pendingJumpMessage);
                    menuHandler.sendMessage(pendingJumpMessage);
                } else {
                    GlobalUser.tryLogin(context, new Runnable() {
                        @Override
                        public void run() {
                            // Nothing is pending once onPause has cleared the jump.
                            if (pendingJumpMessage != null) {
                                menuHandler.sendMessage(pendingJumpMessage);
                            }
                            Logger.info("NavigationFragment", "tryLogin callback run..");
                        }
                    });
                }
            } else {
                // Skips the dialog when the fragment is detached, since a dialog needs a live
                // activity.
                if (isAlive() && getActivity() != null) {
                    showLoginDialog(null);
                }
            }
        } else {
            ToastUtils.show(context, R.string.no_network);
        }
    }

    private void openListAboutMe(String title, String type) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_HAS_MENU", false);
        intent.putExtra("EXTRA_FROM_ACTIVITY", true);
        intent.setClass(context, ListAboutMeActivity.class);

        startActivity(intent);
        // Clearing here stops a later LoginSuccessEvent or tryLogin callback from reopening the
        // same list.
        pendingJumpMessage = null;
    }

    /**
     * Resumes a jump deferred by jumpToMenuTarget; with nothing pending the event is ignored.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        Logger.info("NavigationFragment", "onEventMainThread LoginSuccessEvent jumpMsg：" + pendingJumpMessage);
        if (event != null && pendingJumpMessage != null) {
            menuHandler.sendMessage(pendingJumpMessage);
        }
    }

    @Override
    public void onEventMainThread(KGLoginSuccessEvent event) {
        DebugLog.debug("GlobalUser","onEventMainThread ::KGLoginSuccessEvent ");
        if (getCurrentMenuFragment() != null && getCurrentMenuFragment() instanceof NavigationFragment) {
            DebugLog.debug("GlobalUser","onEventMainThread :: current NavigationFragment ");
            GlobalUser.tryLogin(context);
            loginText.setText(getResources().getString(R.string.navigation_logining));
        }
    }

    /**
     * Shows the no-service message through showErrorDialog, which drops it unless the panel is
     * open.
     */
    public void onEventMainThread(StopServiceEvent event) {
        DebugLog.debug("NavigationFragment","onEventMainThread ::StopServiceEvent ");
        showErrorDialog(context.getString(R.string.fx_no_service));
    }

    /**
     * The dialog appears only when a context exists and this fragment is the current, alive and
     * open menu. Confirming also closes the panel. setCancelable(false) stops the back key from
     * dismissing it.
     */
    private void showErrorDialog(String msg) {
        if (context != null && getCurrentMenuFragment() != null && getCurrentMenuFragment() instanceof NavigationFragment
                && getCurrentMenuFragment().isAlive() && getCurrentMenuFragment().isMenuOpen()) {

            String okTxt = context.getString(R.string.know);
            DialogUtil.showDialog(context, msg, okTxt, null, new DialogUtil.DialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    hideNavigationMenu();
                }
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            }).setCancelable(false);
        }
    }

    /**
     * Same guard as showErrorDialog, so closing is a no-op if the panel is already hidden or
     * another menu is current.
     */
    private void hideNavigationMenu() {
        if (getCurrentMenuFragment() != null && getCurrentMenuFragment() instanceof NavigationFragment
                && getCurrentMenuFragment().isAlive() && getCurrentMenuFragment().isMenuOpen()) {
            getCurrentMenuFragment().hideMenu(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pendingJumpMessage = null;
        Logger.info("NavigationFragment", "onPause...");
    }

    /**
     * Opens the profile screen for the current user with the menu flag off and the current red-dot
     * state.
     */
    private void openUserInfo() {
        Intent intent = new Intent(context, InformationMyInfoActivity.class);
        // Both ids are the current user, stored as long values.
        intent.putExtra("cur_user_id", GlobalUser.getFanxingId());
        intent.putExtra("target_user_id", GlobalUser.getFanxingId());
        intent.putExtra("flag_has_menu", false);
        intent.putExtra("hasMsg", hasSystemMessage);
        intent.putExtra("EXTRA_FROM_ACTIVITY", true);
        startActivity(intent);
    }

    /**
     * 刷新登录状态
     * 
     * @return true 已登录
     */
    public boolean refreshLoginState() {
        loginText.setText(context.getResources().getString(R.string.navigation_login));
        if (GlobalUser.isLogin() && GlobalUser.isFanxingUserExist()) {
            showLoggedInState();
            return true;
        } else {
            showLoggedOutState();
            if (GlobalUser.getKugouId() > 0) {
                if (!(GlobalUser.getFanxingId() > 0 && GlobalUser.isFanxingUserExist())) {
                    loginText.setText(context.getResources().getString(R.string.navigation_get_userinfo));
                }
            } else {
                loginText.setText(context.getResources().getString(R.string.navigation_login));
            }
            return false;
        }
    }

    /**
     * The live-room count sync is triggered immediately if already running, otherwise started, so
     * each refresh while logged in yields a fresh count.
     */
    private void showLoggedInState() {
        loginLayout.setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.VISIBLE);
        updateManagerMenu();
        SyncCMyLiveRoomCountHelper.getInstance().setHaveLoginFx(true);
        if (SyncCMyLiveRoomCountHelper.getInstance().running) {
            SyncCMyLiveRoomCountHelper.getInstance().syncNow();
        } else {
            SyncCMyLiveRoomCountHelper.getInstance().start(context);
        }
    }

    /**
     * Posting a zeroed CMyLiveRoomEvent clears any live-room count shown elsewhere.
     */
    private void showLoggedOutState() {
        loginLayout.setVisibility(View.VISIBLE);
        userInfoLayout.setVisibility(View.GONE);
        updateManagerMenu();
        EventBus.getDefault().post(new CMyLiveRoomEvent(false, 0, 0));
    }

    /**
     * Avatar, nickname and coins are filled only when refreshLoginState reports a login; otherwise
     * the views keep their last values but stay hidden inside userInfoLayout.
     */
    private void refreshUserInfo() {
        if (refreshLoginState()) {
            userImage.setDefaultImageResId(R.drawable.fx_icon_user_default_68);
            userImage.setImageRound(true);
            userImage.setImageUrl(GlobalUser.getUserInfo().userLogo, imageLoader);
            setNickname(GlobalUser.getUserInfo().nickName);
            setRemainder(GlobalUser.getUserInfo().coin);
        }
    }

    private void setNickname(String nickName) {
        nicknameText.setText(nickName);
    }

    private void setRemainder(double remainder) {
        // The label string is concatenated with formatCoin's text, so 35.0 shows as "35" and 35.5
        // as "35.5".
        remainderText.setText(getResources().getString(R.string.navigation_remainder) + formatCoin(remainder));
    }

    /*
     * 根据管理的房间数显示或移除“我管理的”菜单项
     */
    private void updateManagerMenu() {
        if (!GlobalUser.isLogin()) {
            if (menuAdapter != null && menuAdapter.getItem(2).toString().equals("我管理的")) {
                menuAdapter.removeItem(2);
            }
        } else {
            DebugLog.debug("NavigationFragment","check2ShowManageLayout");
            GetUserCoinProtocol protocol = new GetUserCoinProtocol(getActivity());
            protocol.request(GlobalUser.getFanxingId(), new GetUserCoinProtocol.GetUserCoinCallback() {
                @Override
                public void onSuccess(Fplayer.SGetUserCoin object) {
                    DebugLog.debug("NavigationFragment", "GetUserCoinProtocol success ManagerRooms=" + object.getManagerRooms());
                    if (object.getManagerRooms() > 0) {
                        // isLogin is checked again here because the login state can change between
                        // sending the request and this callback.
                        if (GlobalUser.isLogin() && !menuAdapter.getItem(2).toString().equals("我管理的")) {
                            menuAdapter.addItem("我管理的", 2);
                        }
                    } else {
                        if (menuAdapter != null && menuAdapter.getItem(2).toString().equals("我管理的")) {
                            menuAdapter.removeItem(2);
                        }
                    }
                }
                @Override
                public void onFail(int errorCode, String errorMsg, ProtocolError error) {
                    DebugLog.debug("NavigationFragment", "GetUserCoinProtocol fail msg:" + errorMsg);
                }
            });
        }// 没有登录严格环境下 不显示我管理的
    }

    /**
     * Example: 12.0 prints as "12.0", which ends with ".0", so the int cast gives "12"; 12.5 stays
     * "12.5".
     */
    private String formatCoin(double coin) {
        // 如果有小数，用小数表示。没有小数，用整数表示
        String stringValue = String.valueOf(coin);
        return stringValue.endsWith(".0") ? String.valueOf((int) coin) : String.valueOf(coin);
    }

    /**
     * Shown from the recharge branch of menuHandler when no getKugouId exists; confirming logs the
     * login-open event and starts the login screen.
     */
    private Dialog showRechargeLoginDialog() {
        return DialogUtil.showDialog(getActivity(), "尚未登录，不能进行充值操作", "登录", "取消", new DialogUtil.DialogCallback() {
            @Override
            public void onConfirm(final Dialog dialog) {
                UmsAgent.onEvent(getActivity(), StatEvents.OPEN_LOGIN);
                startActivity(new Intent(context, KgUserLoginAndRegActivity.class));
                dialog.dismiss();
            }

            @Override
            public void onCancel(final Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onUserInfoChanged() {
        super.onUserInfoChanged();
        DebugLog.debug("GlobalUser","onReceiveUserInfoChanged :: updateUserInfo ");
        refreshUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is created here, not in onViewCreated, so it outlives view recreation and is
        // ready for the first refreshUserInfo.
        initImageLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseImageLoader();
    }

    private void initImageLoader() {
        imageLoader = new CacheImageLoader(getActivity(), "fx_navigation");
    }

    private void releaseImageLoader() {
        // Pending image requests are cancelled before the loader is released.
        imageLoader.cancelAll();
        imageLoader.release();
    }

    public int getFragmentSourceType() {
        return 2;
    }

    public void onEventMainThread(UpdateRedDotEvent event) {
        // Only the two exact method strings change anything; any other value leaves the dot and
        // hasSystemMessage as they are.
        if (event != null) {
            if (event.method.equals("SHOW_RED_DOT")) {
                systemMessageImage.setVisibility(View.VISIBLE);
                hasSystemMessage = true;

            } else if (event.method.equals("HIDE_RED_DOT")) {
                systemMessageImage.setVisibility(View.GONE);
                hasSystemMessage = false;
            }

        }
    }

    /**
     * Left empty: the panel reacts only in onPageScrollStateChanged.
     */
    @Override
    public void onPageScrolled(MenuCard contentView, int showType, float percentOpen, int openTag) {
    }

    @Override
    public void onPageSelected(MenuCard contentView, int showType, int openTag) {
    }

    @Override
    public void onPageScrollEnd(MenuCard contentView, int showType, int openTag) {
    }

    /**
     * 导航面板打开时：已登录则刷新用户信息，否则在有网络时尝试登录
     */
    @Override
    public void onPageScrollStateChanged(MenuCard contentView, int state) {
        // Runs as the panel settles open. A full login refreshes the displayed info, an incomplete
        // one retries the login when a network exists, and the show event is logged either way.
        if (state == MenuCard.SCROLL_STATE_SETTLING && isMenuOpen()) {
            DebugLog.debug("GlobalUser","NavigationFragment ::onPageScrollStateChanged ");
            if (GlobalUser.isLogin() && GlobalUser.isFanxingUserExist()) {
                refreshUserInfo();
            } else {
                if(ConnectionChecks.isNetworkAvailable(context)){
                    GlobalUser.tryLogin(context);
                }
            }
            UmsAgent.onEvent(getActivity(), StatEvents.NAVIGATION_SHOW);
        }

    }

    public void onEventMainThread(CMyLiveRoomEvent event) {

    }
}
