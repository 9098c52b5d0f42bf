/*
 * Builds a new popup list of AMOUNTS on every show, with the largest at the top, placed so its
 * bottom edge meets the anchor's top edge. Tapping an item dismisses the popup and posts the
 * amount on the default EventBus. The instance is cached per context and replaced when a different
 * context asks for it.
 */
package com.zaltatro.fanxing.liveroom.listener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.liveroom.entity.GiftNumSelectedEvent;
import com.zaltatro.fanxing.utils.ConnectionChecks;

import de.greenrobot.event.EventBus;

/**
 * The gift panel's amount picker: a list of amounts shown above the amount field; choosing one
 * closes the list and posts GiftNumSelectedEvent.
 */
public class GiftNumHelper
{
  /** The amounts offered, smallest first. */
  public static final int[] AMOUNTS = {1, 10, 30, 66, 99, 188, 520, 1314};

  private static GiftNumHelper instance;

  private final Context context;
  private PopupWindow popup;

  private GiftNumHelper(Context context)
  {
    this.context = context;
  }

  /** The picker of the screen (context). */
  public static GiftNumHelper getInstance(Context context)
  {
    // Comparing the context means a new screen gets its own picker instead of one that still holds
    // an earlier screen's context.
    if (instance == null || instance.context != context)
      instance = new GiftNumHelper(context);
    return instance;
  }

  public void show(View anchor)
  {
    LinearLayout list = new LinearLayout(context);
    list.setOrientation(LinearLayout.VERTICAL);
    int padding = ConnectionChecks.dip2px(context, 8);
    // Walked from the end, so 1314 is at the top and 1 sits right above the field.
    for (int i = AMOUNTS.length - 1; i >= 0; i--)
    {
      final int amount = AMOUNTS[i];
      TextView item = new TextView(context);
      item.setText(String.valueOf(amount));
      item.setTextColor(0xFF333333);
      item.setGravity(Gravity.CENTER);
      item.setPadding(padding * 2, padding, padding * 2, padding);
      item.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // popup is the field, which always holds the popup from the latest show.
          popup.dismiss();
          EventBus.getDefault().post(new GiftNumSelectedEvent(amount));
        }
      });
      list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    // Focusable, so the popup takes focus and a back press dismisses it.
    popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // A background lets a touch outside the list close it.
    popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    popup.setOutsideTouchable(true);
    // The list's height is needed before it is shown; without measuring it would read 0 and the
    // list would cover the anchor.
    list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    // A drop-down opens below the anchor, so it is moved up by the anchor's height plus the list's
    // height. For example, a 40 px anchor and a 320 px list give a y offset of −360.
    popup.showAsDropDown(anchor, 0, -(anchor.getHeight() + list.getMeasuredHeight()));
  }
}
