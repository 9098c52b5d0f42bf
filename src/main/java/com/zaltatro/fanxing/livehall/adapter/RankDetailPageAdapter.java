package com.zaltatro.fanxing.livehall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.volley.toolbox.CacheImageLoader;

import java.util.List;

/**
 * The pages of the rank pager, one per rank type, with their titles; owns the image loader that
 * the pages' rows share for avatars.
 */
public class RankDetailPageAdapter extends PagerAdapter
{
  private static CacheImageLoader imageLoader;

  private final List<? extends View> pages;
  private final String[] titles;

  public RankDetailPageAdapter(Context context, List<? extends View> pages, String[] titles)
  {
    this.pages = pages;
    this.titles = titles;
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
      imageLoader = null;
    }
  }

  @Override
  public int getCount()
  {
    return pages.size();
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    return titles[position];
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    View page = pages.get(position);
    container.addView(page);
    return page;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
