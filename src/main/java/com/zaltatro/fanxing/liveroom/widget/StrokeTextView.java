/*
 * When a stroke colour is set, onDraw draws the text twice with the TextView's own paint. The
 * first pass is a 2 dp stroke tinted by a colour filter; then the paint goes back to fill with no
 * filter for the normal pass.
 */
package com.zaltatro.fanxing.liveroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text with an outline: the text is drawn once stroked in the outline colour, then filled in its
 * own colour on top.
 */
public class StrokeTextView extends TextView
{
  private static final float STROKE_WIDTH_DP = 2f;

  private PorterDuffColorFilter strokeFilter;

  public StrokeTextView(Context context)
  {
    super(context);
  }

  public StrokeTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public StrokeTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /** The outline colour, e.g. "#000000". */
  public void setStrokeColor(String color)
  {
    // SRC_IN replaces every drawn colour with the outline colour and keeps its alpha, so the
    // stroke pass ignores the text colour and any span colours. Color.parseColor throws
    // IllegalArgumentException on a string it cannot parse.
    strokeFilter = new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (strokeFilter != null)
    {
      TextPaint paint = getPaint();
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
      paint.setColorFilter(strokeFilter);
      super.onDraw(canvas);
      // The paint is shared with the normal pass and with later draws, so its style and filter
      // must be restored before the fill pass. The stroke width stays set but has no effect under
      // FILL.
      paint.setStyle(Paint.Style.FILL);
      paint.setColorFilter(null);
    }
    super.onDraw(canvas);
  }
}
