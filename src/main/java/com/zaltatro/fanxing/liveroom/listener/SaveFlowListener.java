package com.zaltatro.fanxing.liveroom.listener;

import android.widget.TextView;

/**
 * The "saved data" label of the audio mode: the video view shows it, starts, stops and resets its
 * timer, and FlowSaveTask reports each round's saved amount.
 */
public interface SaveFlowListener
{
  /** Shows the label. */
  void showSaveFlowTip(TextView tv);

  /** Starts (or restarts) the timer that counts the saved data into the label. */
  void startSaveFlowTimeTask(TextView tv);

  /** Stops the timer, keeping the amount saved so far. */
  void cancelSaveFlowTimeTask();

  /** Stops the timer and drops the amount saved so far. */
  void resetSaveFlowTimeTask();

  /** One round of FlowSaveTask: the new total in bytes and its text. */
  void saveFlowTimeTaskCallBack(TextView tv, long savedFlowSize, String flowSizeTx);
}
