/*
 * Sends one custom event to the event-stats URL. It adds the shared identity fields and the signed
 * appkey, the current activity as the event name, the caller's id, and a statistic value.
 * EventReporter calls it only in report mode 1 and uses the returned Response to tell success from
 * failure.
 */
package com.zaltatro.fanxing.analytics.request;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.fanxing.analytics.util.DeviceInfo;
import com.zaltatro.fanxing.analytics.util.NetworkClient;
import com.zaltatro.fanxing.utils.ConnectionChecks;
import com.zaltatro.fanxing.urls.ShowUrls;

import java.util.LinkedHashMap;

public class EventRequest {

	public static NetworkClient.Response sendEvent(Context context, String event_identifier,
			String statisticsvalue) {
		String urlString = UrlManager.getInstance().getUrl(ShowUrls.KTV_EVENT_STATS);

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
		String osversion = DeviceInfo.getOsVersion(context);
		// eventname records the activity shown when the request is built, while eventidentifier
		// carries the caller's id.
		String eventname = DeviceInfo.getActivityName(context);
		// A null or empty value becomes "1". For example, UmsAgent.onEvent passes null, so it is
		// sent with statistics=1.
		String statistics = TextUtils.isEmpty(statisticsvalue) ? "1"
				: statisticsvalue;// 可能的统计值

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
		params.put("osversion", osversion);
		params.put("eventname", eventname);
		params.put("eventidentifier", event_identifier);
		params.put("statistics", statistics);
		return NetworkClient.request(urlString, params);
	}

}
