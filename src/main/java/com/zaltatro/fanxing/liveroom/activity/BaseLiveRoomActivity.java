/*
 * Base activity for a live room: it keeps the screen awake while resumed, watches call state and
 * connectivity, and needs a second back press to exit. onCreate sets up the window, the wake lock
 * and the telephony manager, and registers a connectivity receiver that onDestroy unregisters.
 * onStart starts call-state listening and onDestroy stops it. Subclasses supply getNetworkType and
 * proceedAfterNetworkCheck. checkNetworkType uses the current mobile network type to choose
 * between continuing at once, showing a toast first, or asking in a dialog whose cancel button
 * closes the activity.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zaltatro.common.session.UserSession;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.common.share.core.ShareHelper;
import com.zaltatro.common.share.core.ShareCallback;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.AppPreferences;
import com.zaltatro.fanxing.utils.ConnectionChecks;
import com.zaltatro.fanxing.util.DialogUtil;
import com.zaltatro.fanxing.pro.base.ServerConfig;
import com.zaltatro.fanxing.slide.SwipeBackActivity;

public abstract class BaseLiveRoomActivity extends SwipeBackActivity {
	protected Toast toast;
	protected Dialog dialog;
	protected ShareHelper shareHelper;
	protected ShareCallback shareCallback;

	/**
	 * Set by the first back press and cleared by handler message 1 after 2000 ms. A second back
	 * press inside that window finishes the activity.
	 */
	protected boolean exitHintShown = false;
	protected PowerManager.WakeLock wakeLock = null;
	protected TelephonyManager telephonyManager = null;

	/**
	 * The helper and callback are created only when ServerConfig.shareEnabled is true; otherwise
	 * both fields stay null.
	 */
	protected void initShareModules() {
		if (ServerConfig.shareEnabled) {
			shareHelper = new ShareHelper();
			shareHelper.init();
			shareCallback = new ShareCallback();
			shareCallback.init();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setupDeviceUi();
		super.onCreate(savedInstanceState);
		setupWindowFlags();
		if (!com.zaltatro.common.utils.device.DeviceChecker.isSupported()) {
			finish();
		}
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on. It is acquired in onResume and released in onPause,
		// so it applies only while the room is in the foreground.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "LiveRoom");
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		IntentFilter filter = new IntentFilter();
		// This string equals ConnectivityManager.CONNECTIVITY_ACTION, which the receiver checks
		// again.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(this.networkReceiver, filter);
	}

	@TargetApi(11)
	private void setupDeviceUi() {
		// Hides the navigation bar only on one named device model running API 19 or higher.
		if ("mx3".equals(Build.DEVICE) && Build.VERSION.SDK_INT >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wakeLock != null) {
			wakeLock.acquire();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	@Override
	protected boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (!super.handleKeyDown(keyCode, event)) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (exitHintShown) {
					if (toast != null) {
						toast.cancel();
						toast = null;
					}
					finish();
				} else {
					exitHintShown = true;
					toast = ToastUtils.show(context, R.string.liveroom_double_exit_hint);
					// Keeps at most one reset message pending.
					handler.removeMessages(1);
					handler.sendEmptyMessageDelayed(1, 2000);

				}
			} else {
				result = false;
			}
		}
		return result;
	}

	protected void checkNetworkType() {

		final int netType = NetworkTypes.getNetworkType(context);
		DebugLog.debug("checkNetworkType", "netType =" + netType);
		// Only 4G and 3G get the extra handling; any other network type goes straight to
		// proceedAfterNetworkCheck.
		if (netType == NetworkTypes.NETWORK_4G || netType == NetworkTypes.NETWORK_3G) {
			boolean unicomUser = com.zaltatro.common.business.unicom.UnicomHelper.isUnicomUser();
			int rType = getNetworkType();
			DebugLog.debug("checkNetworkType", "union =" + unicomUser);
			if (unicomUser) {
				// The key carries the subclass's network type, so the do-not-ask choice is stored
				// per type; for example, type 2 gives "Liveroom_network_not_tip2".
				final String notipKey = "Liveroom_network_not_tip" + rType;
				boolean notip = AppPreferences.getInstance().getBoolean(notipKey, false);
				if (!notip) {
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					View content = inflater.inflate(R.layout.fx_union_network_dialog_content, null);
					final CheckBox chkBox = (CheckBox) content.findViewById(R.id.liveroom_network_checkbox);
					// If the activity is already finishing, no dialog is shown and
					// proceedAfterNetworkCheck is not called.
					if (!isFinishing()) {
						DialogUtil.showDialog(getActivity(), content, "确定", "取消", new DialogUtil.DialogCallback() {

							@Override
							public void onCancel(Dialog dialog) {
								// Both buttons store the checkbox state under the same key; cancel
								// leaves the room and confirm continues.
								AppPreferences.getInstance().putBoolean(notipKey, chkBox.isChecked());
								dialog.dismiss();
								finish();
							}

							@Override
							public void onConfirm(Dialog dialog) {
								AppPreferences.getInstance().putBoolean(notipKey, chkBox.isChecked());
								dialog.dismiss();
								proceedAfterNetworkCheck();
							}
						});
					}
				} else {
					proceedAfterNetworkCheck();
				}
			} else {
				// Mobile users who fail the helper's user check see only a toast and then
				// continue.
				ToastUtils.show(context, R.string.liveroom_mobile_network);
				proceedAfterNetworkCheck();
			}
		} else {
			proceedAfterNetworkCheck();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Listening starts in onStart but stops only in onDestroy, so the call hooks can still
		// fire while the activity is stopped.
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a dialog that is still showing, clears the toast, stops call-state listening and
		// unregisters the receiver registered in onCreate.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.cancel();
			}
		}

		if (toast != null) {
			toast.cancel();
			toast = null;
		}

		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}

		unregisterReceiver(networkReceiver);
	}

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message 1 is the exit-hint timeout queued by handleKeyDown.
			switch (msg.what) {
			case 1:
				exitHintShown = false;
				break;
			}
		}
	};

	private PhoneStateListener phoneStateListener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Only the idle and ringing states reach the hooks; every other state is ignored.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				onCallIdle();
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				onCallRinging();
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};

	/**
	 * Called once the network check lets the room continue, either directly or from the dialog's
	 * confirm button.
	 */
	protected abstract void proceedAfterNetworkCheck();

	/**
	 * Becomes the suffix of the per-network do-not-ask preference key in checkNetworkType.
	 */
	protected abstract int getNetworkType();

	protected void onCallRinging() {
	}

	protected void onCallIdle() {
	}

	@TargetApi(14)
	private void setupWindowFlags() {
		// On API 14 and higher, dims whatever lies behind the window by a dim amount of 0.1.
		if (ConnectionChecks.getSdkVersion() >= 14) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getWindow().setDimAmount(0.1f);
		}
	}


	/**
	 * On each connectivity change to 4G or 3G, calls NetworkTypes.handleMobileNetwork when the
	 * session does not allow mobile data, and otherwise shows the mobile-network toast.
	 */
	public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				int netType = NetworkTypes.getNetworkType(BaseLiveRoomActivity.this.context);
				if (netType == NetworkTypes.NETWORK_4G || netType == NetworkTypes.NETWORK_3G) {
					if (!UserSession.isMobileNetworkAllowed()) {
						try {
						NetworkTypes.handleMobileNetwork(BaseLiveRoomActivity.this.activity);
						} catch (Exception e) {
						}
					} else {
						ToastUtils.show(BaseLiveRoomActivity.this.context, R.string.liveroom_mobile_network);
					}
				}
			}
		}
	};

}
