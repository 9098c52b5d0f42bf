/*
 * Gives a fragment screen whose subclasses pass only a default title. onViewCreated binds the
 * title bar through setupTitle, then takes the title and the back behaviour from the arguments and
 * prints every argument with describe. SimpleScreenActivity uses the same describe for its extras.
 */
package com.zaltatro.fanxing.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

/**
 * A screen in its plainest form: the title bar with the title its caller passes (EXTRA_TITLE, or
 * the screen's own), and a text listing what the caller passed.
 */
public class SimpleScreenFragment extends DelegateFragment
{
  private final String defaultTitle;

  protected SimpleScreenFragment(String defaultTitle)
  {
    this.defaultTitle = defaultTitle;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fx_simple_screen, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Missing arguments become an empty bundle: the default title, back not marked as from an
    // activity, and empty text.
    Bundle args = getArguments() != null ? getArguments() : new Bundle();
    setupTitle();
    getTitleBar().setTitle(args.getString("EXTRA_TITLE", defaultTitle));
    // With EXTRA_FROM_ACTIVITY true, the back button finishes the activity instead of calling
    // onBackPressed.
    getTitleBar().setFromActivity(args.getBoolean("EXTRA_FROM_ACTIVITY", false));
    ((TextView) view.findViewById(R.id.fx_simple_screen_text)).setText(describe(args));
  }

  /** The passed values, one "key: value" a line, in key order. */
  public static String describe(Bundle args)
  {
    StringBuilder text = new StringBuilder();
    // A TreeSet sorts the keys; for example {b=2, a=1} gives "a: 1" then "b: 2", and the final
    // newline is trimmed away.
    for (String key : new java.util.TreeSet<String>(args.keySet()))
      text.append(key).append(": ").append(args.get(key)).append('\n');
    return text.toString().trim();
  }
}
