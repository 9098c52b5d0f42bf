/*
 * Declares the hooks that KGCommonApplication.exitApp runs through release().
 */
package com.zaltatro.common.app.lifecycle;

/**
 * A hook run when the app exits (release) or starts again after an exit (restart).
 */
public interface IAppRelease
{
  void release();

  void restart();
}
