/*
 * Hosts a live-room video player: it inflates its layout, creates a LivePlayer that draws through
 * the PlayView's OpenGL renderer, and builds up to two stream addresses from the room
 * configuration in LiveRoomConfig. The player's error, prepared and completion callbacks drive a
 * retry counter with per-attempt timeouts, fall back from the first source to the second, and
 * switch the overlay between loading, playing, load-fail, closed and audio-mode states. Along the
 * way it starts, pauses and resets a data-saving tip through SaveFlowListener, raises or clears a
 * weak-network tip through RoomListener, and can grab one rendered frame as a Bitmap. Call open()
 * first, so that the sources are built, and release() when the view is done.
 */
package com.zaltatro.fanxing.liveroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.filemanager.entity.FileTaskInfo;
import com.zaltatro.common.filemanager.service.download.DownloadLimiter;
import com.zaltatro.common.utils.NetworkTypes;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetUtils;
import com.zaltatro.common.player.liveplayer.PlayController;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.stats.StatEvents;
import com.zaltatro.fanxing.stats.StatSender;
import com.zaltatro.fanxing.analytics.UmsAgent;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.utils.ConnectionChecks;
import com.zaltatro.fanxing.liveroom.listener.SaveFlowListener;
import com.zaltatro.fanxing.liveroom.listener.RoomListener;
import com.zaltatro.fanxing.liveroom.activity.LiveRoomActions;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.player.PlayView;
import com.zaltatro.fanxing.player.LivePlayer;
import com.zaltatro.proto.show.Froom;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoController extends RelativeLayout {

    private static final String TAG = "VideoFragment";
    private Context context;

    public static final int ROOM_LIVEROOM = 0;
    public static final int ROOM_STARINTERVIEW = 1;

    private PlayView mPlayView;

    /**
     * Primary and fallback stream addresses, each built as a live client followed by "/" and the
     * live name; currentSource is compared against them to tell which one failed.
     */
    private String source0;
    private String source1;

    /**
     * Attempt counter for the current source: it indexes timeouts before being incremented, so it
     * runs 0..3, and a value above 2 means the attempts are used up.
     */
    private int retry;

    // 语音模式
    public static final int MODE_AUDIO = 0;
    // 视频模式
    public static final int MODE_VIDEO = 1;
    // 播放模式
    private int mode = MODE_VIDEO;

    // 静音模式
    public static final int MODE_SILENT = 2;
    // 取消静音
    public static final int MODE_UNSILENT = 3;
    // 播放模式
    private int mode_silent = MODE_UNSILENT;

    private LivePlayer player;
    private String currentSource;

    private TextView stateText;
    private View stateLayout = null;
    private View videoStateLayout = null;
    private ImageView stateClose = null;
    private View stateNoNetwork = null;
    private View stateLoading = null;
    private ImageView audioMode = null;
    private View audioModeLayout = null;

    /**
     * One-shot request, read on the GL thread in onDrawFrame and cleared there after one frame is
     * captured.
     */
    private boolean capture = false;

    private Capture callback = null;

    public interface Capture {
        public void onResult(Bitmap bmp);
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }

    public void setCaptureCallback(Capture callback) {
        this.callback = callback;
    }

    public int getMode() {
        return mode;
    }

    public int getModeSilent() {
        return mode_silent;
    }

    public VideoController(Context context) {
        super(context);
        init(context);
    }

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflation and view lookup run before the context field is stored, so nothing reached from
     * initViews may read that field.
     */
    private void init(Context context) {
        View vroot = LayoutInflater.from(getContext()).inflate(
                R.layout.fx_liveroom_video_fragment, this, true);
        initViews(vroot);
        this.context = context;
    }

    /**
     * The player's listeners and renderer are wired here, before any open call, so that the first
     * stream's callbacks are not missed.
     */
    private void initViews(View root) {
        player = new LivePlayer();
        player.init();
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        player.setOnPreparedListener(prepareListener);

        mPlayView = (PlayView) root.findViewById(R.id.player_view);
        mPlayView.setBackgroundColor(Color.BLACK);
        mPlayView.setRenderer(renderer);
        player.setPlayView(this.mPlayView);

        stateLayout = root.findViewById(R.id.player_state_layout);
        videoStateLayout = root.findViewById(R.id.video_state_layout);
        stateClose = (ImageView) root.findViewById(R.id.player_state_close);
        stateNoNetwork = root.findViewById(R.id.no_network_view);
        stateLoading = root.findViewById(R.id.player_state_loading);
        audioMode = (ImageView) root.findViewById(R.id.fx_audio_mode);
        audioMode.setImageResource(R.anim.fx_play_audio_mode);
        stateText = (TextView) root.findViewById(R.id.player_state_text);
        save_flow = (TextView) root.findViewById(R.id.save_flow);
        audioModeLayout = root.findViewById(R.id.fx_audio_mode_layout);

    }

    public void resumePlayView() {
        if (mPlayView != null) {
            mPlayView.onResume();
        }
    }

    /**
     * Background is black while nothing plays so the empty surface does not show through; visible
     * decides in onPrepared whether the audio-mode tip is drawn.
     */
    public void onResume() {
        if (this.player.isPlaying()) {
            this.mPlayView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            this.mPlayView.setBackgroundColor(Color.BLACK);
        }
        this.visible = true;
    }

    public void onPause() {
        this.visible = false;
    }

    public void pausePlayView() {
        Logger.debug(TAG, "pausePlayView");
        if (mPlayView != null) {
            mPlayView.onPause();
        }
    }

    /**
     * Rebuilds both sources from the room data, resets retry and sets the first timeout, leaving
     * retry at 1 so the error handler continues at timeouts[1]. If reading the room data throws,
     * open(source0) still runs with whatever source0 already holds, and a null or empty value ends
     * in the load-fail state.
     */
    public void open() {
        isPause = false;
        try {
            Froom.LiveData liveData = LiveRoomConfig.roomInfo.getLiveData();
            source0 =  liveData.getLiveClient(0) + "/" + liveData.getLiveName();
            // source1 is only assigned when the room lists more than one live client.
            if (liveData.getLiveClientCount() > 1) {
                source1 = liveData.getLiveClient(1) + "/" + liveData.getLiveName();
            }

            retry = 0;
            player.setTimeout(this.timeouts[retry]);
            retry++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        open(source0);
        LiveRoomActions.onVideoOpen(getContext());
    }

    /**
     * Null or empty sources show load-fail without touching the player. Otherwise it schedules the
     * delayed view resume, sets a download limit, starts playback, and records start as the
     * reference time for the load-time event sent once playback is prepared.
     */
    public void open(String source) {
        if (TextUtils.isEmpty(source) || !source.startsWith("")) {
            showStatusLoadFail();
            return;
        }

        mPlayView.postDelayed(resumePlayRunnable, 500L);
        DownloadLimiter.setLimit(1024 * 160, FileTaskInfo.Holder.getInstance());

        player.play(source);
        if (playerListener != null) {
            playerListener.onLoading();
        }
        this.currentSource = source;
        showStatusLoading();
        this.start = SystemClock.elapsedRealtime();
    }



    // 延时恢复播放视图
    Runnable resumePlayRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug(TAG, "resumePlayView");
            if (mPlayView != null) {
                mPlayView.onResume();
                if (player.isPlaying()) {
                    mPlayView.setBackgroundColor(Color.TRANSPARENT);
                    resumeSaveFlow();
                }
            }
        }
    };

    public void setAudioMode() {
        setMode(MODE_AUDIO);
    }

    public void setVideoMode() {
        setMode(MODE_VIDEO);
    }

    public void setSilentMode() {
        setMode(MODE_SILENT);
    }

    public void cancelSilentMode() {
        setMode(MODE_UNSILENT);
    }

    /**
     * Two independent settings share player.setMode: audio/video is stored in mode and
     * silent/unsilent in mode_silent. Any other value is ignored and stores nothing.
     */
    public void setMode(int modeNew) {
        if (player != null) {
            switch (modeNew) {
                case MODE_AUDIO:
                case MODE_VIDEO:
                    mode = modeNew;
                    player.setMode(modeNew);
                    break;
                case MODE_SILENT:
                case MODE_UNSILENT:
                    mode_silent = modeNew;
                    player.setMode(modeNew);
                    break;
            }


        }

    }

    public void grabOwner() {
        if (player != null) {
            player.grabOwner();
        }
    }

    public void removeOwner() {
        if (player != null) {
            player.removeOwner();
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }

        return false;
    }

    /**
     * The audio-mode icon is shown either way; it animates only when not paused. Without a network
     * the load-fail state is shown instead, and the data-saving tip is requested in both cases.
     */
    public void showAudioModeTip() {
        DebugLog.debug(TAG, "showAudioModeTip()");
        stateLayout.setVisibility(View.VISIBLE);
        if (NetUtils.isNetworkAvailable(getContext())) {
            audioModeLayout.setVisibility(View.VISIBLE);
            if (!isPause()) {
                audioMode.setVisibility(View.VISIBLE);
                showAudioModeAnim();
            } else {
                audioMode.setVisibility(View.VISIBLE);
                stopAudioModeAnim();// 暂停时候不显示动画效果
            }
            videoStateLayout.setVisibility(View.GONE);
            stateLoading.setVisibility(View.GONE);
        } else {
            showStatusLoadFail();
        }
        // 保存流量切换模式
        showSaveFlow();
    }

    /**
     * The cast relies on initViews having set the animation resource on audioMode; another
     * drawable type would throw here.
     */
    private void showAudioModeAnim() {
        AnimationDrawable audioModeAnim = (AnimationDrawable) audioMode.getDrawable();
        audioModeAnim.start();
    }

    private void stopAudioModeAnim() {
        AnimationDrawable audioModeAnim = (AnimationDrawable) audioMode.getDrawable();
        audioModeAnim.stop();
    }

    private void showSaveFlow() {
        DebugLog.debug(TAG, "showSaveFlow()");
        // wifiNoSaveFlow also clears and resets the tip on Wi-Fi, so on Wi-Fi this ends up
        // clearing rather than showing.
        if (!wifiNoSaveFlow()) {
            if (getSaveFlowListener() != null) {
                saveFlowListener.showSaveFlowTip(save_flow);
            }
        }
    }

    private void resumeSaveFlow() {
        DebugLog.debug(TAG, "resumeSaveFlow()");
        if (!wifiNoSaveFlow()) {
            if (getSaveFlowListener() != null) {
                saveFlowListener.startSaveFlowTimeTask(save_flow);
            }
        }
    }

    private void pauseSaveFlow() {
        DebugLog.debug(TAG, "pauseSaveFlow()");
        if (getSaveFlowListener() != null) {
            saveFlowListener.cancelSaveFlowTimeTask();
        }
    }

    private void stopSaveFlow() {
        DebugLog.debug(TAG, "stopSaveFlow()");
        save_flow.setText("");
        if (getSaveFlowListener() != null) {
            saveFlowListener.resetSaveFlowTimeTask();
        }
    }

    /**
     * Has a side effect: on Wi-Fi it calls stopSaveFlow before returning true, so every caller
     * that checks it clears the tip on Wi-Fi.
     */
    private boolean wifiNoSaveFlow() {
        if (NetworkTypes.getNetworkType(context) == NetworkTypes.NETWORK_WIFI) {
            stopSaveFlow();
            return true;
        }
        return false;
    }

    public void hideAudioModeTip() {
        stateLayout.setVisibility(View.GONE);
        stopSaveFlow();// 隐藏的时候也流量保存流量提示
    }

    public void showStatusPlaying() {
        stateLayout.setVisibility(View.GONE);
        mPlayView.setBackgroundColor(Color.TRANSPARENT);
        LiveRoomActions.setBottomBarVisible(true);// 播放开启底部bar
        closeWeekNetTis();
    }

    /**
     * The weak-network tip appears only from retry 2 onward while a network is available. Example:
     * the first open leaves retry at 1 and shows no tip, while the reopen after the first error
     * runs with retry 2 and raises it.
     */
    public void showStatusLoading() {
        DebugLog.debug(TAG, "showStatusLoading()");
        stateLayout.setVisibility(View.VISIBLE);
        videoStateLayout.setVisibility(View.GONE);
        audioMode.setVisibility(View.GONE);// 隐藏动画
        stopAudioModeAnim();
        audioModeLayout.setVisibility(View.GONE);
        save_flow.setVisibility(View.VISIBLE);
        stateClose.setVisibility(View.GONE);
        stateLoading.setVisibility(View.VISIBLE);
        stateNoNetwork.setVisibility(View.GONE);
        if(retry>1 && NetUtils.isNetworkAvailable(getContext())){
            showWeekNetTis();
        }
    }

    public void showWeekNetTis(){
        if(weekNetTisListener != null){
            weekNetTisListener.onRoomOpen();
        }
    }

    public void closeWeekNetTis(){
        if(weekNetTisListener != null){
            weekNetTisListener.onRoomClose();
        }
    }

    /**
     * With a network it shows a failure message and icon; without one it shows the no-network view
     * and clears the weak-network tip. The bottom bar is hidden only when
     * ConnectionChecks.isActive reports true.
     */
    public void showStatusLoadFail() {
        stateLayout.setVisibility(View.VISIBLE);
        videoStateLayout.setVisibility(View.VISIBLE);
        if (NetUtils.isNetworkAvailable(getContext())) {
            stateText.setText(R.string.interview_player_load_fail);
            stateClose.setImageResource(R.drawable.fx_live_no_data_liveroom);
            stateClose.setVisibility(View.VISIBLE);
        } else {
            stateText.setText("");
            stateClose.setVisibility(View.GONE);
            stateNoNetwork.setVisibility(View.VISIBLE);
            closeWeekNetTis();
        }
        audioMode.setVisibility(View.GONE);// 隐藏动画
        stopAudioModeAnim();
        audioModeLayout.setVisibility(View.GONE);
        save_flow.setVisibility(View.GONE);
        stateLoading.setVisibility(View.GONE);
        if (ConnectionChecks.isActive(getContext())) {
            LiveRoomActions.setBottomBarVisible(false);// 隐藏底部bar
        }
    }

    /**
     * Text depends on roomtype; the star-interview text may wrap onto several lines.
     */
    public void showStatusClosed() {
        stateLayout.setVisibility(View.VISIBLE);
        videoStateLayout.setVisibility(View.VISIBLE);
        int res = roomtype == ROOM_LIVEROOM ? R.string.liveroom_player_closed
                : R.string.star_interview_player_comp;
        if (roomtype == ROOM_STARINTERVIEW) {
            stateText.setSingleLine(false);
        }
        stateText.setText(res);
        stateClose.setVisibility(View.VISIBLE);
        stateLoading.setVisibility(View.GONE);
        stateNoNetwork.setVisibility(View.GONE);
        audioModeLayout.setVisibility(View.GONE);
        closeWeekNetTis();
    }


    /**
     * Handles two groups of codes on their own and pauses the data-saving timer after every error.
     */
    private PlayController.OnErrorListener errorListener = new PlayController.OnErrorListener() {
        @Override
        public void onError(PlayController pc, int errorCode, int extra) {

            Logger.debug(TAG, "play video error , errorCode = " + errorCode);
            if (playerListener != null) {
                playerListener.onError();
            }

            // Traced from open(): source0 plays with timeouts[0], errors at retry 1 and 2 reopen
            // it with timeouts[1] and timeouts[2], and at retry 3 source1 starts with retry 0.
            // source1 then reopens at retry 0, 1 and 2, so it gets four attempts in all before
            // load-fail. A null source1 goes straight to load-fail inside open(source).
            if (errorCode == PlayController.ERROR_TIMEOUT || errorCode == PlayController.ERROR_STREAM || errorCode == PlayController.ERROR_CONNECT) {

                // Event 100105 is sent at most once per instance, whether the first outcome is a
                // failure here or a success in onPrepared; nothing in this class clears the flag.
                if (!hasSendKPI) {
                    Logger.info("Alex", "play fail");
                    StatSender.sendStatWithFs(getContext(), 100105, errorCode + ""
                            + extra);
                    hasSendKPI = true;
                }

                if (currentSource != null && currentSource.equals(source0)) {
                    if (retry <= 2) {
                        player.setTimeout(timeouts[retry]);
                        retry++;
                        open(source0);
                    } else {
                        retry = 0;
                        player.setTimeout(timeouts[retry]);
                        open(source1);
                    }

                } else if (currentSource != null && currentSource.equals(source1)) {
                    if (retry <= 2) {
                        player.setTimeout(timeouts[retry]);
                        retry++;
                        open(source1);
                    } else {
                        showStatusLoadFail();

                        if (!hasSendFail) {
                            Logger.info("Alex", "play fail==");
                            hasSendFail = true;
                            StatSender.sendStatWithFs(getContext(), 100123,
                                    errorCode + "" + extra);
                        }
                    }

                }
            }
            // A missing stream on source0 moves to source1 with fresh retries; on any other source
            // it is treated as the broadcast having ended.
            if (errorCode == PlayController.ERROR_NOT_FOUND) {
                if (currentSource != null && currentSource.equals(source0)) {
                    retry = 0;
                    player.setTimeout(timeouts[retry]);
                    open(source1);
                } else {
                    showStatusClosed();
                    LiveRoomActions.setBottomBarVisible(false);// 隐藏底部bar
                }
            }

            pauseSaveFlow();
        }
    };

    /**
     * Resetting retry gives a later completion or error a full set of attempts. Both modes are
     * applied again because the new stream starts without them, audio/video first and silent state
     * second.
     */
    private PlayController.OnPreparedListener prepareListener = new PlayController.OnPreparedListener() {
        @Override
        public void onPrepared(PlayController pc) {
            Logger.debug(TAG, "prepareListener");

            retry = 0;
            player.start();
            showStatusPlaying();

            if (playerListener != null) {
                playerListener.onPlaying();
            }
            if (getMode() == VideoController.MODE_AUDIO && visible) {
                showAudioModeTip();
            }
            player.setMode(mode);
            player.setMode(mode_silent);

            // The load time covers the span from the open that set start to this preparation, and
            // it is reported only with the first outcome.
            if (!hasSendKPI) {
                hasSendKPI = true;
                Logger.info("Alex", "play success");
                StatSender.sendStat(getContext(), 100105);

                UmsAgent.onEventEnd(VideoController.this.context, StatEvents.ROOM_VIDEO_LOAD_TIME, start);
            }

            // Setting hasSendFail on success as well means event 100123 is never sent as a failure
            // once any playback has succeeded.
            if (!hasSendFail) {
                Logger.info("Alex", "play success==");
                hasSendFail = true;
                StatSender.sendStat(getContext(), 100123);
            }

        }
    };

    /**
     * A finished stream is reopened from currentSource with the next timeout while retry is at
     * most 2; after that the room is shown as closed.
     */
    private PlayController.OnCompletionListener completionListener = new PlayController.OnCompletionListener() {
        @Override
        public void onCompletion(PlayController mp) {
            Logger.debug(TAG, "completionListener");
            if (retry <= 2) {
                player.setTimeout(timeouts[retry]);
                retry++;
                open(currentSource);
            } else {
                showStatusClosed();
                LiveRoomActions.setBottomBarVisible(false);// 隐藏底部bar
            }
        }
    };

    /**
     * All three callbacks run on the GLSurfaceView render thread, so the capture callback is
     * invoked off the UI thread.
     */
    private GLSurfaceView.Renderer renderer = new GLSurfaceView.Renderer() {
        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
            Logger.debug(TAG, "onSurfaceCreated");
            player.onSurfaceCreated(gl10);
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
            Logger.debug(TAG, "onSurfaceChanged");
            player.setViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl10) {

            player.drawFrame();

            gl10.glFlush();

            if (capture) {
                int w = mPlayView.getWidth();
                int h = mPlayView.getHeight();

                DebugLog.debug("capture", String.format("", w, h));

                int screenshotSize = w * h;

                // Four bytes per RGBA pixel; for example, a 720 by 1280 view needs 921600 pixels,
                // which is 3686400 bytes.
                ByteBuffer bb = ByteBuffer.allocateDirect(screenshotSize * 4);
                bb.order(ByteOrder.nativeOrder());
                gl10.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, bb);
                int pixelsBuffer[] = new int[screenshotSize];
                bb.asIntBuffer().get(pixelsBuffer);
                // 负步长写入,把OpenGL自下而上的行序翻转过来
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                // Example with w = 2 and h = 2: the offset is 2, so the first bitmap row takes
                // pixels 2 and 3 and the second takes 0 and 1.
                bitmap.setPixels(pixelsBuffer, screenshotSize - w, -w, 0, 0, w, h);

                short sBuffer[] = new short[screenshotSize];
                ShortBuffer sb = ShortBuffer.wrap(sBuffer);
                bitmap.copyPixelsToBuffer(sb);

                // Making created bitmap (from OpenGL points) compatible with
                // Android bitmap
                for (int i = 0; i < screenshotSize; ++i) {
                    short v = sBuffer[i];
                    // Swaps the low and high 5-bit fields and keeps the middle 6 bits, which
                    // exchanges red and blue. On a little-endian device the native-order ints hold
                    // RGBA bytes with red lowest, so setPixels had read red and blue in swapped
                    // places. Example: 0xF800 becomes 0x001F; masking before the shift drops the
                    // sign bits of the negative short.
                    sBuffer[i] = (short) (((v & 0x1f) << 11) | (v & 0x07e0) | ((v & 0xf800) >> 11));
                }
                ((Buffer) sb).rewind();
                bitmap.copyPixelsFromBuffer(sb);

                capture = false;
                // The ARGB_8888 copy goes to the callback; the RGB_565 working bitmap is not
                // passed on.
                Bitmap target = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (callback != null) {
                    callback.onResult(target);
                }
            }

        }
    };

    private boolean isPause = false;

    public boolean isPause() {
        return isPause;
    }

    /**
     * Does nothing unless the player is playing; in audio mode it also stops the data-saving timer
     * and the icon animation.
     */
    public void close() {
        if (player != null && player.isPlaying()) {
            player.stop();
            pausePlayView();
            isPause = true;
            if (getMode() == VideoController.MODE_AUDIO) {
                pauseSaveFlow();
                stopAudioModeAnim();
            }
        }
    }

    public void pause() {
        close();
    }

    /**
     * Unlike pause, this also removes the download limit set by open(source).
     */
    public void pausePlay() {
        DownloadLimiter.clearLimit();
        pause();
    }

    /**
     * Goes through open(), so the sources are rebuilt from the current room data and retries start
     * over.
     */
    public void resumePlayFromPause() {
        isPause = false;
        open();
    }

    /**
     * Clears the download limit and resets the data-saving tip along with releasing the player.
     */
    public void release() {
        DownloadLimiter.clearLimit();
        if (player != null) {
            player.release();
        }
        stopSaveFlow();
    }

    private TextView save_flow;
    /**
     * Timeout per attempt, indexed by retry from 0 to 2; the error and completion handlers never
     * read an index above 2 because they check retry before using it.
     */
    private int[] timeouts = new int[]{10, 6, 10};

    private boolean hasSendKPI = false;
    private boolean hasSendFail = false;

    private int roomtype = ROOM_LIVEROOM;

    /**
     * When false (between onPause and onResume), onPrepared skips showing the audio-mode tip.
     */
    private volatile boolean visible = true;

    public SaveFlowListener getSaveFlowListener() {
        return saveFlowListener;
    }

    public void setSaveFlowListener(SaveFlowListener saveFlowListener) {
        this.saveFlowListener = saveFlowListener;
    }

    PlayerListener playerListener;
    private SaveFlowListener saveFlowListener;
    /**
     * Stays -1 until open(source) stores the elapsed-realtime time of the latest attempt.
     */
    private long start = -1l;

    public interface PlayerListener {
        void onPlaying();

        void onLoading();

        void onError();
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public int getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(int roomtype) {
        this.roomtype = roomtype;
    }

    public RoomListener getWeekNetTisListener() {
        return weekNetTisListener;
    }

    public void setWeekNetTisListener(RoomListener weekNetTisListener) {
        this.weekNetTisListener = weekNetTisListener;
    }

    private RoomListener weekNetTisListener;

}
