/*
 * Works like a translation animation whose path bends. initialize turns the from and to values
 * into pixels once the view and parent sizes are known, and applyTransformation then places the
 * view on a quadratic Bézier curve at each interpolated time. The curve's control point takes x
 * from the start and y from the end.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view like TranslateAnimation, from one point to another (values of the same kinds:
 * ABSOLUTE, RELATIVE_TO_SELF, RELATIVE_TO_PARENT), but along an arc: a quadratic curve that
 * first rises from the start, then bends over to the end.
 */
public class ArcAnimation extends Animation
{
  /**
   * These are the constructor's values, kept as given until initialize can resolve them against
   * real sizes.
   */
  private final int fromXType;
  private final float fromXValue;
  private final int toXType;
  private final float toXValue;
  private final int fromYType;
  private final float fromYValue;
  private final int toYType;
  private final float toYValue;

  /**
   * Pixel positions computed in initialize; they are 0 until the framework calls it.
   */
  private float fromX;
  private float toX;
  private float fromY;
  private float toY;

  public ArcAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue,
      int toYType, float toYValue)
  {
    this.fromXType = fromXType;
    this.fromXValue = fromXValue;
    this.toXType = toXType;
    this.toXValue = toXValue;
    this.fromYType = fromYType;
    this.fromYValue = fromYValue;
    this.toYType = toYType;
    this.toYValue = toYValue;
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight)
  {
    super.initialize(width, height, parentWidth, parentHeight);
    // resolveSize returns ABSOLUTE values as they are, multiplies RELATIVE_TO_SELF by the view's
    // size and RELATIVE_TO_PARENT by the parent's.
    fromX = resolveSize(fromXType, fromXValue, width, parentWidth);
    toX = resolveSize(toXType, toXValue, width, parentWidth);
    fromY = resolveSize(fromYType, fromYValue, height, parentHeight);
    toY = resolveSize(toYType, toYValue, height, parentHeight);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t)
  {
    // The curve's control point lies above the start, level with the end.
    float rest = 1 - interpolatedTime;
    // For example, from (0,0) to (100,-200) at t=0.5 gives x = 0.25*100 = 25, so x lags behind and
    // covers only a quarter of its distance.
    float x = rest * rest * fromX + 2 * rest * interpolatedTime * fromX + interpolatedTime * interpolatedTime * toX;
    // In the same example, y = 0.5*(-200) + 0.25*(-200) = -150, so y leads: the view moves mostly
    // vertically first, then sideways.
    float y = rest * rest * fromY + 2 * rest * interpolatedTime * toY + interpolatedTime * interpolatedTime * toY;
    // setTranslate replaces the matrix rather than adding to it, so each frame is positioned from
    // scratch.
    t.getMatrix().setTranslate(x, y);
  }
}
