/*
 * Sets up the menu card and its two fragments, keeps the home at the bottom of a back stack of
 * opened fragments, and routes the back key. On first creation both fragments are built by class
 * name and added with those names as tags. After a restore the manager has already re-added them,
 * so they are found again by the same tags.
 */
package com.zaltatro.fanxing.entrance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.common.base.MenuCard;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.BaseActivity;
import com.zaltatro.fanxing.base.BaseFragment;

/**
 * The app's start and main fragment container: a MenuCard with the navigation menu
 * (NavigationFragment) behind the content card, whose home is MainFragment; fragments open over
 * the home (startFragment) and back returns to it. The menu button of the card carries the
 * new-message red dot.
 */
public class FXEntranceActivity extends BaseActivity
{
  /**
   * These class names serve both to instantiate the fragments and as their tags.
   */
  static final String MENU_FRAGMENT = "com.zaltatro.fanxing.navigation.NavigationFragment";
  static final String MAIN_FRAGMENT = "com.zaltatro.fanxing.main.MainFragment";

  private MenuCard menuCard;
  private BaseFragment menuFragment;
  private BaseFragment mainFragment;
  private View redDot;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fx_entrance_activity);
    menuCard = (MenuCard) findViewById(R.id.fx_entrance_menu_card);
    redDot = findViewById(R.id.fx_entrance_red_dot);
    FragmentManager manager = getSupportFragmentManager();
    if (savedInstanceState == null)
    {
      menuFragment = (BaseFragment) Fragment.instantiate(this, MENU_FRAGMENT);
      mainFragment = (BaseFragment) Fragment.instantiate(this, MAIN_FRAGMENT);
      manager.beginTransaction()
          .add(R.id.fx_entrance_menu_container, menuFragment, MENU_FRAGMENT)
          .add(R.id.fx_entrance_content_container, mainFragment, MAIN_FRAGMENT)
          .commit();
    }
    else
    {
      menuFragment = (BaseFragment) manager.findFragmentByTag(MENU_FRAGMENT);
      mainFragment = (BaseFragment) manager.findFragmentByTag(MAIN_FRAGMENT);
    }
    // The navigation fragment hears menu page changes only if it implements the listener;
    // otherwise nothing is registered.
    if (menuFragment instanceof MenuCard.OnPageChangeListener)
      menuCard.addOnPageChangeListener((MenuCard.OnPageChangeListener) menuFragment);
    findViewById(R.id.fx_entrance_menu_button).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        showMenu(true);
      }
    });
    // Runs after every push or pop. At count 0 only the home remains, and showing a hidden
    // fragment does not resume it, so the home is told through onFragmentResume, if isAlive
    // allows.
    manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener()
    {
      @Override
      public void onBackStackChanged()
      {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && mainFragment.isAlive())
          mainFragment.onFragmentResume();
      }
    });
  }

  public BaseFragment getMenuFragment()
  {
    return menuFragment;
  }

  /** Opens the fragment over the home (back returns); the menu closes. */
  public void startFragment(Class<? extends Fragment> fragmentClass, Bundle args)
  {
    Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), args);
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    // The fragment found in the container is the one added last, either the home or the last
    // opened screen; hiding it instead of removing it keeps its state for back.
    Fragment top = manager.findFragmentById(R.id.fx_entrance_content_container);
    if (top != null)
      transaction.hide(top);
    // Each opened fragment is one back-stack entry named by its class, so back undoes the add and
    // the hide together and shows the fragment below again.
    transaction.add(R.id.fx_entrance_content_container, fragment, fragmentClass.getName())
        .addToBackStack(fragmentClass.getName())
        .commit();
    hideMenu(true);
  }

  /** Closes what was opened over the home, and the menu. */
  public void showMainFragment()
  {
    FragmentManager manager = getSupportFragmentManager();
    if (manager.getBackStackEntryCount() > 0)
      manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    hideMenu(true);
  }

  public void showRedDot()
  {
    redDot.setVisibility(View.VISIBLE);
  }

  public void hideRedDot()
  {
    redDot.setVisibility(View.GONE);
  }

  public boolean isMenuOpen()
  {
    return menuCard.isMenuOpen();
  }

  public void showMenu(boolean animate)
  {
    menuCard.showMenu(animate);
  }

  public void hideMenu(boolean animate)
  {
    // Acts only on an open menu, so callers may call this at any time.
    if (menuCard.isMenuOpen())
      menuCard.hideMenu(animate);
  }

  /** Back: a fragment that wants it, else the open menu closes, else the last opened fragment. */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // BaseFragment.dispatchKeyDown gets the first chance at every key, not only back.
    if (BaseFragment.dispatchKeyDown(this, keyCode, event))
      return true;
    if (keyCode == KeyEvent.KEYCODE_BACK && menuCard.isMenuOpen())
    {
      hideMenu(true);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
