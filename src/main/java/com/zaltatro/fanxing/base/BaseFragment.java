/*
 * Fragments join a static list on attach and leave it on detach; dispatchKeyDown walks that list
 * so the host activity can offer keys to them. Between onCreate and onDestroy each fragment is
 * registered with EventRegistration and listens to GlobalUser's info changes, reloading its data
 * while still alive. Navigation helpers forward to the host only when it is FXEntranceActivity and
 * do nothing otherwise. Receivers registered through the fragment are tracked and unregistered on
 * destroy.
 */
package com.zaltatro.fanxing.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.fanxing.base.entity.KGLoginSuccessEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entrance.activity.FXEntranceActivity;
import com.zaltatro.fanxing.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's fragment: its host activity as context and activity, the main fragment container's
 * services (open a fragment over the home, the home, the red dot, the menu), login checks, the
 * back key routed from the host, broadcast receivers released with it, and EventBus delivery of
 * its onEvent* handlers.
 */
public class BaseFragment extends Fragment
{
  /**
   * Shared by every activity and kept in attach order; dispatchKeyDown filters it by host.
   */
  private static final List<BaseFragment> attached = new ArrayList<BaseFragment>();

  protected Context context;
  protected Activity activity;

  private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
  private final Runnable userInfoListener = new Runnable()
  {
    @Override
    public void run()
    {
      // Info can change while the fragment is detached or its screen is finishing, and then
      // nothing is reloaded.
      if (isAlive())
        onUserInfoChanged();
    }
  };

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    this.activity = activity;
    // Both fields stay set after detach. registerBroadcastReceiver dereferences activity, so it
    // needs onAttach to have run first.
    this.context = activity;
    attached.add(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    EventRegistration.register(this);
    GlobalUser.addUserInfoListener(userInfoListener);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    EventRegistration.unregister(this);
    GlobalUser.removeUserInfoListener(userInfoListener);
    // A copy is iterated because each unregister removes the receiver from the list.
    for (BroadcastReceiver receiver : new ArrayList<BroadcastReceiver>(receivers))
      unregisterBroadcastReceiver(receiver);
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
    attached.remove(this);
  }

  /** Opens the fragment over the home of the main fragment container. */
  public void startFragment(Class<? extends Fragment> fragmentClass, Bundle args)
  {
    FXEntranceActivity container = getMainFragmentContainer();
    if (container != null)
      container.startFragment(fragmentClass, args);
  }

  /** Returns to the home of the main fragment container. */
  public void showMainFragment()
  {
    FXEntranceActivity container = getMainFragmentContainer();
    if (container != null)
      container.showMainFragment();
  }

  /** The main fragment container hosting this fragment, null in another screen. */
  public FXEntranceActivity getMainFragmentContainer()
  {
    // Null whenever the host is another activity or the fragment is detached, which makes the
    // forwarding helpers below do nothing.
    return getActivity() instanceof FXEntranceActivity ? (FXEntranceActivity) getActivity() : null;
  }

  /** The fragment of the container's menu, null in another screen. */
  public BaseFragment getCurrentMenuFragment()
  {
    FXEntranceActivity container = getMainFragmentContainer();
    return container == null ? null : container.getMenuFragment();
  }

  public boolean isMenuOpen()
  {
    FXEntranceActivity container = getMainFragmentContainer();
    return container != null && container.isMenuOpen();
  }

  public void hideMenu(boolean animate)
  {
    FXEntranceActivity container = getMainFragmentContainer();
    if (container != null)
      container.hideMenu(animate);
  }

  /**
   * True when the user is logged in to the app. Otherwise a signed-in account is logged in, and
   * without one the login dialog is shown when asked for.
   */
  public boolean checkLogin(boolean showDialog)
  {
    if (GlobalUser.isLogin())
      return true;
    // Three outcomes: a logged-in user gives true. A GlobalUser account id above 0 starts tryLogin
    // but still returns false. Otherwise the dialog shows only when showDialog is true.
    if (GlobalUser.getKugouId() > 0)
      GlobalUser.tryLogin(context);
    else if (showDialog)
      showLoginDialog(null);
    return false;
  }

  /** Asks the user to sign in (the message, or the default); OK opens the sign-in screen. */
  public void showLoginDialog(String message)
  {
    // A detached fragment shows nothing.
    if (getActivity() == null)
      return;
    DialogUtil.showDialog(getActivity(), message != null ? message : "尚未登录，请先登录", "登录", "取消",
        new DialogUtil.DialogCallback()
        {
          @Override
          public void onConfirm(Dialog dialog)
          {
            dialog.dismiss();
            // The intent is built from the context field set in onAttach.
            startActivity(new Intent(context, KgUserLoginAndRegActivity.class));
          }

          @Override
          public void onCancel(Dialog dialog)
          {
            dialog.dismiss();
          }
        });
  }

  public void showTip(String text)
  {
    if (context != null)
      ToastUtils.show(context, text);
  }

  /** True while the fragment is attached to a screen that is not finishing. */
  public boolean isAlive()
  {
    // getActivity is null after detach, so it is tested first.
    return getActivity() != null && isAdded() && !isRemoving() && !getActivity().isFinishing();
  }

  protected boolean hasTitleBar()
  {
    return true;
  }

  /** Called when the fragment is shown again in its container (back from a fragment over it). */
  public void onFragmentResume()
  {
  }

  /** Called when GlobalUser's info has changed; by default the fragment loads its data again. */
  protected void onUserInfoChanged()
  {
    onLoadData();
  }

  /** Loads the fragment's data (again). */
  protected void onLoadData()
  {
  }

  /** A key routed from the host activity; true when consumed. */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return false;
  }

  /** Where the user came from, for statistics; 0 when unknown. */
  public int getFragmentSourceType()
  {
    return 0;
  }

  /** Registers the receiver with the host; it is unregistered at the latest when this is destroyed. */
  public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter)
  {
    // The receiver is registered on the host activity, not the fragment, and is tied to this
    // fragment's lifetime only through the list.
    activity.registerReceiver(receiver, filter);
    receivers.add(receiver);
  }

  public void unregisterBroadcastReceiver(BroadcastReceiver receiver)
  {
    // Receivers not registered here, or already unregistered, are ignored, so a second call does
    // nothing.
    if (receivers.remove(receiver))
      activity.unregisterReceiver(receiver);
  }

  /** The account has signed in; a fragment that logs in to the app overrides this. */
  public void onEventMainThread(KGLoginSuccessEvent event)
  {
  }

  /** Routes a key of the host to its visible fragments, the latest first; true when one consumed it. */
  public static boolean dispatchKeyDown(Activity host, int keyCode, KeyEvent event)
  {
    // Iterates over a reversed copy, so the latest attached fragment answers first and changes to
    // the list made by a handler do not disturb the loop.
    List<BaseFragment> fragments = new ArrayList<BaseFragment>(attached);
    java.util.Collections.reverse(fragments);
    // Fragments of other activities and hidden ones are skipped; the first fragment that returns
    // true ends the walk.
    for (BaseFragment fragment : fragments)
      if (fragment.getActivity() == host && fragment.isVisible() && fragment.onKeyDown(keyCode, event))
        return true;
    return false;
  }
}
