/*
 * Keeps the app's login in static fields and runs it in two server calls. tryLogin asks
 * LoginProtocol with the signed-in account id; its success stores fanxingId and calls
 * loadUserInfo, and that success builds userInfo, runs the queued callbacks and posts
 * LoginSuccessEvent. Any failure goes through loginFailed, which resets Logining and drops the
 * callbacks. Every user-info change, including a failure and clear, runs the registered listeners.
 */
package com.zaltatro.fanxing.base.global;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.common.entity.FxUserInfoEntity;
import com.zaltatro.common.session.UserSession;
import com.zaltatro.fanxing.base.entity.LoginSuccessEvent;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.imp.LoginProtocol;
import com.zaltatro.fanxing.pro.imp.UserInfoProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.proto.show.Fplayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The user of the app: the signed-in account (kugouId, from UserSession) and the app's own login
 * of it (fanxingId and user info, from the server). All calls on the main thread.
 */
public class GlobalUser
{
  /** True while tryLogin waits for the server. */
  public static boolean Logining = false;

  /**
   * Used only to post LoginSuccessEvent one message later, after the callbacks have run.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private static long fanxingId;
  private static FxUserInfoEntity userInfo;
  /**
   * Holds the callbacks of every tryLogin made during one login; that login runs each once, and a
   * failure drops them.
   */
  private static final List<Runnable> pendingCallbacks = new ArrayList<Runnable>();
  /**
   * A plain ArrayList, so a listener added twice runs twice, and each one stays until
   * removeUserInfoListener.
   */
  private static final List<Runnable> userInfoListeners = new ArrayList<Runnable>();

  /** The signed-in account id, 0 when no account is signed in. */
  public static long getKugouId()
  {
    return UserSession.getUserId();
  }

  /** The app's user id of the account, 0 before the app's own login. */
  public static long getFanxingId()
  {
    return fanxingId;
  }

  /** True when the app knows the user (its login gave the user's info). */
  public static boolean isFanxingUserExist()
  {
    return userInfo != null;
  }

  /** True when an account is signed in and logged in to the app. */
  public static boolean isLogin()
  {
    // Both ids must be positive; for example, an account id of 5 with fanxingId 0, before the
    // login answers, gives false.
    return getKugouId() > 0 && fanxingId > 0;
  }

  /** The user's info, null before the app's own login. */
  public static FxUserInfoEntity getUserInfo()
  {
    return userInfo;
  }

  public static void tryLogin(Context context)
  {
    tryLogin(context, null);
  }

  /**
   * Logs the signed-in account in to the app (login, then user info); after a successful login
   * the callback runs, then LoginSuccessEvent is posted. Nothing happens without a signed-in account.
   */
  public static void tryLogin(final Context context, Runnable callback)
  {
    final long kugouId = getKugouId();
    if (kugouId <= 0)
      return;
    // Queued before the Logining check, so a second call during a login still gets its callback
    // run by that login.
    if (callback != null)
      pendingCallbacks.add(callback);
    if (Logining)
      return;
    Logining = true;
    new LoginProtocol(context).request(kugouId, new ProtocolListener<Fplayer.SLogin>(Fplayer.SLogin.class)
    {
      @Override
      public void onSuccess(Fplayer.SLogin login)
      {
        // Another account signed in meanwhile, so this reply belongs to the old one and counts as
        // a failure.
        if (getKugouId() != kugouId)
        {
          loginFailed("account changed");
          return;
        }
        fanxingId = login.getFanxingId();
        // Logining stays true until the user info has arrived as well.
        loadUserInfo(context, true);
      }

      @Override
      public void onFail(int code, String msg, ProtocolError errType)
      {
        loginFailed(code + " " + msg);
      }
    });
  }

  /** Reloads the user's info from the server; listeners hear of the change. */
  public static void updateUserInfo(Context context)
  {
    if (isLogin())
      loadUserInfo(context, false);
  }

  /**
   * login true marks the call that finishes tryLogin; only then are Logining, the callbacks and
   * the event handled and a failure reported. A plain refresh that fails keeps the old info.
   */
  private static void loadUserInfo(Context context, final boolean login)
  {
    new UserInfoProtocol(context).request(fanxingId, new ProtocolListener<Fplayer.SGetUserInfo>(Fplayer.SGetUserInfo.class)
    {
      @Override
      public void onSuccess(Fplayer.SGetUserInfo info)
      {
        // clear ran while the request was out, so the reply is dropped and the listeners run
        // again.
        if (fanxingId <= 0)
        {
          loginFailed("logged out");
          return;
        }
        FxUserInfoEntity entity = new FxUserInfoEntity();
        entity.userId = info.getUserId();
        entity.nickName = info.getNickName();
        entity.userLogo = info.getUserLogo();
        entity.coin = info.getCoin();
        entity.richLevel = info.getRichLevel();
        userInfo = entity;
        if (login)
        {
          Logining = false;
          // Copied and cleared before running, so a callback that calls tryLogin starts a fresh
          // login instead of changing the list mid-loop.
          List<Runnable> callbacks = new ArrayList<Runnable>(pendingCallbacks);
          pendingCallbacks.clear();
          for (Runnable callback : callbacks)
            callback.run();
          // the event follows what the callbacks queued, so a screen that both waits for the
          // callback and listens for the event acts once
          mainHandler.post(new Runnable()
          {
            @Override
            public void run()
            {
              EventBus.getDefault().post(new LoginSuccessEvent());
            }
          });
        }
        notifyUserInfoListeners();
      }

      @Override
      public void onFail(int code, String msg, ProtocolError errType)
      {
        if (login)
          loginFailed(code + " " + msg);
      }
    });
  }

  private static void loginFailed(String reason)
  {
    Logger.info("GlobalUser", "login failed: " + reason);
    Logining = false;
    pendingCallbacks.clear();
    // the screens show the account without the app's login again (the menu's "get user info")
    notifyUserInfoListeners();
  }

  /** Forgets the app's login (the account signed out). */
  public static void clear()
  {
    fanxingId = 0;
    userInfo = null;
    // Lets the next tryLogin start at once, even with a request still out.
    Logining = false;
    pendingCallbacks.clear();
    notifyUserInfoListeners();
  }

  private static void notifyUserInfoListeners()
  {
    // Iterates over a copy, so a listener may add or remove listeners while they run.
    for (Runnable listener : new ArrayList<Runnable>(userInfoListeners))
      listener.run();
  }

  /** Runs the listener whenever the user's info changes (BaseFragment.onUserInfoChanged). */
  public static void addUserInfoListener(Runnable listener)
  {
    userInfoListeners.add(listener);
  }

  public static void removeUserInfoListener(Runnable listener)
  {
    userInfoListeners.remove(listener);
  }
}
