/*
 * Binds the views of one title bar to an activity. The back button either finishes the activity or
 * forwards to onBackPressed, depending on fromActivity, and the menu button opens the menu only
 * when the activity is an FXEntranceActivity. setTitle, setFromActivity and setVisible change the
 * bar after construction. The bar's layout must contain the title, menu and back ids, or
 * construction throws.
 */
package com.zaltatro.fanxing.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.entrance.activity.FXEntranceActivity;

/**
 * The common title bar (layout fx_common_title_bar): back button, title and the menu button that
 * opens the navigation menu of the main fragment container.
 */
public class TitleBar
{
  private final Activity activity;
  private final TextView titleText;
  private final View menuButton;
  /**
   * False until setFromActivity is called, so back goes to onBackPressed by default.
   */
  private boolean fromActivity;

  public TitleBar(final Activity activity, View bar)
  {
    this.activity = activity;
    titleText = (TextView) bar.findViewById(R.id.fx_common_title_bar_title);
    menuButton = bar.findViewById(R.id.fx_common_title_bar_menu);
    bar.findViewById(R.id.fx_common_title_bar_back).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (fromActivity)
          activity.finish();
        else
          activity.onBackPressed();
      }
    });
    menuButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // In any other activity the menu button does nothing.
        if (activity instanceof FXEntranceActivity)
          ((FXEntranceActivity) activity).showMenu(true);
      }
    });
  }

  public void setTitle(String title)
  {
    titleText.setText(title);
  }

  /** True: back closes the screen; false: back returns within the screen. */
  public void setFromActivity(boolean fromActivity)
  {
    this.fromActivity = fromActivity;
  }

  /** Shows or hides the menu button. */
  public void setVisible(boolean visible)
  {
    menuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
