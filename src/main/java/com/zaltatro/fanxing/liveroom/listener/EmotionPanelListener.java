/*
 * Single-method callback that takes a boolean for the emotion panel's new state.
 */
package com.zaltatro.fanxing.liveroom.listener;

/**
 * Told when the chat input's emotion panel opens or closes.
 */
public interface EmotionPanelListener
{
  void onEmotionPanelChanged(boolean isEmotionHide);
}
