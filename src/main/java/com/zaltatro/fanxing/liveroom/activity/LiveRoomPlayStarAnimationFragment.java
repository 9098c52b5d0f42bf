/*
 * Plays a star that spins and flies across the parent, one play at a time from a counted queue.
 * enqueueAnimation raises pendingCount under waitLock. A worker thread started in
 * onActivityCreated waits for that count, takes one play, posts it to the main thread, then pauses
 * up to 3000 ms on sleepLock so plays do not overlap. onDetach calls stopAnimThread, which clears
 * running, wakes both waits, interrupts the thread and hides the star.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.utils.ConnectionChecks;
import com.zaltatro.fanxing.util.ViewUtils;

/**
 * 星星飞舞动画
 * 
 */
public class LiveRoomPlayStarAnimationFragment extends BaseFragment {

    /**
     * waitLock guards pendingCount and the idle wait; sleepLock exists only as a pause between
     * plays that stopAnimThread can cut short.
     */
    private Object waitLock = new Object(), sleepLock = new Object();
    private boolean running = false;
    private Thread animThread = null;
    /**
     * Plays requested but not yet posted; read and changed only under waitLock.
     */
    private int pendingCount = 0;
    private View starImage = null;
    /**
     * Target Y of the flight in screen pixels; 0 keeps the default fraction used in
     * playStarAnimation.
     */
    private int topPos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_liveroom_send_star_success_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startAnimThread();
    }

    @Override
    public void onDetach() {
        stopAnimThread();
        super.onDetach();
    }

    private void bindViews(View view) {
        starImage = view.findViewById(R.id.send_star_success_img);
    }

    public void setTopPos(int topPos) {
        this.topPos = topPos;
    }

    private void startAnimThread() {
        // Only one worker may exist; the thread sets animThread back to null when its loop ends.
        if (this.animThread == null) {
            this.running = true;
            this.animThread = createAnimThread();
            this.animThread.start();
        }
    }

    private void stopAnimThread() {
        this.running = false;
        // Notifying under each lock frees the worker from whichever wait it is in, so it rechecks
        // running and leaves the loop.
        synchronized (this.waitLock) {
            this.waitLock.notifyAll();
        }
        synchronized (this.sleepLock) {
            this.sleepLock.notifyAll();
        }
        if (this.animThread != null) {
            this.animThread.interrupt();
        }

        // starImage comes from bindViews, so this expects the view to have been created.
        starImage.setVisibility(View.GONE);
    }

    public void enqueueAnimation() {
        // Requests made before the thread starts or after it stops are discarded, not queued.
        if (running) {
            synchronized (this.waitLock) {
                pendingCount++;
                this.waitLock.notifyAll();
            }
        }
    }

    private Thread createAnimThread() {
        return new Thread() {
            @Override
            public void run() {
                while (running) {
                    // Waits only when nothing is queued; it is woken by enqueueAnimation or
                    // stopAnimThread. The count is read and changed under waitLock, so a play
                    // queued between the check and the wait is not missed.
                    synchronized (waitLock) {
                        if (pendingCount <= 0) {
                            try {
                                waitLock.wait();
                            } catch (Exception e) {
                            }
                        }
                        // Woken by stopAnimThread: the fragment is detaching, nothing plays.
                        if (!running) {
                            break;
                        }

                        pendingCount--;
                    }

                    // 播放一次星星动画
                    postAnimation();

                    try {
                        synchronized (sleepLock) {
                            // The 3000 ms pause matches the animation set's duration, so the next
                            // play begins after the current one ends.
                            sleepLock.wait(3000);
                        }
                    } catch (Exception e) {
                    }
                }

                // Clearing the reference lets a later startAnimThread create a fresh worker.
                animThread = null;
            }
        };
    }

    /**
     * 在主线程播放星星动画
     */
    protected void postAnimation() {
        // Views may only be touched on the main thread; postAtFrontOfQueue puts this play ahead of
        // other pending main-thread messages.
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {

            @Override
            public void run() {
                playStarAnimation();
            }

        });
    }

    /**
     * 播放动画
     */
    private void playStarAnimation() {
        // true makes all child animations share the set's interpolator.
        AnimationSet animSet = new AnimationSet(true);
        animSet.setDuration(3000);

        RotateAnimation rotAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotAnimation.setDuration(500);

        animSet.addAnimation(rotAnimation);

        // 0.46 of the parent's height is the default. With a known topPos it becomes the screen
        // ratio, e.g. topPos 920 on a 2000 px screen gives 0.46.
        float toYValue = 0.46f;

        int screenHeight = ConnectionChecks.getScreenHeight(context);
        // Both checks keep the default when topPos is unset, and a zero height would otherwise
        // divide by zero.
        if (this.topPos > 0 && screenHeight > 0) {
            toYValue = this.topPos / (float) screenHeight;
        }

        // All four coordinates are fractions of the parent; the last one is the toYValue computed
        // above.
        ArcAnimation arcAnimation = new ArcAnimation(Animation.RELATIVE_TO_PARENT, 0.6f,
                Animation.RELATIVE_TO_PARENT, 0.08f, Animation.RELATIVE_TO_PARENT, 0.85f, Animation.RELATIVE_TO_PARENT,
                toYValue);

        arcAnimation.setDuration(3000);
        animSet.addAnimation(arcAnimation);

        arcAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The star is cleared and hidden at the end, so it never lingers at the end point
                // between plays.
                ViewUtils.clearAnimation(starImage);
                starImage.setVisibility(View.GONE);
            }
        });

        // The star is only visible while a play runs.
        starImage.setVisibility(View.VISIBLE);
        starImage.startAnimation(animSet);
    }

}
