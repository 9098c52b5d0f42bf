/*
 * setImageUrl records the wanted URL, cancels the previous request and asks the loader. The
 * listener then draws the bitmap, cut round if set, or the default. Answers compare their URL with
 * the field, so a late answer for an old URL is ignored.
 */
package com.zaltatro.common.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.common.volley.VolleyError;

/**
 * An ImageView that shows the image of a URL through an ImageLoader, a default image until then
 * (or when there is none), optionally cut round.
 */
public class NetworkImageView extends ImageView
{
  private String url;
  private int defaultImageResId;
  private boolean round;
  private ImageLoader.ImageContainer container;

  public NetworkImageView(Context context)
  {
    super(context);
  }

  public NetworkImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public NetworkImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void setDefaultImageResId(int resId)
  {
    this.defaultImageResId = resId;
  }

  public void setImageRound(boolean round)
  {
    this.round = round;
  }

  public void setImageUrl(final String url, ImageLoader loader)
  {
    // Set before the request, so the immediate answer, which comes inside get, already matches.
    this.url = url;
    if (container != null)
      container.cancelRequest();
    container = null;
    // Without a URL or a loader nothing is requested and the default shows at once.
    if (url == null || url.length() == 0 || loader == null)
    {
      showDefault();
      return;
    }
    container = loader.get(url, new ImageLoader.ImageListener()
    {
      @Override
      public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
      {
        if (!url.equals(NetworkImageView.this.url))
          return;
        if (response.getBitmap() != null)
          setImageBitmap(round ? roundBitmap(response.getBitmap()) : response.getBitmap());
        else
          showDefault();
      }

      @Override
      public void onErrorResponse(VolleyError error)
      {
        if (url.equals(NetworkImageView.this.url))
          showDefault();
      }
    });
  }

  private void showDefault()
  {
    // With no default set, the view is cleared rather than keeping an old image.
    if (defaultImageResId != 0)
      setImageResource(defaultImageResId);
    else
      setImageBitmap(null);
  }

  private static Bitmap roundBitmap(Bitmap source)
  {
    // The output is a square of the shorter side and the shader is not offset. A 200x100 source
    // therefore gives a 100x100 circle cut from its left part, with transparent corners.
    int size = Math.min(source.getWidth(), source.getHeight());
    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
    return output;
  }
}
