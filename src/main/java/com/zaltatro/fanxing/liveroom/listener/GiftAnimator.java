/*
 * Queues gift plays and shows them one at a time in an attached layer. play adds to a synchronized
 * queue from any thread and posts next to the main handler. playNext takes the head only when
 * nothing is playing and a layer is attached. It shows the picture, message and amount with a
 * half-second zoom-in, then posts end after PLAY_MILLIS; end hides the views and starts the next
 * play. Plays queued before attachView wait until it posts next, and release cancels everything
 * still pending.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.utils.ConnectionChecks;

import java.util.LinkedList;

/**
 * Plays gift animations in the live room's gift layer, one after another: the gift's package
 * picture with the message ("A送给B:N个gift") in the middle of the layer and the amount in its top
 * part (play_gift_top_layout / liveroom_gift_amount), for PLAY_MILLIS each. play may be called from
 * any thread; the views change on the main thread.
 */
public class GiftAnimator
{
  public static final long PLAY_MILLIS = 3000;

  /**
   * One instance for the whole process; the context passed to getInstance is never kept.
   */
  private static GiftAnimator instance;

  /**
   * One queued play. Of play's arguments only the url, amount and message are kept.
   */
  private static class Play
  {
    String url;
    int num;
    String message;
  }

  /**
   * A main-looper handler, so every view change runs on the main thread whichever thread called
   * play.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final LinkedList<Play> queue = new LinkedList<Play>();
  private ViewGroup layer;
  private View topLayout;
  private TextView amountText;
  private View giftView;
  private ImageView giftImage;
  private TextView messageText;
  private CacheImageLoader imageLoader;
  /**
   * Read and written only in code run on the main thread (playNext, end, release), so unlike queue
   * it takes no lock.
   */
  private boolean playing;

  private final Runnable next = new Runnable()
  {
    @Override
    public void run()
    {
      playNext();
    }
  };

  /**
   * Runs PLAY_MILLIS after a play starts. It clears playing before calling playNext, because
   * playNext returns early while playing is set.
   */
  private final Runnable end = new Runnable()
  {
    @Override
    public void run()
    {
      giftView.clearAnimation();
      giftView.setVisibility(View.GONE);
      topLayout.setVisibility(View.GONE);
      playing = false;
      playNext();
    }
  };

  /**
   * Synchronized, so two threads asking at once cannot create two instances.
   */
  public static synchronized GiftAnimator getInstance(Context context)
  {
    if (instance == null)
      instance = new GiftAnimator();
    return instance;
  }

  /** Plays in the layer (a FrameLayout holding play_gift_top_layout); on the main thread. */
  public void attachView(View view)
  {
    Context context = view.getContext();
    layer = (ViewGroup) view;
    topLayout = view.findViewById(R.id.play_gift_top_layout);
    amountText = (TextView) view.findViewById(R.id.liveroom_gift_amount);
    // A new loader on every attach; release cancels its pending loads.
    imageLoader = new CacheImageLoader(context, "giftanim");

    // The picture-and-message box is built in code and centred in the layer. It starts GONE and is
    // reused for every play.
    LinearLayout box = new LinearLayout(context);
    box.setOrientation(LinearLayout.VERTICAL);
    box.setGravity(Gravity.CENTER_HORIZONTAL);
    int size = ConnectionChecks.dip2px(context, 96);
    giftImage = new ImageView(context);
    giftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    box.addView(giftImage, new LinearLayout.LayoutParams(size, size));
    messageText = new TextView(context);
    messageText.setTextColor(0xFFFFFFFF);
    messageText.setShadowLayer(2, 1, 1, 0xFF249EF6);
    messageText.setGravity(Gravity.CENTER);
    box.addView(messageText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    box.setVisibility(View.GONE);
    layer.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    giftView = box;
    // Starts any plays that were queued before the layer was attached.
    handler.post(next);
  }

  /**
   * Queues a play of the package at zipUrl (type 3: the package's picture; giftCount: its frames,
   * one picture in every package the server gives) for num gifts with the message.
   */
  public void play(int type, String zipUrl, int num, String message, int giftCount, String senderName)
  {
    Play play = new Play();
    play.url = zipUrl;
    play.num = num;
    play.message = message;
    synchronized (queue)
    {
      queue.add(play);
    }
    // Posted rather than called, so playNext always runs on the main thread. Extra posts while a
    // play is showing stop at the playing check.
    handler.post(next);
  }

  /** Stops playing, drops the waiting plays and leaves the layer; on the main thread. */
  public void release()
  {
    // Removes the pending next and end runnables, so a play in progress never reaches end; that is
    // why playing is cleared by hand below.
    handler.removeCallbacksAndMessages(null);
    synchronized (queue)
    {
      queue.clear();
    }
    // Without an attached layer there are no views to reset.
    if (layer != null)
    {
      giftView.clearAnimation();
      layer.removeView(giftView);
      topLayout.setVisibility(View.GONE);
      imageLoader.cancelAll();
    }
    layer = null;
    playing = false;
  }

  private void playNext()
  {
    // layer is null before attachView and after release; plays queued then wait in the queue.
    if (playing || layer == null)
      return;
    Play play;
    synchronized (queue)
    {
      play = queue.poll();
    }
    if (play == null)
      return;
    playing = true;
    // The old picture is cleared first so the previous gift does not show while the new one loads.
    giftImage.setImageDrawable(null);
    imageLoader.displayImage(play.url, giftImage);
    messageText.setText(play.message);
    amountText.setText("x" + play.num);
    topLayout.setVisibility(View.VISIBLE);
    giftView.setVisibility(View.VISIBLE);

    AnimationSet show = new AnimationSet(true);
    // Grows from 30% to full size around the box's centre while fading in over 500 ms; the box
    // then stays shown until end.
    show.addAnimation(new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f));
    show.addAnimation(new AlphaAnimation(0f, 1f));
    show.setDuration(500);
    giftView.startAnimation(show);
    handler.postDelayed(end, PLAY_MILLIS);
  }
}
