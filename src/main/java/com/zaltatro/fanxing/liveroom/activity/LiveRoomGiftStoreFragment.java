/*
 * Runs the gift panel that slides up from the bottom of a live room, with a mall tab of priced
 * gifts and a warehouse tab of owned gifts, and sends the chosen gift to the chosen receiver. The
 * receiver comes from setTarget, and the gift, amount and login come in through the
 * onEventMainThread handlers. sendGift checks these and calls the mall or warehouse protocol
 * according to currentTab. On success the panel slides down, and once the animation ends the
 * warehouse is reloaded and a lucky box may be opened. The tab and amount of the last send are
 * saved in AppPreferences and read back in initViews; initViews must run before showGiftStore,
 * setTarget or any event, since they use the views it looks up.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.entity.FxUserInfoEntity;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.AppPreferences;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.entity.LoginSuccessEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.utils.NetworkChecker;
import com.zaltatro.fanxing.utils.StringUtils;
import com.zaltatro.fanxing.util.callback.AnimationEndCallback;
import com.zaltatro.fanxing.information.LoadingDialog;
import com.zaltatro.fanxing.liveroom.entity.GiftNumSelectedEvent;
import com.zaltatro.fanxing.liveroom.entity.GiftReceiver;
import com.zaltatro.fanxing.liveroom.entity.GiftSelectedEvent;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.liveroom.entity.StorageGiftSelectedEvent;
import com.zaltatro.fanxing.liveroom.listener.GiftNumHelper;
import com.zaltatro.fanxing.mall.helper.RechargeHelper;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.imp.gift.OpenLuckyBoxProtocol;
import com.zaltatro.fanxing.pro.imp.gift.SendGiftProtocol;
import com.zaltatro.fanxing.pro.imp.gift.SendStorageGiftProtocol;
import com.zaltatro.fanxing.stats.StatSender;
import com.zaltatro.proto.show.Fgift;

public class LiveRoomGiftStoreFragment extends BaseFragment {
    /**
     * currentTab decides which selection sendGift checks and which protocol it calls; the radio
     * group listener keeps it in step with the checked tab.
     */
    enum StoreTab {
        MALL,
        WAREHOUSE
    }

    // 礼包
    private View giftLayout;
    /**
     * Only this inner part slides in and out, while giftLayout, its container, switches between
     * visible and gone.
     */
    private View giftBottomLayout;
    private View rechargeButton;
    private View sendGiftButton;
    private GiftStoreFragment giftStoreFragment;
    private WareHouseeFragment wareHouseFragment;

    private RadioGroup tabRadioGroup;

    // 账户余额
    private TextView balanceText;
    // 指定礼包个数
    private TextView giftAmountText;
    // 指定礼包要送给某人
    private TextView sendToText;

    /**
     * 弹窗用
     */
    private Dialog loadingDialog;

    private Toast toast;

    // 当前打开的标签
    private StoreTab currentTab = StoreTab.MALL;

    /**
     * 当前选中用户
     */
    private GiftReceiver target;

    /**
     * 当前选中礼物数量
     */
    private int selectedNum = 1;

    /**
     * 当前用户金币余额
     */
    private int coinBalance = 0;

    /**
     * 当前选择商城礼物
     */
    private Fgift.AppGift selectedAppGift;

    /**
     * 当前选择背包礼物
     */
    private Fgift.StorageGiftItem selectedStorageGift;

    /**
     * 幸运魔盒是否正在送出
     */
    private boolean luckyBoxPending = false;

    /**
     * Run at the start of every hide, before the slide-down animation begins, including the hide
     * after a gift is sent.
     */
    private Runnable finishCallback;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout attributes are not applied against a container; the
        // fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fx_liveroom_gift_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Sets no balance text; the balance label changes only in refreshBalance.
     */
    public void showGiftStore() {
        GlobalUser.updateUserInfo(activity);
        giftLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fx_show_from_bottom);
        giftBottomLayout.startAnimation(animation);
    }

    /**
     * Both tabs share the R.id.view_pager container and are added with their class name as tag, so
     * findFragmentByTag in initViews can find them again. A commit after the activity state is
     * saved throws IllegalStateException; it is only logged, so that switch is dropped.
     */
    private void switchFragment(FragmentManager fm, Fragment topFragment, String tag) {
        try {
            FragmentTransaction fmTran = fm.beginTransaction();
            fmTran.setCustomAnimations(R.anim.fx_fade_in, R.anim.fx_fade_out);
            // There are only two tab fragments, so whichever one is not being brought to the front
            // is hidden.
            if (topFragment instanceof WareHouseeFragment) {
                hideFragment(fmTran, giftStoreFragment);
            } else {
                hideFragment(fmTran, wareHouseFragment);
            }
            // A fragment is added on its first switch and only shown on later ones, which keeps
            // its state across tab changes.
            if (!topFragment.isAdded()) {
                fmTran.add(R.id.view_pager, topFragment, tag);
            } else {
                fmTran.show(topFragment);
            }
            fmTran.commit();
        } catch (IllegalStateException ex) {
            Logger.error("FragmentTabView", "fail to add fragment " + ex.getMessage());
        }
    }

    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        // A fragment that is null or not yet added is skipped, because there is nothing in the
        // container to hide.
        if (fragment != null && fragment.isAdded()) {
            ft.hide(fragment);
        }
    }

    private void initViews(View v) {
        giftLayout = v.findViewById(R.id.gift_layout);
        // The empty area above the panel closes it when tapped.
        View blankView = v.findViewById(R.id.top);
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGiftStore();
            }
        });
        // Starts invisible; showGiftStore makes it visible.
        giftLayout.setVisibility(View.INVISIBLE);
        // setOnClickListener makes the view clickable even with a null listener, so taps on the
        // panel are consumed and do not fall through to the close area.
        giftLayout.setOnClickListener(null);

        giftBottomLayout = v.findViewById(R.id.gift_bottom_layout);

        // noinspection ConstantConditions
        tabRadioGroup = (RadioGroup) v.findViewById(R.id.tab_radio_group);

        // A fragment is only created when none with its class-name tag is already registered;
        // otherwise the registered one (an activity re-created keeps it) is taken.
        giftStoreFragment = (GiftStoreFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(GiftStoreFragment.class.getName());
        if (giftStoreFragment == null) {
            giftStoreFragment = new GiftStoreFragment();
            Logger.debug("FragmentTabView", "new GiftStoreFragment ");
        }
        wareHouseFragment = (WareHouseeFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(WareHouseeFragment.class
                .getName());
        if (wareHouseFragment == null) {
            wareHouseFragment = new WareHouseeFragment();
            Logger.debug("FragmentTabView", "new WareHouseeFragment ");
        }
        // Species 0, the default and the value a mall send stores, opens the mall tab; any other
        // value, such as the 1 a warehouse send stores, opens the warehouse. Both fragments are
        // added and the visible one goes last, so its switch hides the other: with species 1, the
        // store is added first, then the warehouse is added and the store hidden.
        int species = AppPreferences.getInstance().getInt("fx_liveroom_giftstore_species", 0);
        if (0 == species) {
            switchFragment(((FragmentActivity) activity).getSupportFragmentManager(), wareHouseFragment, WareHouseeFragment.class
                    .getName());
            switchFragment(((FragmentActivity) activity).getSupportFragmentManager(), giftStoreFragment, GiftStoreFragment.class
                    .getName());
            // Checked before the listener below is set, so this starting check does not cause a
            // second switch.
            tabRadioGroup.check(R.id.liveroom_tab_gift);
            currentTab = StoreTab.MALL;
        } else {
            switchFragment(((FragmentActivity) activity).getSupportFragmentManager(), giftStoreFragment, GiftStoreFragment.class
                    .getName());
            switchFragment(((FragmentActivity) activity).getSupportFragmentManager(), wareHouseFragment, WareHouseeFragment.class
                    .getName());
            tabRadioGroup.check(R.id.liveroom_tab_ware_hourse);
            currentTab = StoreTab.WAREHOUSE;
        }
        // 设置切换窗口内容事件
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two tabs are ignored and leave currentTab unchanged.
                if (checkedId == R.id.liveroom_tab_gift) {
                    switchFragment(((FragmentActivity) activity).getSupportFragmentManager(), giftStoreFragment,
                            GiftStoreFragment.class.getName());
                    currentTab = StoreTab.MALL;
                } else if (checkedId == R.id.liveroom_tab_ware_hourse) {
                    switchFragment(((FragmentActivity) activity).getSupportFragmentManager(), wareHouseFragment,
                            WareHouseeFragment.class.getName());
                    currentTab = StoreTab.WAREHOUSE;
                }
            }
        });
        balanceText = (TextView) v.findViewById(R.id.account_total_balance_text);
        rechargeButton = v.findViewById(R.id.rechare_btn);
        giftAmountText = (TextView) v.findViewById(R.id.send_gift_amount_text);
        sendToText = (TextView) v.findViewById(R.id.send_gift_to_somebody_text);
        sendGiftButton = v.findViewById(R.id.send_gift_btn);
        sendGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base login check runs first, so recharge opens only when it passes.
                if (checkLogin()) {
                    RechargeHelper.openRecharge(activity);
                }
            }
        });
        giftAmountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftNumHelper giftNumHelper = GiftNumHelper.getInstance(activity);
                giftNumHelper.show(v);
            }
        });
        // The amount of the last send answer, saved in the protocol callbacks, defaults to 1 when
        // nothing is stored.
        selectedNum = AppPreferences.getInstance().getInt("fx_liveroom_giftstore_numselect_amout", 1);
        giftAmountText.setText(String.valueOf(selectedNum));
        Logger.info("LiveRoomGiftStoreFragment", "amount = " + selectedNum);
        // The balance is read once here and again each time onLoadData runs.
        refreshBalance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the panel and all its parents are showing; otherwise the
        // base class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && giftLayout.isShown()) {
            hideGiftStore();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private boolean checkLogin() {
        return super.checkLogin(true);
    }

    public void setFinishCallback(Runnable run) {
        this.finishCallback = run;
    }

    private void hideGiftStore() {
        hideWithAnimation(null);
    }

    private void hideWithAnimation(AnimationEndCallback callback) {
        // The callback runs immediately, not when the animation ends, so the owner hears of the
        // hide at once.
        if ((null != finishCallback)) {
            finishCallback.run();
        }
        // Any animation still running on the panel is stopped so the hide starts cleanly.
        cancelAnimation(giftBottomLayout);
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
                // Gone rather than invisible after hiding; showGiftStore makes it visible again
                // either way. The callback runs only after this, so callers act on a closed panel.
                giftLayout.setVisibility(View.GONE);
                if (null != callback) {
                    callback.onEnd();
                }
            }
        });
        giftBottomLayout.startAnimation(animation);
    }

    private void cancelAnimation(View view) {
        Animation animation = view.getAnimation();
        if (null != animation && animation.isInitialized()) {
            animation.cancel();
        }
    }

    public void setTarget(GiftReceiver target) {
        // A null receiver is ignored, keeping the previous receiver and label; with no receiver at
        // all, sendGift disables the button but sends nothing.
        if (null != target) {
            this.target = target;
            sendToText.setText(target.nickName);
        }
    }

    /**
     * Picking an amount also sends at once with the current gift and receiver; sendGift still runs
     * all of its checks.
     */
    public void onEventMainThread(GiftNumSelectedEvent event) {
        selectedNum = event.num;
        giftAmountText.setText(String.valueOf(event.num));
        sendGift();
    }

    public void onEventMainThread(GiftSelectedEvent event) {
        // Mall and warehouse selections are kept in separate fields, so switching tabs does not
        // lose either one.
        selectedAppGift = event.gift;
        Logger.debug("LiveRoomGiftStoreFragment",
                "GiftSelectedEvent " + "gif id = " + selectedAppGift.getId());
    }

    public void onEventMainThread(StorageGiftSelectedEvent event) {
        this.selectedStorageGift = event.gift;
        // A null gift clears the warehouse selection, so sendGift asks for a gift again.
        if (null != this.selectedStorageGift) {
            Logger.info("GiftStoreFragment", "GiftSelectedEvent " + "selected id = " + selectedStorageGift.getId());
        }
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // After a login the warehouse reloads for the new account.
        if ((null != wareHouseFragment)) {
            wareHouseFragment.refresh();
        }
    }

    /**
     * Checks run in order: a gift chosen for the current tab, network, login, then a room id. Each
     * failed check returns before the button is disabled. After that the button stays disabled for
     * 2000 ms whatever the outcome, which blocks repeated taps while a request is in flight.
     */
    private void sendGift() {
        // 礼物选择校验
        if (currentTab == StoreTab.MALL) {
            if (selectedAppGift == null) {
                toast = ToastUtils.show(activity, "请选择礼物");
                return;
            }
        } else {
            if (selectedStorageGift == null) {
                toast = ToastUtils.show(activity,"请选择礼物");
                return;
            }
        }

        // 网络检查
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            return;
        }

        // 登录校验
        if (!checkLogin()) {
            return;
        }

        // 防止没有登录直播间
        if (TextUtils.isEmpty(LiveRoomConfig.roomId)) {
            return;
        }

        sendGiftButton.setEnabled(false);
        sendGiftButton.postDelayed(new Runnable() {
            public void run() {
                sendGiftButton.setEnabled(true);
            }
        }, 2000);

        if (currentTab == StoreTab.MALL) {
            if (null != target) {
                // Only mall gifts cost coins. With price 10, amount 3 and balance 25, the
                // shortfall is 30 - 25 = 5, so the recharge dialog opens; with balance 30 it is 0
                // and the gift is sent.
                int needRechargeCoin = coinsShortfall(selectedNum);
                if (needRechargeCoin <= 0) {
                    sendGiftToUser(target.userId, selectedNum);
                } else {
                    Logger.debug("Jorvan", "繁星直播间送礼物成功，只是钱不够而已 0.0");
                    StatSender.sendStat(getActivity(), 100108);
                    showRechargeDialog();
                }
            }
        } else if (currentTab == StoreTab.WAREHOUSE) {
            // Warehouse gifts are already owned, so no coin check is made; the receiver id string
            // is converted to a long here.
            if (null != target) {
                sendStorageGift(StringUtils.toLong(target.userId), selectedNum);
            }
        }
    }

    private void sendGiftToUser(String toUserid, final int giftAmount) {
        // Special type 3 limits a send to one item, so a larger amount only shows a toast. Type 2
        // sets luckyBoxPending, which makes onGiftSent open a lucky box. Every send that passes
        // this check resets the flag.
        if ((selectedAppGift.getSpecialType() == 3) && giftAmount > 1) {
            toast = ToastUtils.show(activity, "亲，该礼物一次只能送一个！");
        } else {
            if ((selectedAppGift.getSpecialType() == 2)) {
                luckyBoxPending = true;
            } else {
                luckyBoxPending = false;
            }

            // The dialog is kept in a field so the protocol callbacks can cancel it; a newer send
            // replaces it.
            loadingDialog = LoadingDialog.show(activity, R.string.waiting);
            SendGiftProtocol protocol = new SendGiftProtocol(activity);
            protocol.request(StringUtils.toLong(toUserid), selectedAppGift.getId(), giftAmount,
                    StringUtils.toInt(LiveRoomConfig.roomId), 0, new SendGiftProtocol.SendGiftCallback() {
                        @Override
                        public void onResult(boolean result, String descp) {
                            loadingDialog.cancel();
                            if (result) {
                                onGiftSent();
                            } else {
                                toast = ToastUtils.show(activity, descp);
                            }
                            Logger.debug("Jorvan", "繁星直播间送礼物成功");
                            StatSender.sendStat(getActivity(), 100108);

                            // These values are written for any answer, true or false, but not on
                            // onError. Species 0 makes initViews reopen the mall tab, and the
                            // amount becomes the starting amount next time.
                            AppPreferences.getInstance().put("fx_liveroom_giftstore_species", 0);
                            AppPreferences.getInstance().put("fx_liveroom_giftstore_selectgift_id",
                                    selectedAppGift.getId());
                            AppPreferences.getInstance().put("fx_liveroom_giftstore_numselect_amout",
                                    giftAmount);
                        }

                        @Override
                        public void onError(int errorCode, String descp) {
                            loadingDialog.cancel();
                            toast = ToastUtils.show(activity, descp);
                            Logger.debug("Jorvan", "繁星直播间送礼物失败");
                            StatSender.sendStatLegacy(getActivity(), 100108);

                        }
                    });
        }
    }

    private void sendStorageGift(final long toUserid, final int giftAmount) {
        // The same one-item rule and lucky box flag as the mall path, read from the warehouse
        // item.
        if ((3 == this.selectedStorageGift.getSpecialType())
                && giftAmount > 1) {
            toast = ToastUtils.show(activity, "亲，该礼物一次只能送一个！");
        } else {
            if ((2 == this.selectedStorageGift.getSpecialType())) {
                luckyBoxPending = true;
            } else {
                luckyBoxPending = false;
            }

            loadingDialog = LoadingDialog.show(activity, R.string.waiting);
            SendStorageGiftProtocol protocol = new SendStorageGiftProtocol(activity);
            // The request carries the item id (getItemId), while the preference below stores
            // getId.
            protocol.request(toUserid, this.selectedStorageGift.getItemId(), giftAmount,
                    StringUtils.toInt(LiveRoomConfig.roomId), 0, new SendStorageGiftProtocol.SendStorageGiftCallback() {
                        @Override
                        public void onResult(boolean result) {
                            loadingDialog.dismiss();
                            if (result) {
                                // On success onGiftSent runs after 300 ms through the button's
                                // handler, while the mall path calls it at once.
                                sendGiftButton.postDelayed(new Runnable() {
                                    public void run() {
                                        onGiftSent();
                                    }
                                }, 300);
                            }
                            Logger.debug("Jorvan", "繁星直播间送礼物成功");
                            StatSender.sendStat(getActivity(), 100108);

                            // Species 1 makes initViews reopen the warehouse tab next time.
                            AppPreferences.getInstance().put("fx_liveroom_giftstore_species", 1);
                            AppPreferences.getInstance().put("fx_liveroom_giftstore_selectgift_id",
                                    selectedStorageGift.getId());
                            AppPreferences.getInstance().put("fx_liveroom_giftstore_numselect_amout",
                                    giftAmount);

                        }

                        @Override
                        public void onError(String descp) {
                            loadingDialog.dismiss();
                            toast = ToastUtils.show(activity, descp);
                            Logger.debug("Jorvan", "繁星直播间送礼物失败");
                            StatSender.sendStatLegacy(getActivity(), 100108);

                        }
                    });
        }
    }

    private void onGiftSent() {
        // The user info refresh is started before the hide, so the balance can catch up with the
        // coins just spent.
        GlobalUser.updateUserInfo(activity);
        hideWithAnimation(new AnimationEndCallback() {
            @Override
            public void onEnd() {
                // currentTab and luckyBoxPending are read only when the slide-down animation ends,
                // not when the send finished.
                if (currentTab == StoreTab.WAREHOUSE) {
                    wareHouseFragment.refresh();
                }

                if (luckyBoxPending) {
                    openLuckyBox();
                }
            }
        });
    }

    /**
     * 打开幸运魔盒
     */
    private void openLuckyBox() {
        // Uses the logged-in user's id and the current room id. On success the warehouse reloads;
        // errors are only logged.
        OpenLuckyBoxProtocol protocol = new OpenLuckyBoxProtocol(activity);
        protocol.request(GlobalUser.getUserInfo().userId, LiveRoomConfig.roomId,
                new OpenLuckyBoxProtocol.OpenLuckyBoxCallback() {
                    @Override
                    public void onSuccess(Fgift.SOpenLuckyBox object) {
                        Logger.debug("LiveRoomGiftStoreFragment", "OpenLuckyBoxProtocol success object:"
                                + object);
                        wareHouseFragment.refresh();
                    }

                    @Override
                    public void onError(int code, String msg, ProtocolError type) {
                        Logger.debug("LiveRoomGiftStoreFragment", "OpenLuckyBoxProtocol fail msg:" + msg + " type:"
                                + type);
                    }
                });
    }

    // 刷新余额
    private void refreshBalance() {
        // Reads the coin value from GlobalUser, shows it as text and keeps an int copy for
        // coinsShortfall; logged out, both become 0.
        if ((GlobalUser.isLogin())) {
            FxUserInfoEntity info = GlobalUser.getUserInfo();
            String coin = formatCoin(info.coin);
            coinBalance = StringUtils.toInt(coin);
            balanceText.setText(coin);
        } else {
            coinBalance = 0;
            balanceText.setText(String.valueOf(coinBalance));
        }
    }

    /**
     * String.valueOf prints whole doubles with a trailing ".0", so 120.0 becomes "120" through the
     * int cast, while 12.5 keeps its text.
     */
    private String formatCoin(double d) {
        String ret = String.valueOf(d);
        if ((ret.endsWith(".0"))) {
            ret = String.valueOf((int) d);
        }
        return ret;
    }

    /**
     * Returns price times amount minus balance. A value of 0 or less means the balance covers the
     * gift, and a negative result is the coins left over. A zero or negative amount, or no mall
     * selection, gives 0.
     */
    private int coinsShortfall(int amount) {
        int result = 0;
        if ((amount > 0) && (selectedAppGift != null)) {
            int giftTotal = amount * selectedAppGift.getPrice();
            result = giftTotal - coinBalance;
        }
        return result;
    }

    @Override
    protected void onLoadData() {
        refreshBalance();
    }

    protected Dialog showRechargeDialog() {
        // Confirm runs the login check before opening recharge, and both buttons close the dialog.
        return com.zaltatro.fanxing.util.DialogUtil
                .showDialog(getActivity(), "星币不足，请先充值！", "充值", "取消",
                        new com.zaltatro.fanxing.util.DialogUtil.DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                if (checkLogin()) {
                                    RechargeHelper.openRecharge(activity);
                                }
                                dialog.dismiss();
                            }
                        });
    }
}
