package com.zaltatro.fanxing.analytics.report;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.analytics.util.DeviceInfo;
import com.zaltatro.fanxing.analytics.util.NetworkClient;
import com.zaltatro.fanxing.analytics.request.EventRequest;

public class EventReporter {

	/**
	 * Sends the event now in mode 1, otherwise hands it to the cache.
	 */
	public static void reportEvent(Context context, String event_id,
			String statisticsvalue) {
		boolean isTestDevice = DeviceInfo.isTestDevice(context);

		// The mode is forced per device before being read back, so the switch sees 1 only on a
		// test device.
		if (!isTestDevice) {
			ReportConfig.setReportMode(context, 0);
		} else {
			ReportConfig.setReportMode(context, 1);
		}
		// Send the message, cache it after a failure.
		int reportMode = ReportConfig.getReportMode(context);
		switch (reportMode) {
		case 1:
			// An empty id in mode 1 returns without reaching cacheEvent.
			if (TextUtils.isEmpty(event_id)) {
				return;
			}
			NetworkClient.Response resp = EventRequest.sendEvent(context, event_id,
					statisticsvalue);
			// A null or unsuccessful response is handled the same way as any mode other than 1.
			if (resp == null || !resp.isSuccess()) {
				cacheEvent(event_id);
			}
			break;

		default:
			cacheEvent(event_id);
			break;
		}
	}

	// Caching is not implemented; the event is dropped.
	private static void cacheEvent(String event_id) {

	}

}
