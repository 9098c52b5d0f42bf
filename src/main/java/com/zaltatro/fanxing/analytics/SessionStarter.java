package com.zaltatro.fanxing.analytics;

import android.content.Context;

import com.zaltatro.fanxing.analytics.util.DeviceInfo;
import com.zaltatro.fanxing.util.Logger;

/**
 * Start the session.
 *
 */
public class SessionStarter {

	/**
	 * True if the session has been started.
	 */
	private static boolean started = false;

	/**
	 * 开始session
	 * 
	 * @param context
	 */
	public static void startSession(Context context) {
		// The setup runs once per process; later calls do nothing.
		if (!started) {
			UmsAgent.setReportInterval(30 * 60 * 1000); // 30 mins
			UmsAgent.setReportMode(context, 1);
			UmsAgent.getConfigValue(context,
					DeviceInfo.getImsi(context));
			// started must be set before reportDeviceInfo, which is ignored while isStarted() is
			// false.
			started = true;
			Logger.info("Startup", "启动事件");
			UmsAgent.reportDeviceInfo(context);
		}
	}

	/**
	 * True if the session has been started.
	 *
	 * @return
	 */
	public static boolean isStarted() {
		return started;
	}

}
