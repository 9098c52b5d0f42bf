/*
 * Decides from the SIM's operator code whether the user is on one carrier's network. It compares
 * against a fixed list of operator codes and returns false whenever no answer can be had.
 */
package com.zaltatro.common.business.unicom;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zaltatro.common.app.KGCommonApplication;

/**
 * China Unicom subscribers, who are told about their data plan before the live room uses the
 * mobile network.
 */
public class UnicomHelper
{
  /** The mobile network codes (MCC + MNC) of China Unicom. */
  private static final String[] UNICOM_OPERATORS = {"46001", "46006", "46009"};

  /** True when the SIM card belongs to China Unicom. */
  public static boolean isUnicomUser()
  {
    Context context = KGCommonApplication.getContext();
    // Returns false before the application has stored its context.
    if (context == null)
      return false;
    TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // A missing telephony service leaves operator null, and a null or empty operator matches no
    // entry, so the result is false.
    String operator = telephony == null ? null : telephony.getSimOperator();
    for (String unicom : UNICOM_OPERATORS)
      if (unicom.equals(operator))
        return true;
    return false;
  }
}
