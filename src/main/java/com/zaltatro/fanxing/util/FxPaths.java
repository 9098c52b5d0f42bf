package com.zaltatro.fanxing.util;

import com.zaltatro.common.app.KGCommonApplication;

/**
 * Where the app keeps its files.
 */
public class FxPaths
{
  /** The app's own cache folder, ending in "/". */
  public static final String rootDir = KGCommonApplication.getContext().getCacheDir().getAbsolutePath() + "/";
}
