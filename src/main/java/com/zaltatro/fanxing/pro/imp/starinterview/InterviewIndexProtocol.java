/*
 * Fetches the star interview banner data for a user: request puts the id in a CGetInterviewIndex
 * message and sends it through BaseProtocol.send to the INTERVIEW_BANNER endpoint. It then
 * forwards the parsed SGetInterviewIndex, or the failure, to the caller's RequestCallback on the
 * main thread.
 */
package com.zaltatro.fanxing.pro.imp.starinterview;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.livehall.protocol.RequestCallback;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Fstarlane;

/**
 * The star interview shown on the home banner: its status, guest and title.
 */
public class InterviewIndexProtocol extends BaseProtocol
{
  public InterviewIndexProtocol(Context context)
  {
    super(context);
  }

  public void request(long fanxingId, final RequestCallback<Fstarlane.SGetInterviewIndex> callback)
  {
    // The same key picks the URL and labels the failure log line, and the listener's class makes
    // send parse the reply content as SGetInterviewIndex.
    send(ShowUrls.INTERVIEW_BANNER, UrlManager.getInstance().getUrl(ShowUrls.INTERVIEW_BANNER),
        Fstarlane.CGetInterviewIndex.newBuilder().setUserId(fanxingId).build(),
        new ProtocolListener<Fstarlane.SGetInterviewIndex>(Fstarlane.SGetInterviewIndex.class)
        {
          @Override
          public void onSuccess(Fstarlane.SGetInterviewIndex object)
          {
            callback.onSuccess(object);
          }

          @Override
          public void onFail(int code, String msg, ProtocolError errType)
          {
            // Only the code and text reach the caller; whether the failure was the network, the
            // server or bad data is lost here.
            callback.onFail(code, msg);
          }
        });
  }
}
