/*
 * Single-method callback that code runs once an animation has finished.
 */
package com.zaltatro.fanxing.util.callback;

/**
 * Told when an animation has ended.
 */
public interface AnimationEndCallback
{
  void onEnd();
}
