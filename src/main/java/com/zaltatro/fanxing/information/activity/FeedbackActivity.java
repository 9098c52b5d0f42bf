/*
 * Passes its fixed default title to SimpleScreenActivity, which does all the work.
 */
package com.zaltatro.fanxing.information.activity;

import com.zaltatro.fanxing.base.SimpleScreenActivity;

/**
 * The report and feedback screen (photoId).
 */
public class FeedbackActivity extends SimpleScreenActivity
{
  public FeedbackActivity()
  {
    super("举报");
  }
}
