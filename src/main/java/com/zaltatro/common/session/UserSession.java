/*
 * Process-wide static session state: the signed-in user id and the user's mobile-network consent.
 */
package com.zaltatro.common.session;

/**
 * The signed-in account of the host and the user's network and statistics choices.
 */
public class UserSession
{
  private static long userId;
  private static boolean mobileNetworkAllowed;
  /**
   * Starts true, and this class has no setter for it.
   */
  private static boolean statsEnabled = true;

  /** The signed-in account id, 0 when nobody is signed in. */
  public static long getUserId()
  {
    return userId;
  }

  public static void setUserId(long id)
  {
    userId = id;
  }

  public static boolean isOnline()
  {
    // Always returns true.
    return true;
  }

  public static boolean isStatsEnabled()
  {
    return statsEnabled;
  }

  /** True once the user has agreed to use the mobile network. */
  public static boolean isMobileNetworkAllowed()
  {
    return mobileNetworkAllowed;
  }

  /**
   * Returns the same flag as isMobileNetworkAllowed.
   */
  public static boolean isNetworkLimitLifted()
  {
    return mobileNetworkAllowed;
  }

  public static void setMobileNetworkAllowed(boolean allowed)
  {
    mobileNetworkAllowed = allowed;
  }
}
