/*
 * Each constructor ends in init, which sets a single line, marquee ellipsizing and the selected
 * state, so the outlined StrokeTextView text scrolls by itself.
 */
package com.zaltatro.fanxing.liveroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * An outlined text on one line that scrolls (marquee) when it is longer than the view.
 */
public class MarqueeStrokeTextView extends StrokeTextView
{
  public MarqueeStrokeTextView(Context context)
  {
    super(context);
    init();
  }

  public MarqueeStrokeTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public MarqueeStrokeTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }

  private void init()
  {
    setSingleLine(true);
    setEllipsize(TextUtils.TruncateAt.MARQUEE);
    // -1 repeats the marquee without limit instead of stopping after a few runs.
    setMarqueeRepeatLimit(-1);
    // A marquee scrolls while its view is focused or selected: selected, it scrolls without
    // taking the focus from the chat input.
    setSelected(true);
  }
}
