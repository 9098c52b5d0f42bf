/*
 * Adds a title bar to the swipe-back screen: a subclass sets its content view, then calls
 * initTitleBarView, after which getTitleBar returns the bar.
 */
package com.zaltatro.fanxing.slide;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.TitleBar;

/**
 * A swipe-back screen with the common title bar (fx_common_title_bar in its layout); back closes
 * the screen.
 */
public class DelegateSwipeBackActivity extends SwipeBackActivity
{
  private TitleBar titleBar;

  /** Binds the title bar of the content view (after setContentView). */
  protected void initTitleBarView()
  {
    titleBar = new TitleBar(this, findViewById(R.id.fx_common_title_bar));
    titleBar.setFromActivity(true);
  }

  /**
   * Null until initTitleBarView has run.
   */
  public TitleBar getTitleBar()
  {
    return titleBar;
  }
}
