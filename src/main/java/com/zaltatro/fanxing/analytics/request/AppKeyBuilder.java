package com.zaltatro.fanxing.analytics.request;

import android.content.Context;

import com.zaltatro.fanxing.analytics.util.DeviceInfo;
import com.zaltatro.fanxing.analytics.util.HashUtil;

/**
 * Builds the appkey request parameter by hashing the request fields with the product key.
 *
 */
public class AppKeyBuilder {
	public static String buildAppKey(Context cxt, String productid, String time,
			String deviceid, String imei, String imsi) {
		String productkey = DeviceInfo.getProductKey(cxt);
		StringBuffer appKey = new StringBuffer();
		// The field order is fixed: productid, product key, time, deviceid, imei, imsi, then the
		// suffix; any change alters the hash. A null field is appended as the text "null".
		appKey.append(productid).append(productkey).append(time);
		appKey.append(deviceid).append(imei).append(imsi).append("APPKEY_SALT");
		return HashUtil.hash(appKey.toString());
	}
}
