/*
 * Extends ImageLoader with memory caches kept by name in a static map, so loaders built with the
 * same name read and fill one LruCache. displayImage tags the view with its URL and ignores
 * answers for a URL the view no longer wants. While paused, submit parks loads in a list that
 * resume runs; cancelAll and release drop them.
 */
package com.zaltatro.common.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.zaltatro.common.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An image loader over a named memory cache (screens that name the same cache share it), with a
 * default image, loading straight into an ImageView, and pausing (while a list flings).
 */
public class CacheImageLoader extends ImageLoader
{
  /**
   * Guarded by the class lock in cacheFor and release.
   */
  private static final Map<String, LruCache<String, Bitmap>> caches = new HashMap<String, LruCache<String, Bitmap>>();

  private final String cacheName;
  private int defaultImageResId;
  private boolean paused;
  private final List<Runnable> heldLoads = new ArrayList<Runnable>();

  public CacheImageLoader(Context context, String cacheName)
  {
    super(cacheFor(cacheName));
    this.cacheName = cacheName;
  }

  private static synchronized LruCache<String, Bitmap> cacheFor(String name)
  {
    LruCache<String, Bitmap> cache = caches.get(name);
    if (cache == null)
    {
      // Sized in bytes through sizeOf: one sixteenth of the heap limit, capped at 8 MiB. A 64 MiB
      // heap gives 4 MiB, while a 256 MiB heap hits the cap.
      cache = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 16, 8 << 20))
      {
        @Override
        protected int sizeOf(String key, Bitmap value)
        {
          return value.getByteCount();
        }
      };
      caches.put(name, cache);
    }
    return cache;
  }

  /** The image an ImageView shows while its own loads, or when it fails. */
  public void setDefaultImage(int resId)
  {
    this.defaultImageResId = resId;
  }

  /** Loads the URL's image into the view, which shows the default image meanwhile. */
  public void displayImage(final String url, final ImageView view)
  {
    // The tag marks the URL the view wants now, so a recycled list cell drops answers for its old
    // URL.
    view.setTag(url);
    get(url, new ImageListener()
    {
      @Override
      public void onResponse(ImageContainer response, boolean isImmediate)
      {
        // A null URL skips the check. An immediate answer without a bitmap shows the default while
        // the download runs.
        if (url != null && !url.equals(view.getTag()))
          return;
        if (response.getBitmap() != null)
          view.setImageBitmap(response.getBitmap());
        else if (defaultImageResId != 0)
          view.setImageResource(defaultImageResId);
      }

      @Override
      public void onErrorResponse(VolleyError error)
      {
        if (defaultImageResId != 0 && url != null && url.equals(view.getTag()))
          view.setImageResource(defaultImageResId);
      }
    });
  }

  @Override
  protected void submit(Runnable load)
  {
    if (paused)
      heldLoads.add(load);
    else
      load.run();
  }

  /** New loads wait until resume. */
  public void pause()
  {
    paused = true;
  }

  public void resume()
  {
    paused = false;
    // The list is emptied before the loads run, so each held load runs only once.
    List<Runnable> loads = new ArrayList<Runnable>(heldLoads);
    heldLoads.clear();
    for (Runnable load : loads)
      load.run();
  }

  @Override
  public void cancelAll()
  {
    heldLoads.clear();
    super.cancelAll();
  }

  /** Frees the named cache's images. */
  public void release()
  {
    cancelAll();
    synchronized (CacheImageLoader.class)
    {
      // Loaders already built on this name keep their reference to the removed cache, which is now
      // empty; a loader built later gets a new one.
      LruCache<String, Bitmap> cache = caches.remove(cacheName);
      if (cache != null)
        cache.evictAll();
    }
  }
}
