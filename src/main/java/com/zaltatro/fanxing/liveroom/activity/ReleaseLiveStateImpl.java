package com.zaltatro.fanxing.liveroom.activity;

import android.app.NotificationManager;
import android.content.Context;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.app.lifecycle.IAppRelease;
import com.zaltatro.common.util.DebugLog;

/**
 * App-release hook that clears every notification this app has posted.
 */
public class ReleaseLiveStateImpl implements IAppRelease {

    @Override
    public void release() {
        // Any failure is only logged, so this release hook never throws.
        try {
            NotificationManager mNotificationManager = (NotificationManager) KGCommonApplication.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
        } catch (Exception e) {
            DebugLog.log("Exit", e.getMessage());
        }
    }

    @Override
    public void restart() {
    }

}
