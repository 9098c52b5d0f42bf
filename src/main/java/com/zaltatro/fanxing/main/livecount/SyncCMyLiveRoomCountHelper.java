/*
 * Keeps the count of followed live rooms up to date: start() launches one CountSyncThread that
 * calls requestCount, then waits on lock for up to ten minutes before the next round. syncNow()
 * wakes that wait, so a request goes out at once and the ten-minute wait starts over. stop()
 * clears running, wakes the wait and interrupts the thread. Each result is posted as a
 * CMyLiveRoomEvent on the default EventBus.
 */
package com.zaltatro.fanxing.main.livecount;

import android.content.Context;

import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.main.entity.CMyLiveRoomEvent;
import com.zaltatro.fanxing.navigation.FollowProtocol;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.proto.show.Froom;

import de.greenrobot.event.EventBus;

/**
 * 定时同步关注的主播数量
 * 每隔10分钟同步一次 并且发出EventBus
 */
public class SyncCMyLiveRoomCountHelper {
    private static SyncCMyLiveRoomCountHelper instance = null;
    private boolean gettingCount = false;//是否在获取中
    /**
     * Cleared when a request fails with code 8 or 10, and while it is false start() does nothing.
     * It returns to true after a successful request or a call to setHaveLoginFx(true).
     */
    private boolean haveLoginFx = true;//是否已经是平台用户
    public boolean running = false;//运行中
    private CountSyncThread syncThread = null;
    private Object lock = new Object();
    private Context context=null;

    public static SyncCMyLiveRoomCountHelper getInstance() {
        if (instance == null) {
            synchronized (SyncCMyLiveRoomCountHelper.class) {
                if (instance == null)
                    instance = new SyncCMyLiveRoomCountHelper();
            }
        }
        return instance;
    }

    public void setHaveLoginFx(boolean haveLoginFx) {
        this.haveLoginFx = haveLoginFx;
    }

    public void start(Context context) {
        // The context is stored even when the checks below return early, and the thread reads this
        // field on every round.
        this.context=context;
        if (context == null || GlobalUser.getKugouId() <= 0 || !haveLoginFx) {
            return;//判断是否符合同步条件
        }
        if (syncThread == null) {
            running = true;// 启动同步线程标记位
            syncThread = new CountSyncThread();
            syncThread.start();//启动循环同步线程
            Logger.info("SyncGetCMyLiveRoomCountHelper","startThread " +" 查询关注的在线主播数量...");
        }
    }

    public void stop() {
        running = false;// 关闭同步线程标记位
        if (syncThread != null) {
            synchronized (lock) {
                lock.notifyAll();//停止线程前，调用一次notify，否则没法自动停止
            }
            syncThread.interrupt();
            // Nulling syncThread also ends the old thread's loop, which checks syncThread == this.
            syncThread = null;
        }
    }

    /**
     * 立即同步 并且重新开始计时
     */
    public void syncNow() {
        if (syncThread != null) {
            synchronized (lock) {
                Logger.info("SyncGetCMyLiveRoomCountHelper","syncCMyLiveRoomCountRightNow() isHaveLoginFx:"+haveLoginFx+
                ";isGetingCount:"+gettingCount);
                lock.notifyAll();
            }
        }
    }

    public void requestCount(Context context) {
        if (GlobalUser.getKugouId() <= 0 || gettingCount) {
            return;//判断是否符合同步条件
        }
        FollowProtocol protocol = new FollowProtocol(context);
        protocol.request("follow", new FollowProtocol.MyLiveRoomCountCallback() {

            @Override
            public void onSuccess(Froom.SMyLiveRoomCount object) {
                Logger.info("SyncGetCMyLiveRoomCountHelper","getCMyLiveRoomCount success ... "+"LiveCount ："+object.getLiveCount()+";total:"+object.getTotal());
                EventBus.getDefault().post(new CMyLiveRoomEvent(true,object.getLiveCount(),object.getTotal()));
                gettingCount = false;
                haveLoginFx=true;
            }

            @Override
            public void onFail(int code, String msg, ProtocolError type) {
                // Besides stopping the thread, these codes clear haveLoginFx so start() will not
                // relaunch it; the posted event carries zero counts.
                if (code == 8 || code == 10) {
                    stop();//关闭同步线程
                    EventBus.getDefault().post(new CMyLiveRoomEvent(false,0,0));
                    haveLoginFx = false;//不是平台用户 不继续请求
                }
                Logger.info("SyncGetCMyLiveRoomCountHelper","getCMyLiveRoomCount fail ...code ："+code+"; msg : "+msg);
                gettingCount = false;
            }
        });
        // Set after the call returns; both callbacks clear it again, on success or failure.
        gettingCount = true;
    }

    class CountSyncThread extends Thread {

        @Override
        public void run() {
            // A thread that stop() let go ends, even when start() has set running again since.
            while (running && syncThread == this) {
                try {
                    // With no user id the thread calls stop() on itself, which nulls syncThread,
                    // so the while check ends the loop.
                    if (GlobalUser.getKugouId() > 0) {
                        requestCount(context);
                        synchronized (lock) {
                            lock.wait(10 * 60 * 1000);//10分钟同步一次
                        }
                    } else {
                        stop();
                        Logger.info("SyncGetCMyLiveRoomCountHelper","getCMyLiveRoomCount 用户信息不存在，不执行同步关注的主播在线数量 ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
