/*
 * Shows gift animations in the live room by attaching a shared GiftAnimator to this fragment's
 * layout and feeding it gift events from the socket. Views are bound in onViewCreated, and
 * onActivityCreated then gets the animator and attaches it, so the layout field is already set by
 * then. A socket event with command 601 has its JSON "content" object turned into a caption such
 * as "A送给主播:5个花". That caption goes through showGiftAnimation, which looks up the gift zip and
 * asks the animator to play it. The animator is released on detach.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.util.ImageUrlUtil;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.liveroom.listener.GiftAnimator;
import com.zaltatro.fanxing.liveroom.listener.GiftDataManager;
import com.zaltatro.fanxing.liveroom.widget.StrokeTextView;
import com.zaltatro.fanxing.socket.entity.SocketMessageEvent;
import com.zaltatro.proto.show.Fgift;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomPlayGiftAnimationFragment extends BaseFragment {

    private GiftAnimator giftAnimator;
    private View playGiftLayout, playGiftTopLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_liveroom_play_gift_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 播放礼物动画
        giftAnimator = GiftAnimator.getInstance(context);
        // playGiftLayout is set by bindViews in onViewCreated, which runs before
        // onActivityCreated, so a non-null view is attached here.
        giftAnimator.attachView(playGiftLayout);
    }

    @Override
    public void onDetach() {
        if (giftAnimator != null) {
            // The null check covers a detach that happens before onActivityCreated ever assigned
            // the animator.
            giftAnimator.release();
        }
        super.onDetach();
    }

    private void bindViews(View view) {
        playGiftLayout = view.findViewById(R.id.play_gift_layout);
        playGiftTopLayout = view.findViewById(R.id.play_gift_top_layout);
        playGiftLayout.setVisibility(View.VISIBLE);
        playGiftTopLayout.setVisibility(View.GONE);

        StrokeTextView amountText = (StrokeTextView) view.findViewById(R.id.liveroom_gift_amount);
        amountText.setStrokeColor("#249ef6");
    }

    /**
     * 播放礼物动画
     * 
     * @param giftid 礼物ID
     * @param num 数量
     * @param sendGiftMsg 礼物信息
     * @param senderName 赠送者
     */
    public void showGiftAnimation(int giftid, int num, String sendGiftMsg, String senderName) {
        // The lookup key is "giftid_num", and any count below 50 collapses to 1: gift 12 with num
        // 10 gives "12_1", while num 99 gives "12_99". If no zip matches the key, nothing is
        // played.
        Fgift.MGiftZip info = GiftDataManager.getInstance(context)
                .getGiftZip(String.format("%d_%d", giftid, (num < 50) ? 1 : num));
        if (info != null) {
            giftAnimator.play(3, ImageUrlUtil.buildUrl(info.getZipUrl()), num,
                    sendGiftMsg, getGiftCount(giftid), senderName);
        }
    }

    private int getGiftCount(int giftid) {
        return GiftDataManager.getInstance(context).getGiftCount(giftid);
    }

    public void onEventBackgroundThread(SocketMessageEvent event) {
        // Null events are ignored; the command and payload filtering happens in handleGiftMessage.
        if (event != null) {
            handleGiftMessage(event.cmd, event.msg);
        }
    }

    /**
     * 处理收到的对主播赠送礼物的消息
     */
    private void handleGiftMessage(int cmd, String jsMsg) {
        // Only non-empty payloads with command 601 are handled; everything else is dropped
        // silently.
        if (!TextUtils.isEmpty(jsMsg) && cmd == 601) {
            try {
                JSONObject content = new JSONObject(jsMsg).optJSONObject("content");
                if (content != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(content.optString("sendername")).append("送给");
                    String receiveName = content.optString("receivername");
                    long receiveId = content.optLong("receiverid");
                    long currentStar = LiveRoomActions.getStarId();
                    // 送给当前主播时，接收者显示为主播
                    if (receiveId == currentStar) {
                        receiveName = "主播";
                    }
                    // Missing fields read through opt* become "" or 0. For example, sender "A"
                    // sending 5 of "花" to the current star builds "A送给主播:5个花".
                    sb.append(receiveName).append(":").append(content.optInt("num")).append("个")
                            .append(content.optString("giftname"));
                    showGiftAnimation(content.optInt("giftid"), content.optInt("num"), sb.toString(),
                            content.optString("sendername"));
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and the message is dropped, so no animation plays for
                // it.
                Logger.error(e.getMessage());
            }
        }
    }
}
