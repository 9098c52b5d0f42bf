/*
 * Cancels every notification posted by the app when the app is released; restart does nothing.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.app.NotificationManager;
import android.content.Context;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.app.lifecycle.IAppRelease;
import com.zaltatro.common.utils.DebugLog;

public class ReleaseLiveStateImpl implements IAppRelease {

    @Override
    public void release() {
        try {
            NotificationManager notificationManager = (NotificationManager) KGCommonApplication.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            // Any failure is logged and not rethrown, so the release step cannot fail outward.
            DebugLog.debug("Exit", e.getMessage());
        }
    }

    @Override
    public void restart() {
    }

}
