/*
 * Draws an anti-aliased red circle, centred, with a radius of half the smaller side. The view asks
 * for 8 dp in each direction, and resolveSize lets the parent's spec cut that down or replace it.
 */
package com.zaltatro.fanxing.liveroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The red dot on the title bar's menu button that marks something new to see in the menu.
 */
public class MenuTisPiontView extends View
{
  private static final float SIZE_DP = 8f;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public MenuTisPiontView(Context context)
  {
    this(context, null);
  }

  public MenuTisPiontView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public MenuTisPiontView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    paint.setColor(Color.RED);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Rounds to the nearest pixel. Example: at density 1.33, 10.64 + 0.5 = 11.14 gives 11.
    // resolveSize takes an EXACTLY size as given and caps at an AT_MOST limit.
    int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
    setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    // Using the smaller side keeps the dot round when the view is laid out non-square.
    float radius = Math.min(getWidth(), getHeight()) / 2f;
    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
  }
}
