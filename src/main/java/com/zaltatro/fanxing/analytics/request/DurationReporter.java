/*
 * Sends page and event dwell times to the activity-stats URL. Both public methods share one
 * parameter builder. The builder adds the common identity fields and the signed appkey, then the
 * duration in milliseconds and a path. A page send uses the current activity name as the path,
 * while an event send uses the caller's event id.
 */
package com.zaltatro.fanxing.analytics.request;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.fanxing.analytics.util.DeviceInfo;
import com.zaltatro.fanxing.analytics.util.NetworkClient;
import com.zaltatro.fanxing.utils.ConnectionChecks;
import com.zaltatro.fanxing.urls.ShowUrls;

import java.util.LinkedHashMap;

public class DurationReporter {

	/**
	 * Send a request to server.
	 */
	public static NetworkClient.Response sendDuration(Context context, long duration) {
		// The activity name is read when the task runs on the worker, not when the page ended.
		String activityName = DeviceInfo.getActivityName(context);
		String urlString = UrlManager.getInstance().getUrl(ShowUrls.KTV_ACTIVITY_STATS);
		LinkedHashMap<String, String> params = buildDurationParams(context,
				duration, activityName);
		return NetworkClient.request(urlString, params);
	}

	private static LinkedHashMap<String, String> buildDurationParams(
			Context context, long duration, String activityName) {
		// + --- params from: productid/deviceid/imei/imsi/time/appkey ---+
		String productid = String.valueOf(DeviceInfo.getProductId(context));
		String deviceid = ConnectionChecks.getDeviceId(context);
		String imei = DeviceInfo.getImei(context);
		String imsi = DeviceInfo.getImsi(context);
		String time = DeviceInfo.getTime();
		String appkey = AppKeyBuilder.buildAppKey(context, productid, time, deviceid,
				imei, imsi);
		// +
		String channelid = NetworkTypes.getChannelId(context);
		String platformid = "2";
		String version = DeviceInfo.getVersion(context);

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("productid", productid);
		params.put("deviceid", deviceid);
		params.put("imei", imei);
		params.put("imsi", imsi);
		params.put("time", time);
		params.put("appkey", appkey);
		params.put("channelid", channelid);
		params.put("platformid", platformid);
		params.put("version", version);
		// The value is milliseconds written as a decimal string, for example 1500 becomes "1500".
		params.put("duration", duration + "");
		params.put("path", activityName);
		// jump is always "0" for both page and event durations.
		params.put("jump", "0");
		return params;
	}

	/**
	 * The URL and parameter set match sendDuration; only the path differs, carrying eventId
	 * instead of the activity name.
	 */
	public static NetworkClient.Response sendEventDuration(Context context, long duration,
			String eventId) { // 区别于普通页面停留时长
		String urlString = UrlManager.getInstance().getUrl(ShowUrls.KTV_ACTIVITY_STATS);
		LinkedHashMap<String, String> params = buildDurationParams(context,
				duration, eventId);
		return NetworkClient.request(urlString, params);
	}
}
