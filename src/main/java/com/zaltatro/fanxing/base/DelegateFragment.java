/*
 * Keeps the fragment's view from onViewCreated so that setupTitle can bind a TitleBar to the title
 * bar inside it. Subclasses call setupTitle after super.onViewCreated and only then read
 * getTitleBar. The menu button's visibility follows hasMenu, which is false unless overridden.
 */
package com.zaltatro.fanxing.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zaltatro.fanxing.R;

/**
 * A fragment with the common title bar (fx_common_title_bar in its layout).
 */
public class DelegateFragment extends BaseFragment
{
  private View root;
  private TitleBar titleBar;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    root = view;
  }

  /** Binds the title bar of the fragment's view; the menu button shows when hasMenu(). */
  protected void setupTitle()
  {
    // Needs root, which is set in onViewCreated; called before that, root is null and this throws.
    titleBar = new TitleBar(getActivity(), root.findViewById(R.id.fx_common_title_bar));
    titleBar.setVisible(hasMenu());
  }

  public TitleBar getTitleBar()
  {
    // Null until setupTitle has run.
    return titleBar;
  }

  public boolean hasMenu()
  {
    return false;
  }

  /**
   * The manager for fragments inside this one: support-v4 r7 has no nested managers, so the host's
   * manager, which places them into containers of this fragment's view.
   */
  public FragmentManager getChildFragmentManager()
  {
    return getFragmentManager();
  }
}
