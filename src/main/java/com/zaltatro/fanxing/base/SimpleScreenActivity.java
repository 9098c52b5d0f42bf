/*
 * Gives a screen activity whose subclasses pass only a default title. onCreate shows the layout,
 * sets the title from the EXTRA_TITLE extra or that default, and prints all extras through
 * SimpleScreenFragment.describe.
 */
package com.zaltatro.fanxing.base;

import android.os.Bundle;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.slide.DelegateSwipeBackActivity;

/**
 * A screen activity in its plainest form: the title bar with the title its caller passes
 * (EXTRA_TITLE, or the screen's own), and a text listing the extras it was started with.
 */
public class SimpleScreenActivity extends DelegateSwipeBackActivity
{
  private final String defaultTitle;

  protected SimpleScreenActivity(String defaultTitle)
  {
    this.defaultTitle = defaultTitle;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fx_simple_screen);
    // Without extras an empty bundle is used, so the title falls back to the default and the text
    // is empty.
    Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
    // getTitleBar is read only after initTitleBarView has run.
    initTitleBarView();
    getTitleBar().setTitle(extras.getString("EXTRA_TITLE", defaultTitle));
    ((TextView) findViewById(R.id.fx_simple_screen_text)).setText(SimpleScreenFragment.describe(extras));
  }
}
