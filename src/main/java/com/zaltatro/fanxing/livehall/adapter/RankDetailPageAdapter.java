/*
 * Feeds a ViewPager with a fixed list of page views, adding a page to the container when the pager
 * asks for it and removing it when the pager drops it. A static image loader is shared by every
 * adapter and every row: the first adapter creates it, and release closes it for all of them.
 */
package com.zaltatro.fanxing.livehall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.volley.toolbox.CacheImageLoader;

import java.util.List;

/**
 * The pages of the rank pager, one per rank type; owns the image loader that the pages' rows
 * share for avatars.
 */
public class RankDetailPageAdapter extends PagerAdapter
{
  /**
   * Static, so all adapters and the rows' static lookups share one loader until release sets it
   * back to null.
   */
  private static CacheImageLoader imageLoader;

  private final List<? extends View> pages;

  public RankDetailPageAdapter(Context context, List<? extends View> pages)
  {
    this.pages = pages;
    // Only the first adapter's context is used to create the loader; later adapters reuse it until
    // it is released.
    if (imageLoader == null)
      imageLoader = new CacheImageLoader(context, "fx_livehall_rank");
  }

  /** The rows' avatar loader; null once released. */
  public static CacheImageLoader getImageLoader()
  {
    return imageLoader;
  }

  /** Cancels the avatar loads and frees their images. */
  public void release()
  {
    if (imageLoader != null)
    {
      imageLoader.release();
      // Cleared so the next adapter built creates a fresh loader instead of handing out the
      // released one.
      imageLoader = null;
    }
  }

  @Override
  public int getCount()
  {
    return pages.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    // The page views are created once by the caller; here they are only attached, and the view
    // itself is the key returned to the pager.
    View page = pages.get(position);
    container.addView(page);
    return page;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    // The page is detached but stays in the list, so the same view is attached again when its
    // position comes back.
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // Works only because instantiateItem returns the page view itself as the key.
    return view == object;
  }
}
