/*
 * Caches child lookups per row in a SparseArray keyed by view id and stored as the row's tag, so
 * an adapter can call findView on every bind at the cost of one search per id.
 */
package com.zaltatro.fanxing.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view of a list row by id once, then from the row's own cache (kept as the row's
 * tag), so that recycled rows do not search their views again.
 */
public class ViewFinder
{
  @SuppressWarnings("unchecked")
  public static View findView(View root, int id)
  {
    // A tag that is not a SparseArray is replaced, so rows that use this helper cannot keep other
    // data in their tag.
    SparseArray<View> views = root.getTag() instanceof SparseArray ? (SparseArray<View>) root.getTag() : null;
    if (views == null)
    {
      views = new SparseArray<View>();
      root.setTag(views);
    }
    View view = views.get(id);
    if (view == null)
    {
      view = root.findViewById(id);
      // A missing id stores null, which get reads as absent, so that id is searched again on every
      // call.
      views.put(id, view);
    }
    return view;
  }
}
