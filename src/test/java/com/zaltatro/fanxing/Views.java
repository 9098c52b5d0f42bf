/*
 * Walks a view tree depth first to collect visible texts or find a TextView by exact text.
 * Visibility flags are checked on each view rather than attachment to a window, so rows built by
 * an adapter but never attached can be read too.
 */
package com.zaltatro.fanxing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a screen as a user sees it: its visible texts, and the view showing a text.
 */
public class Views
{
  /** The visible texts under the view, in order. */
  public static List<String> texts(View view)
  {
    List<String> texts = new ArrayList<String>();
    // A view that is not VISIBLE hides its whole subtree, whether INVISIBLE or GONE.
    if (view.getVisibility() != View.VISIBLE)
      return texts;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0)
      texts.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
    return texts;
  }

  /** The visible text view showing the text, null when none. */
  public static TextView find(View view, String text)
  {
    if (view.getVisibility() != View.VISIBLE)
      return null;
    // Exact, case-sensitive match against the whole text; TextView subclasses such as buttons
    // match too.
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
      return (TextView) view;
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
      {
        TextView found = find(((ViewGroup) view).getChildAt(i), text);
        // Stops at the first match in depth-first order.
        if (found != null)
          return found;
      }
    return null;
  }
}
