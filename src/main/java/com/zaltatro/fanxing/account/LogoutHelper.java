/*
 * Resets the session's user id to 0 and clears GlobalUser; the context is not used.
 */
package com.zaltatro.fanxing.account;

import android.content.Context;

import com.zaltatro.common.session.UserSession;
import com.zaltatro.fanxing.base.global.GlobalUser;

/**
 * What the app does when the account signs out: the account and the app's login are forgotten.
 */
public class LogoutHelper
{
  public void onLogout(Context context)
  {
    UserSession.setUserId(0);
    GlobalUser.clear();
  }
}
