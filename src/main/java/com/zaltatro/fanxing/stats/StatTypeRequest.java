/*
 * Decides by stat type whether a record may be sent when stats are not unlimited. 100101 and
 * 100118 to 100121 need only UserSession.isStatsEnabled. 100102 to 100117 also need
 * NetworkTypes.isSampled(10.0F). Every other type returns false. For example, the 100117 pull
 * result from MessageReceiver is sent only when both checks pass.
 */
package com.zaltatro.fanxing.stats;

import android.content.Context;

import com.zaltatro.common.session.UserSession;
import com.zaltatro.common.utils.NetworkTypes;

public class StatTypeRequest extends BaseStatRequest
{
  public StatTypeRequest(Context context, StatData data)
  {
    super(context, data);
  }

  protected boolean checkSendCondition()
  {
    switch (requestData.type)
    {
      case 100118:
      case 100119:
      case 100120:
      case 100121:
        return UserSession.isStatsEnabled();
      case 100101:
        return UserSession.isStatsEnabled();
      case 100102:
      case 100103:
      case 100104:
      case 100105:
      case 100106:
      case 100107:
      case 100108:
      case 100109:
      case 100110:
      case 100111:
      case 100112:
      case 100113:
      case 100114:
      case 100115:
      case 100116:
      case 100117:
        return (UserSession.isStatsEnabled()) && (NetworkTypes.isSampled(10.0F));
    }
    return false;
  }
}
