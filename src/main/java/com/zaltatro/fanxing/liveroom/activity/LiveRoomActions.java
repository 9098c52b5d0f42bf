/*
 * Static helpers the live room calls for actions about its current star: notice subscriptions,
 * following, muting and kicking viewers, opening the mall, the live notification and the room's
 * greeting messages. Most read the star from LiveRoomConfig.roomInfo's mm info. Results are
 * reported only as toasts or as LiveRoomActionEvent, SocketMessageEvent or MiddleLayoutEvent posts
 * on the default EventBus, and protocol results arrive later in callbacks. State is shared through
 * LiveRoomConfig: roomInfo, roomId, headImagePath, headImageSaved and notificationDisabled. The
 * intended order is resetStarState to clear headImageSaved, then prepareRoom, whose loadHeadImage
 * sets it again so that showLiveNotification can use the saved head image as its icon.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.zaltatro.common.entity.KGNotificationInfo;
import com.zaltatro.common.notification.NotificationTypeManager;
import com.zaltatro.common.notify.NotificationHelper;
import com.zaltatro.common.service.util.PushService;
import com.zaltatro.common.utils.BitmapUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.common.volley.VolleyError;
import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.common.volley.toolbox.ImageLoader;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.livehall.activity.ListAboutMeActivity;
import com.zaltatro.fanxing.livehall.callback.ResultCallback;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.liveroom.entity.MiddleLayoutEvent;
import com.zaltatro.fanxing.liveroom.entity.WebUser;
import com.zaltatro.fanxing.mall.MallActivity;
import com.zaltatro.fanxing.pro.ban.BanProtocol;
import com.zaltatro.fanxing.pro.ban.UnbanProtocol;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.imp.FollowProtocol;
import com.zaltatro.fanxing.pro.imp.notice.GetSubscribeStateProtocol;
import com.zaltatro.fanxing.pro.imp.notice.SetSubscribeProtocol;
import com.zaltatro.fanxing.socket.SocketMessageBuilder;
import com.zaltatro.fanxing.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.util.DialogUtil;
import com.zaltatro.fanxing.utils.NetworkChecker;
import com.zaltatro.fanxing.utils.StringUtils;
import com.zaltatro.proto.show.Fplayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomActions
{
    /**
     * Returns the dialog DialogUtil builds. Confirm opens ListAboutMeActivity and closes the
     * dialog; cancel only closes it.
     */
    public static Dialog showNoticeLimitDialog(final Activity activity)
    {
        return DialogUtil.showDialog(activity,
                "最多只能设置30个开播通知，请删减后再重新添加", "去删除", "取消", new DialogUtil.DialogCallback()
                {
                    @Override
                    public void onConfirm(Dialog dialog)
                    {
                        // The extras ask the list activity for its "follow" type, titled with the
                        // navigation_i_followed string.
                        Intent followedIntent = new Intent(activity, ListAboutMeActivity.class);
                        followedIntent.putExtra(
                                "EXTRA_TITLE", activity.getString(R.string.navigation_i_followed));
                        followedIntent.putExtra("EXTRA_TYPE", "follow");
                        activity.startActivity(followedIntent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog)
                    {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Sends the star's private greeting by posting a CMD_CHAT SocketMessageEvent rather than
     * writing to a socket itself. An empty greeting sends nothing. Any exception from a missing
     * roomInfo, live data or mm info is caught and logged, so no message is sent.
     */
    public static void sendPrivateMessage()
    {
        try
        {
            String msg = LiveRoomConfig.roomInfo.getLiveData().getPrivateMesg();
            if (!TextUtils.isEmpty(msg))
            {
                String nick = LiveRoomConfig.roomInfo.getMmInfo().getNickName();
                // An empty nickname falls back to the fixed default literal, so the built message
                // always carries a name.
                if (TextUtils.isEmpty(nick)) {
                    nick = "主播";
                }
                String privateMsg = SocketMessageBuilder.buildPrivateMessage(LiveRoomConfig.roomId,
                        msg, LiveRoomConfig.roomInfo.getMmInfo().getUserId(), nick);

                EventBus.getDefault().post(new SocketMessageEvent(SocketMessageBuilder.CMD_CHAT, privateMsg));
            }
        }
        catch (Exception e)
        {
            DebugLog.logError("Chat", e.getMessage());
        }
    }

    /**
     * Unlike the private greeting, the board message is not run through SocketMessageBuilder; the
     * raw text is posted with command 99. An empty message, or an exception from missing room
     * info, posts nothing.
     */
    public static void sendBoardMessage()
    {
        try
        {
            String boardMsg = LiveRoomConfig.roomInfo.getLiveData().getPublicMesg();
            if (!TextUtils.isEmpty(boardMsg))
            {
                EventBus.getDefault().post(new SocketMessageEvent(99, boardMsg));
            }
        }
        catch (Exception e)
        {
            DebugLog.logError("Chat", e.getMessage());
        }
    }

    /**
     * Returns 0 when roomInfo or its mm info is missing, because the exception is swallowed.
     * loadSubscribeState, setNoticeSubscription and requestBan also treat 0 as "no star".
     */
    public static long getStarId()
    {
        long starId = 0L;
        try {
            starId = LiveRoomConfig.roomInfo.getMmInfo().getUserId();
        }
        catch (Exception e) {}
        return starId;
    }

    /**
     * Returns "" when the room info is missing. showLiveNotification relies on TextUtils.isEmpty
     * to skip that case.
     */
    public static String getStarNick()
    {
        String starNick = "";
        try {
            starNick = LiveRoomConfig.roomInfo.getMmInfo().getNickName();
        }
        catch (Exception e) {}
        return starNick;
    }

    /**
     * Runs only for a logged-in user in a room whose star id resolved to a non-zero value. It asks
     * for the SHOW notice subscription and posts LiveRoomActionEvent(0, 1 or 0). On failure it
     * only logs, so whatever state was last posted stays, for example resetRoomState's 0.
     */
    public static void loadSubscribeState(final Context context)
    {
        if (GlobalUser.isLogin())
        {
            long starId = 0L;
            try {
                starId = LiveRoomConfig.roomInfo.getMmInfo().getUserId();
            }
            catch (Exception e) {}

            if (starId != 0L)
            {
                GetSubscribeStateProtocol pro = new GetSubscribeStateProtocol(context);

                // The protocol takes an int id, so the long star id is cast; only ids up to
                // Integer.MAX_VALUE keep their value.
                pro.request((int)starId, Fplayer.NoticeType.SHOW,
                        new ResultCallback<Boolean>()
                        {
                            @Override
                            public void onSuccess(Boolean t)
                            {
                                // Encodes the Boolean as 1 or 0, the same values
                                // setNoticeSubscription posts as its action.
                                Integer subscribe = t ? 1 : 0;
                                EventBus.getDefault().post(new LiveRoomActionEvent(0, subscribe));
                            }

                            @Override
                            public void onFail(int code, String msg)
                            {
                                DebugLog.logError("GetSubscribeStateProtocal error");
                            }
                        });
            }
        }
    }

    /**
     * Sets (action 1) or cancels (action 0) the logged-in user's SHOW notice for the current star;
     * nothing happens when logged out or when the star id is 0. On success, LiveRoomActionEvent(0,
     * action) is posted for any action value, but only 0 and 1 get a toast. On failure only code
     * 13 is handled: it posts event 3 when the call came from a follow and event 2 otherwise.
     * Every other failure is silent.
     */
    public static void setNoticeSubscription(final Context context, final int action, final boolean fromFollow)
    {
        if (GlobalUser.isLogin())
        {
            long starId = 0L;
            try {
                starId = LiveRoomConfig.roomInfo.getMmInfo().getUserId();
            }
            catch (Exception e) {}

            if (starId != 0L)
            {
                SetSubscribeProtocol protocol = new SetSubscribeProtocol(context);
                // Capacity 1 because only the current star is ever sent.
                List<Integer> select = new ArrayList<Integer>(1);
                select.add(Integer.valueOf((int)starId));
                protocol.request(select, action, Fplayer.NoticeType.SHOW,
                        new SetSubscribeProtocol.Callback<Boolean>()
                {
                    @Override
                    public void onSuccess(Boolean t)
                    {
                        if (action == 0)
                        {
                            ToastUtils.show(context, "取消开播通知成功");
                        }
                        else if (action == 1)
                        {
                            // followUser passes fromFollow true after following the star, so this
                            // single centred toast stands for both the follow and the notice.
                            if (fromFollow) {
                                NetworkChecker.showToast(context, R.string.liveroom_follow_notice_success, Gravity.CENTER);
                            } else {
                                ToastUtils.show(context, "设置开播通知成功");
                            }
                        }

                        EventBus.getDefault().post(new LiveRoomActionEvent(0, Integer.valueOf(action)));
                    }

                    @Override
                    public void onFail(int code, String msg, ProtocolError errType)
                    {
                        // A failure carrying code 13 is the only one that posts an event; which
                        // event depends on fromFollow.
                        if (code == 13)
                        {
                            if (fromFollow)
                            {
                                EventBus.getDefault().post(new LiveRoomActionEvent(3, null));
                            }
                            else
                            {
                                EventBus.getDefault().post(new LiveRoomActionEvent(2, null));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts MallActivity with EXTRA_MALL_MAIN_TAB set to 2. The given context must be able to
     * start an activity.
     */
    public static void openMall(Context context)
    {
        Intent intent = new Intent(context, MallActivity.class);
        intent.putExtra("EXTRA_MALL_MAIN_TAB", 2);
        context.startActivity(intent);
    }

    /**
     * Follows (isfollow 1) or unfollows (isfollow 0) followedId for the logged-in fanxing id. When
     * the target is the room's star, success posts LiveRoomActionEvent(1, isfollow). Following the
     * star then chains into setNoticeSubscription, which shows its own toast, so the plain follow
     * toast is used only for other users. Failure shows the server's message.
     */
    public static void followUser(final Context context, final long followedId, final int isfollow)
    {
        FollowProtocol protocol = new FollowProtocol(context);
        protocol.request(GlobalUser.getFanxingId(), followedId, isfollow, new FollowProtocol.Callback()
        {
            @Override
            public void onSuccess()
            {
                // getStarId is read when the callback runs, not when the request was made, so the
                // comparison is against whichever star the room holds at that moment.
                if (followedId == LiveRoomActions.getStarId()) {
                    EventBus.getDefault().post(new LiveRoomActionEvent(1, Integer.valueOf(isfollow)));
                }
                if (isfollow == 1)
                {
                    if (followedId == LiveRoomActions.getStarId())
                    {
                        // With fromFollow true, a code 13 failure of the subscription posts event
                        // 3 instead of event 2.
                        LiveRoomActions.setNoticeSubscription(context, 1, true);
                    }
                    else
                    {
                        ToastUtils.show(context, context.getResources().getString(R.string.liveroom_follow_success));
                    }
                }
                else if (isfollow == 0)
                {
                    ToastUtils.show(context, context.getResources().getString(R.string.liveroom_cancel_follow_success));
                }
            }

            @Override
            public void onFail(int code, String msg, ProtocolError errType)
            {
                ToastUtils.show(context, msg);
            }
        });
    }

    /**
     * Collects the star id, the target's id and the numeric room id. An exception part-way leaves
     * the later values at 0, and the request is still sent with those values.
     */
    public static void unbanUser(final Context context, WebUser webUser)
    {
        UnbanProtocol cancelPro = new UnbanProtocol(context);

        long starId = 0L;
        long toId = 0L;
        long roomId = 0L;

        try {
            starId = LiveRoomConfig.roomInfo.getMmInfo().getUserId();
            toId = webUser.getUserId();
            roomId = StringUtils.toLong(LiveRoomConfig.roomId);
        }
        catch (Exception e) {}

        cancelPro.request(toId, starId, roomId, new UnbanProtocol.Callback()
        {
            @Override
            public void onSuccess()
            {
                ToastUtils.show(context, "解除禁言成功");
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(context, "解除禁言失败了~");
            }
        });
    }

    /**
     * Maps banType to the protocol's type and duration in seconds. banType 2 gives type 2 and
     * 3600; banType 1, or any other value, keeps the defaults type 1 and 300. Ids are gathered as
     * in unbanUser, and requestBan decides whether to send.
     */
    public static void banUser(final Context context, WebUser webUser, final int banType)
    {
        long starId = 0L;
        long toId = 0L;
        String toNickName = null;
        long roomId = 0L;
        int time = 300;
        int type = 1;

        try {
            starId = LiveRoomConfig.roomInfo.getMmInfo().getUserId();
            toId = webUser.getUserId();
            toNickName = webUser.getNickName();
            roomId = StringUtils.toLong(LiveRoomConfig.roomId);
        }
        catch (Exception e) {}

        // type 1 mutes for 5 minutes, type 2 kicks out for an hour
        if (banType == 1)
        {
            type = 1;
            time = 300;
        }
        else if (banType == 2)
        {
            type = 2;
            time = 3600;
        }

        requestBan(context, starId, toId, toNickName, roomId, time, type);
    }

    /**
     * Sends the ban only when every id is positive, the nickname is non-empty and the time is
     * positive; otherwise it returns silently with no toast. On success, type 2 also posts
     * MiddleLayoutEvent(7, null). Each outcome toast is picked by type.
     */
    private static void requestBan(final Context context, long starId, long toId, String toNickName, long roomId, int time, final int type)
    {
        // Example: when roomInfo is null, starId stays 0, the first test fails and no request is
        // made.
        if ((starId > 0L) && (toId > 0L) && (!TextUtils.isEmpty(toNickName)) && (roomId > 0L) && (time > 0))
        {
            BanProtocol protocol = new BanProtocol(context);

            protocol.request(toId, starId, roomId, time, toNickName, type, new BanProtocol.Callback()
            {
                @Override
                public void onSuccess()
                {
                    if (1 == type) {
                        ToastUtils.show(context, "禁言成功");
                    } else if (2 == type) {
                        ToastUtils.show(context, "踢人成功");
                        EventBus.getDefault().post(new MiddleLayoutEvent(7,
                                null));
                    }
                }

                @Override
                public void onFail(String msg)
                {
                    if (1 == type) {
                        ToastUtils.show(context, "禁言失败了~");
                    }
                    if (2 == type) {
                        ToastUtils.show(context, "踢人失败了~");
                    }
                }
            });
        }
    }

    /**
     * Shows or updates the star's notification unless notifications are disabled or the star's
     * nick is empty. The star's nick becomes the title, playing chooses between the live and the
     * ended content text, and the type is fixed at 5 both in PushService and in the info.
     * Exceptions from NotificationHelper are printed and not rethrown.
     */
    public static void showLiveNotification(boolean playing)
    {
        if (!LiveRoomConfig.notificationDisabled)
        {
            String name = getStarNick();

            if (!TextUtils.isEmpty(name))
            {
                // The type is set only when the manager reports a different one, so repeated calls
                // leave it alone.
                if (NotificationTypeManager.getInstance().getCurrentType() != 5) {
                    PushService.setNotificationType(5);
                }
                KGNotificationInfo info = new KGNotificationInfo();
                // headImageSaved is true only after loadHeadImage saved this star's image;
                // otherwise the icon path is the empty string instead of a file that may belong to
                // a previous star.
                if (LiveRoomConfig.headImageSaved) {
                    info.setIconPath(LiveRoomConfig.headImagePath);
                }
                else {
                    info.setIconPath("");
                }
                info.setType(5);
                info.setTitle(name);
                info.setContent(playing ? "正在直播" : "已下播");

                DebugLog.debug("Noti", "showNotification playing = " + playing +
                            " " + getStarNick());
                try {
                    // playing is passed to the helper as well as reflected in the content text.
                    NotificationHelper.getInstance().showNotification(info, playing);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void registerNotificationEvent(Context context)
    {
        if (!LiveRoomConfig.notificationDisabled)
        {
            DebugLog.debug("Noti", "registerNotificationEvent()");
        }
    }

    /**
     * The video has opened: the live notification is registered for it.
     */
    public static void onVideoOpen(Context context)
    {
        registerNotificationEvent(context);
    }

    /**
     * The bar of the live notification: shown as live while the video plays, as ended otherwise.
     */
    public static void setBottomBarVisible(boolean visible)
    {
        showLiveNotification(visible);
    }

    /**
     * A room's info has arrived: the notice switch goes back to off until prepareRoom loads the
     * user's subscription to this room's star.
     */
    public static void resetRoomState()
    {
        EventBus.getDefault().post(new LiveRoomActionEvent(0, Integer.valueOf(0)));
    }

    /**
     * The saved head image no longer stands for the room's star until prepareRoom saves the new
     * one.
     */
    public static void resetStarState()
    {
        LiveRoomConfig.headImageSaved = false;
    }

    /**
     * Loads what the room needs of the star once its info is known: the user's notice
     * subscription and the head image of the live notification.
     */
    public static void prepareRoom(Activity activity)
    {
        // Both loads are asynchronous and independent. loadHeadImage reads
        // LiveRoomConfig.roomInfo's mm info without catching exceptions, so room info must be set
        // before this call.
        loadSubscribeState(activity);
        loadHeadImage(activity);
    }

    /**
     * Shows the room's board message in the chat and the star's private greeting in the private
     * chat.
     */
    public static void prepareRoomExtras(Activity activity)
    {
        sendBoardMessage();
        sendPrivateMessage();
    }

    /**
     * Fetches the star's logo through a CacheImageLoader and saves it to
     * LiveRoomConfig.headImagePath. A successful save sets headImageSaved and posts
     * LiveRoomActionEvent(4). A bitmap can arrive in two ways: through the container returned at
     * once from the cache, or later through the listener. An empty logo URL loads nothing and
     * leaves headImageSaved as it was.
     */
    public static void loadHeadImage(final Context context)
    {
        CacheImageLoader imageLoader = new CacheImageLoader(context, "fanxing");
        String headUrl = LiveRoomConfig.roomInfo.getMmInfo().getUserLogo();

        if ((imageLoader != null) && (!TextUtils.isEmpty(headUrl)))
        {
            ImageLoader.ImageContainer container = imageLoader.get(headUrl, new ImageLoader.ImageListener()
            {
                // Network errors are ignored; only a later response without a bitmap shows a
                // toast.
                public void onErrorResponse(VolleyError error) {}

                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
                {
                    // Immediate responses are skipped here because the code after get saves the
                    // container's bitmap; handling them in both places would write the file twice.
                    if (!isImmediate)
                    {
                        if (response.getBitmap() == null)
                        {
                            ToastUtils.show(context, "加载头像失败");
                        }
                        else
                        {
                            // prepareFile in MODE_REPLACE is called on the path before every save.
                            FileUtil.prepareFile(LiveRoomConfig.headImagePath, FileUtil.MODE_REPLACE);

                            boolean success = BitmapUtil.saveBitmap(context,
                                    response.getBitmap(), LiveRoomConfig.headImagePath);

                            if (success)
                            {
                                // The flag is set only after saveBitmap reports success, so a
                                // failed save leaves it as resetStarState left it.
                                LiveRoomConfig.headImageSaved = true;
                                EventBus.getDefault().post(new LiveRoomActionEvent(4));
                            }
                        }
                    }
                }
            });

            // the image may already be cached and returned immediately
            if (container.getBitmap() != null)
            {
                // The cached path repeats the listener's steps: prepare the file, save, then set
                // the flag and post event 4.
                FileUtil.prepareFile(LiveRoomConfig.headImagePath, FileUtil.MODE_REPLACE);

                boolean success = BitmapUtil.saveBitmap(context, container.getBitmap(), LiveRoomConfig.headImagePath);

                if (success)
                {
                    LiveRoomConfig.headImageSaved = true;
                    EventBus.getDefault().post(new LiveRoomActionEvent(4));
                }
            }
        }
    }
}
