/*
 * Builds and sends one device profile request to the start-stats URL. It collects screen size,
 * identifiers, the network type and the carrier code, then adds fixed values for capability flags.
 * Every value is put into an ordered map and sent with NetworkClient.request, whose Response is
 * returned to the dispatcher. The dispatcher uses that Response to decide whether to stop
 * resending.
 */
package com.zaltatro.fanxing.analytics.request;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.analytics.model.CellInfo;
import com.zaltatro.fanxing.analytics.util.DeviceInfo;
import com.zaltatro.fanxing.analytics.util.NetworkClient;
import com.zaltatro.fanxing.utils.ConnectionChecks;
import com.zaltatro.fanxing.urls.ShowUrls;

import java.util.LinkedHashMap;

public class DeviceInfoRequest {

	/**
	 * Send a request to server.
	 */
	public static NetworkClient.Response sendDeviceInfo(Context context) {
		String urlString = UrlManager.getInstance().getUrl(ShowUrls.KTV_START_STATS);

		// The default display's pixel size feeds the resolution field, for example "1080x1920".
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// Device resolution
		CellInfo cellInfo = null;
		// A failure here only prints the stack trace; cellInfo stays null, and mccmnc is then sent
		// as an empty string.
		try {
			cellInfo = DeviceInfo.getCellInfo(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// + --- params from: productid/deviceid/imei/imsi/time/appkey ---+
		String productid = String.valueOf(DeviceInfo.getProductId(context));
		String deviceid = ConnectionChecks.getDeviceId(context);
		String imei = DeviceInfo.getImei(context);
		String imsi = DeviceInfo.getImsi(context);
		String time = DeviceInfo.getTime();
		// The hash is computed over the same productid, time, deviceid, imei and imsi strings that
		// are put below, so those values must not be recomputed between the two steps.
		String appkey = AppKeyBuilder.buildAppKey(context, productid, time, deviceid,
				imei, imsi);
		// +
		String channelid = String.valueOf(DeviceInfo.getChannelId(context));
		// From here down to isjailbroken, each field except version, osversion, resolution,
		// network, clientip, modulename and devicename is a fixed literal, not a value probed from
		// the device.
		String platformid = "2";
		String version = DeviceInfo.getVersion(context);
		String osversion = DeviceInfo.getOsVersion(context);
		String ismobiledevice = "1";
		String havewifi = "1";
		String userid = "";
		String resolution = metrics.widthPixels + "x" + metrics.heightPixels;
		String network = DeviceInfo.getNetworkType(context);
		String clientip = DeviceInfo.getClientIp(context);
		String havebt = "1";
		String phonetype = "1";
		String havegps = "1";
		String modulename = android.os.Build.PRODUCT;
		String devicename = android.os.Build.MANUFACTURER + " "
				+ android.os.Build.MODEL;
		String language = "zh";
		String havegravity = "1";
		String phonenumber = "";
		String isjailbroken = "0";
		// LinkedHashMap keeps insertion order, so the parameters reach NetworkClient in the order
		// they are put.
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
		params.put("ismobiledevice", ismobiledevice);
		params.put("havewifi", havewifi);
		params.put("userid", userid);
		params.put("resolution", resolution);
		params.put("network", network);
		params.put("clientip", clientip);

		params.put("havebt", havebt);
		params.put("phonetype", phonetype);
		params.put("havegps", havegps);
		params.put("modulename", modulename);
		params.put("devicename", devicename);
		params.put("language", language);
		params.put("havegravity", havegravity);
		params.put("phonenumber", phonenumber);
		params.put("isjailbroken", isjailbroken);
		String mccmnc = cellInfo != null ? "" + cellInfo.mccMnc : "";

		params.put("mccmnc", mccmnc);

		return NetworkClient.request(urlString, params);
	}
}
