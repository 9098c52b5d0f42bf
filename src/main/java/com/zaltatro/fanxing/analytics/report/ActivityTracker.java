/*
 * Runs on the dispatcher's worker thread to record page and event dwell times. Durations are taken
 * from SystemClock.elapsedRealtime, so they are unaffected by wall-clock changes. Results are sent
 * through DurationReporter. markActive also resets the report mode based on whether this is a test
 * device.
 */
package com.zaltatro.fanxing.analytics.report;

import android.content.Context;
import android.os.SystemClock;

import com.zaltatro.fanxing.analytics.util.DeviceInfo;
import com.zaltatro.fanxing.analytics.request.DurationReporter;

/**
 * 页面与事件停留时长上报
 *
 */
public class ActivityTracker {
	private static long lastActiveTime = 0;
	/**
	 * One day is 1000 * 60 * 60 * 24 = 86,400,000 ms.
	 */
	private static long maxDuration = 1000L * 60 * 60 * 24;// 最大时长为一天

	private static boolean initialized = false;

	public static void markActive(Context context) {
		boolean isTestDevice = DeviceInfo.isTestDevice(context);

		// Non-test devices get mode 0 and test devices get mode 1, overwriting whatever was set
		// before.
		if (!isTestDevice) {
			ReportConfig.setReportMode(context, 0);
		} else {
			ReportConfig.setReportMode(context, 1);
		}

		if (!initialized) {
			initialized = true;
		}

		lastActiveTime = SystemClock.elapsedRealtime();

	}

	/**
	 * @param context
	 * @param startTime
	 *            开始时间(SystemClock.elapsedRealtime)
	 */
	public static void reportPageDuration(Context context, long startTime) {
		long durationTime = SystemClock.elapsedRealtime() - startTime;
		// A duration over one day is dropped without sending. For example, a startTime taken 25
		// hours earlier gives 90,000,000 ms, which exceeds the limit.
		if (durationTime > maxDuration) {
			return;
		}
		DurationReporter.sendDuration(context, durationTime);
	}

	/**
	 * @param context
	 * @param eventId
	 *            上报时作为路径的事件id
	 * @param startTime
	 *            开始时间(SystemClock.elapsedRealtime)
	 */
	public static void reportEventDuration(Context context, String eventId, long startTime) {
		long durationTime = SystemClock.elapsedRealtime() - startTime;
		if (durationTime > maxDuration) {
			return;
		}
		DurationReporter.sendEventDuration(context, durationTime, eventId);
	}
}
