/*
 * Queues analytics work onto one background thread so callers never wait on the network. Each post
 * method wraps its call in a Runnable for the worker's Handler. Tasks therefore run one at a time,
 * in the order they were posted. Page and event tasks go to ActivityTracker, device info goes to
 * DeviceInfoRequest, and custom events go to EventReporter. The device-info flag is shared between
 * the calling thread and the worker.
 */
package com.zaltatro.fanxing.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zaltatro.fanxing.analytics.util.NetworkClient;
import com.zaltatro.fanxing.analytics.report.ActivityTracker;
import com.zaltatro.fanxing.analytics.report.EventReporter;
import com.zaltatro.fanxing.analytics.request.DeviceInfoRequest;
import com.zaltatro.fanxing.stats.StatEvents;

public class EventDispatcher {

    /**
     * Created when the class loads, so the worker thread exists before the first post.
     */
    private static EventDispatcher instance = new EventDispatcher();
    private Handler handler = null;
    private boolean startReportPending = true;

    private EventDispatcher() {
        // create and launch a unique worker thread
        HandlerThread localHandlerThread = new HandlerThread("UmsAgent");
        localHandlerThread.start();
        // The Handler is bound to the worker's Looper, so every posted Runnable runs serially on
        // that one thread rather than on the caller's.
        handler = new Handler(localHandlerThread.getLooper());
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    /**
     * Recording the active time and report mode happens on the worker, after any tasks posted
     * earlier.
     */
    public void postPageStart(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityTracker.markActive(context);
            }
        });
    }

    public void postPageEnd(final Context context, final long startTime) {
        // The worker subtracts the start time from the clock when the task runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityTracker.reportPageDuration(context, startTime);
            }
        });
    }

    public void postEventEnd(final Context context, final String eventId, final long startTime) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityTracker.reportEventDuration(context, eventId, startTime);
            }
        });
    }

    /**
     * 上报设备信息，成功一次后不再上报
     *
     * @param context
     */
    public void postDeviceInfo(final Context context) {
        // The flag is checked on the calling thread but cleared on the worker only after a
        // successful response. Calls made before the first success, or after a failure, each post
        // another send.
        if (startReportPending) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NetworkClient.Response resp = DeviceInfoRequest.sendDeviceInfo(context);
                    if (resp != null && resp.isSuccess()) {
                        startReportPending = false;
                    }
                }
            });
        }
    }

    /**
     * 参数说明：
     * context-上下文 / eventId- 自定义eventId / statisticsvalue-上报事件的统计值(非必选,可传null)
     *
     * @param context
     */
    public void postEventValue(final Context context, final String eventId, final String statisticsvalue) {
        // A null context is dropped here, before anything is queued.
        if(context == null)
            return;
        // Only ids accepted by StatEvents.isTrackedEvent are queued; all other ids are ignored
        // silently.
        if(!StatEvents.isTrackedEvent(eventId))
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventReporter.reportEvent(context, eventId, statisticsvalue);
            }
        });
    }
}
