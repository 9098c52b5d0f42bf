/*
 * get answers at once with the cached bitmap or null. On a miss it records the container as in
 * flight and passes a load through submit to a three-thread pool shared by all loaders. The worker
 * downloads and decodes, then posts to the main thread. There a cancelled container is dropped;
 * otherwise the bitmap is cached and the listener is called a second time. Subclasses override
 * submit to hold loads back.
 */
package com.zaltatro.common.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.zaltatro.common.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL over HTTP into a memory cache; answers on the main thread.
 */
public class ImageLoader
{
  /** Hears the result of get: first at once (the bitmap, or null while loading), then when loaded. */
  public interface ImageListener
  {
    void onResponse(ImageContainer response, boolean isImmediate);

    void onErrorResponse(VolleyError error);
  }

  /** One image request: its URL and, once loaded, its bitmap. */
  public class ImageContainer
  {
    private Bitmap bitmap;
    private final String requestUrl;
    private final ImageListener listener;
    private boolean cancelled;

    /**
     * The bitmap starts as the cache hit or null and is set on the main thread when a download
     * succeeds.
     */
    ImageContainer(Bitmap bitmap, String requestUrl, ImageListener listener)
    {
      this.bitmap = bitmap;
      this.requestUrl = requestUrl;
      this.listener = listener;
    }

    public Bitmap getBitmap()
    {
      return bitmap;
    }

    public String getRequestUrl()
    {
      return requestUrl;
    }

    /** The listener hears nothing more of this request. */
    public void cancelRequest()
    {
      // Only the posted result is dropped; a download that is already running still finishes.
      cancelled = true;
      inFlight.remove(this);
    }
  }

  /**
   * Static, so at most three downloads run at once across every loader.
   */
  private static final ExecutorService executor = Executors.newFixedThreadPool(3);
  protected static final Handler mainHandler = new Handler(Looper.getMainLooper());

  protected final LruCache<String, Bitmap> cache;
  private final List<ImageContainer> inFlight = new ArrayList<ImageContainer>();

  public ImageLoader(LruCache<String, Bitmap> cache)
  {
    this.cache = cache;
  }

  public ImageContainer get(final String url, ImageListener listener)
  {
    Bitmap cached = url == null ? null : cache.get(url);
    final ImageContainer container = new ImageContainer(cached, url, listener);
    listener.onResponse(container, true);
    // A hit, a null URL or an empty one gets only the immediate answer. Only a miss with a URL
    // starts a download.
    if (cached != null || url == null || url.length() == 0)
      return container;
    inFlight.add(container);
    submit(new Runnable()
    {
      @Override
      public void run()
      {
        executor.execute(new Runnable()
        {
          @Override
          public void run()
          {
            fetch(container);
          }
        });
      }
    });
    return container;
  }

  /** Runs a load; a subclass may hold loads back. */
  protected void submit(Runnable load)
  {
    load.run();
  }

  private void fetch(final ImageContainer container)
  {
    Bitmap bitmap = null;
    Exception error = null;
    try
    {
      byte[] bytes = download(container.requestUrl);
      // decodeByteArray returns null for bytes that are not an image, and that case is turned into
      // an error.
      bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      if (bitmap == null)
        error = new IOException("not an image: " + container.requestUrl);
    }
    catch (IOException e)
    {
      error = e;
    }
    final Bitmap result = bitmap;
    final Exception failure = error;
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        // A container cancelled before this runs gets no further call.
        if (container.cancelled)
          return;
        inFlight.remove(container);
        if (result != null)
        {
          // Cached under the request URL, so later gets for it answer immediately.
          cache.put(container.requestUrl, result);
          container.bitmap = result;
          container.listener.onResponse(container, false);
        }
        else
          container.listener.onErrorResponse(new VolleyError(failure));
      }
    });
  }

  private static byte[] download(String url) throws IOException
  {
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    try
    {
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(15000);
      // Any status other than 200 fails the load.
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
        throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
      InputStream in = conn.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int n;
      // Reads the whole body into memory and stops at the end of the stream.
      while ((n = in.read(buffer)) > 0)
        out.write(buffer, 0, n);
      in.close();
      return out.toByteArray();
    }
    finally
    {
      conn.disconnect();
    }
  }

  /** Every request under way is cancelled. */
  public void cancelAll()
  {
    // Iterates over a copy because cancelRequest removes from inFlight, and changing the list
    // during iteration would throw.
    for (ImageContainer container : new ArrayList<ImageContainer>(inFlight))
      container.cancelRequest();
  }
}
