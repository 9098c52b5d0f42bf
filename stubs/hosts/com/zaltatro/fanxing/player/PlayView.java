package com.zaltatro.fanxing.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Stand-in for the live video decoder's view (the GL renderer is not part of this repository): the
 * GL surface LivePlayer draws on, through the renderer its owner sets.
 */
public class PlayView extends GLSurfaceView
{
  public PlayView(Context context)
  {
    super(context);
  }

  public PlayView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
