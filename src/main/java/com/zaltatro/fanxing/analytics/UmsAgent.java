/*
 * Static front door for the analytics agent. Most entry points do nothing until SessionStarter has
 * marked the session started. After that they hand work to the EventDispatcher singleton, which
 * runs it on its worker thread. The report interval and mode setters write straight to AgentConfig
 * and ReportConfig, with no session check. Loading this class also creates the dispatcher.
 */
package com.zaltatro.fanxing.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.analytics.report.ReportConfig;
import com.zaltatro.fanxing.util.Logger;

public class UmsAgent {
    static {
        // Creates the dispatcher and starts its worker thread early.
        EventDispatcher.getInstance();
    }

    /**
     * Config the report interval in millisecond.
     *
     * @param interval the interval, ignored unless positive.
     */
    public static void setReportInterval(long interval) {
        // Zero or negative values leave the current interval unchanged. For example,
        // SessionStarter passes 30 * 60 * 1000 = 1,800,000 ms.
        if (interval > 0)
            AgentConfig.reportInterval = interval;
    }

    /**
     * Sets the report mode.
     *
     * @param context
     * @param reportModel the mode.
     */
    public static void setReportMode(Context context, int reportModel) {
        ReportConfig.setReportMode(context, reportModel);
    }

    public static String getConfigValue(Context context, String identifier) {
        return ReportConfig.getConfigValue(context, identifier);
    }

    /**
     * Calls made before startSession are dropped rather than queued, so page starts seen that
     * early are lost.
     */
    public static void onPageStart(Context context) {
        if (SessionStarter.isStarted())
            EventDispatcher.getInstance().postPageStart(context);
    }

    /**
     * @param context
     * @param startTime 页面开始时间(SystemClock.elapsedRealtime)
     */
    public static void onPageEnd(Context context, long startTime) {
        // startTime must come from SystemClock.elapsedRealtime, because the worker measures
        // against that clock.
        if (SessionStarter.isStarted())
            EventDispatcher.getInstance().postPageEnd(context, startTime);
    }

    /**
     * 参数说明：
     * context-上下文 / eventId- 自定义eventId / startTime-开始时间(SystemClock.elapsedRealtime)
     *
     * @param context
     */
    public static void onEventEnd(Context context, String eventId, long startTime) {
        if (SessionStarter.isStarted())
            EventDispatcher.getInstance().postEventEnd(context, eventId, startTime);
    }

    /**
     * 发送设备信息
     *
     * @param context
     */
    public static void reportDeviceInfo(Context context) {
        if (SessionStarter.isStarted())
            EventDispatcher.getInstance().postDeviceInfo(context);
    }

    /**
     * Null or empty ids are dropped before logging, and the statistic value is sent as null.
     */
    public static void onEvent(Context context, String event_id) {
        if (SessionStarter.isStarted())
            if (!TextUtils.isEmpty(event_id)) {
                Logger.debug("UmsAgent", "eventId:" + event_id);
                EventDispatcher.getInstance().postEventValue(context, event_id, null);
            }

    }

    /**
     * There is no empty-id check here; filtering is left to postEventValue's null-context and
     * tracked-event checks.
     */
    public static void onEventValue(Context context, String event_id, String statisticsvalue) {
        if (SessionStarter.isStarted())
            EventDispatcher.getInstance().postEventValue(context, event_id, statisticsvalue);
    }
}
