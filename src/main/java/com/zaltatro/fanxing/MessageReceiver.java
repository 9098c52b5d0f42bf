/*
 * Listens on the push channel and turns each incoming push into either a red-dot event or a
 * live-start notification, and reports the result of each message pull as a statistic. A single
 * static listener serves all callers. register and unregister pass registerInternal and
 * unregisterInternal to MethodTracer by name, so those methods must keep their exact names and
 * stay public static with no arguments. onReceiveMessage reads the JSON "type" and routes to
 * notifyUpdateMessage, again by name, or to showNotification, which parses the same JSON a second
 * time for the room and the text.
 */
package com.zaltatro.fanxing;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.invoke.MethodTracer;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.push.PushConstants;
import com.zaltatro.common.push.PushCallback;
import com.zaltatro.common.push.entity.PushMessage;
import com.zaltatro.common.service.util.PushService;
import com.zaltatro.fanxing.base.entity.UpdateRedDotEvent;
import com.zaltatro.fanxing.liveroom.activity.LiveRoomActivity;
import com.zaltatro.fanxing.starinterview.activity.StarInterviewLiveRoomActivity;
import com.zaltatro.fanxing.stats.StatSender;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver
{
  private static final String TAG = "MessageReceiver";
  private static PushCallback.PushListener listener = new PushCallback.PushListener()
  {
    public void onReceiveMessages(PushMessage[] messages)
      throws RemoteException
    {
    }

    public void onReceiveMessage(String msgObject, String sendNumber)
      throws RemoteException
    {
      // Stays -1 when the payload is not valid JSON or has no "type". Since -1 is neither a system
      // type nor a start-play type, such a message is dropped after its stack trace is printed.
      int msgType = -1;
      try
      {
        JSONObject msgsObject = new JSONObject(msgObject);
        msgType = msgsObject.optInt("type", -1);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // System types are checked first and end the handling. For example, type 3 posts the red-dot
      // update and returns, while type 5 fails this test and goes on to the start-play check.
      if (MessageReceiver.isSystemMsg(msgType))
      {
        // invokes the static method of this class by its name
        MethodTracer.call(MessageReceiver.class.getCanonicalName(), "notifyUpdateMessage");
        return;
      }
      // Types 5 to 8 pass here, but showNotification builds a notice only for 5 and 7. A null
      // application context skips the notice without any report.
      if (MessageReceiver.isStartPlayMsg(msgType))
      {
        Context context = KGCommonApplication.getContext();
        if (context != null)
          MessageReceiver.showNotification(context, msgObject);
      }
    }

    public void onPullFinished(boolean result)
      throws RemoteException
    {
      // Both outcomes report stat type 100117 and differ only in going through sendStat or
      // sendStatLegacy. StatTypeRequest then sends 100117 only when stats are enabled and the
      // sample check passes.
      if (result)
      {
        DebugLog.debug("Statistics", "拉取消息成功");
        StatSender.sendStat(KGCommonApplication.getContext(), 100117);
        return;
      }
      DebugLog.debug("Statistics", "拉取消息失败");
      StatSender.sendStatLegacy(KGCommonApplication.getContext(), 100117);
    }
  };
  /**
   * Fetched from the context on the first notification and reused after that.
   */
  private static NotificationManager notificationManager;

  private static boolean isStartPlayMsg(int type)
  {
    boolean startPlay = false;
    if ((type >= 5) && (type <= 8))
      startPlay = true;
    return startPlay;
  }

  /**
   * Traced through the branches: 1 to 4 give true. Zero, negatives (including the -1 parse
   * default) and 5 to 8 give false. Above 8, every type gives true except 21; for example, 9 is
   * true and 21 is false.
   */
  private static boolean isSystemMsg(int type)
  {
    boolean system = false;
    if ((type < 1) || (type > 4))
    {
      if (type <= 8)
        return system;
    }
    if (type != 21)
      system = true;
    return system;
  }

  private static void showNotification(Context ctx, String messageObject)
  {
    // The empty defaults mean that a JSON failure leaves roomId empty, and the isEmpty check below
    // then shows nothing.
    String roomId = "";
    String alert = "";
    int type = 0;
    try
    {
      JSONObject msgsObject = new JSONObject(messageObject);
      roomId = msgsObject.optString(
              "roomId");
      alert = msgsObject.optString("alert", "");
      type = msgsObject.optInt("type", -1);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    if (notificationManager == null)
      notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = new Notification(R.drawable.fx_ic_notification, ctx.getString(R.string.app_name), System.currentTimeMillis());
    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    notification.defaults = Notification.DEFAULT_LIGHTS;
    if (!TextUtils.isEmpty(roomId))
    {
      String contentTitle = "开播通知";
      String contentText = "TA开播了,来看看吧";
      if (!TextUtils.isEmpty(alert))
        contentText = alert;
      Intent notificationIntent = new Intent();
      // Type 7 opens StarInterviewLiveRoomActivity and type 5 opens LiveRoomActivity, both with
      // the room id under "KEY_ROOMID". Types 6 and 8 return here without notifying.
      if (type == 7)
      {
        notificationIntent.setClass(ctx, StarInterviewLiveRoomActivity.class);
        notificationIntent.putExtra("KEY_ROOMID", roomId);
      }
      else if (type == 5)
      {
        notificationIntent.setClass(ctx, LiveRoomActivity.class);
        notificationIntent.putExtra("KEY_ROOMID", roomId);
      }
      else
      {
        return;
      }
      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // roomId must parse as a decimal int, because it is both the request code and the
      // notification id. A later notice for the same room therefore replaces the earlier one, and
      // FLAG_UPDATE_CURRENT refreshes the stored intent extras.
      PendingIntent contentIntent = PendingIntent.getActivity(ctx, Integer.parseInt(roomId), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      notification.setLatestEventInfo(ctx, contentTitle, contentText, contentIntent);
      notificationManager.notify(Integer.parseInt(roomId), notification);
    }
  }

  public static void register()
  {
    MethodTracer.post(MessageReceiver.class.getCanonicalName(), "registerInternal");
  }

  public static void unregister()
  {
    MethodTracer.post(MessageReceiver.class.getCanonicalName(), "unregisterInternal");
  }

  public static void registerInternal()
  {
    PushService.registerListener(PushConstants.CHANNEL, listener);
    DebugLog.debug("MessageReceiver", "registerInternal");
  }

  public static void unregisterInternal()
  {
    // The listener is removed by channel alone, without passing the listener object.
    PushService.unregisterListener(PushConstants.CHANNEL);
  }

  public static void notifyUpdateMessage()
  {
    // Subscribers to UpdateRedDotEvent on the default EventBus receive the "SHOW_RED_DOT" value.
    // The event carries nothing from the push payload.
    UpdateRedDotEvent event = new UpdateRedDotEvent("SHOW_RED_DOT");
    EventBus.getDefault().post(event);
    DebugLog.debug("MessageReceiver", "notifyUpdateMessage");
  }
}
