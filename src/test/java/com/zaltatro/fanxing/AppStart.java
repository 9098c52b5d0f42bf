/*
 * Drives the entrance activity once with the shared test server on wifi, waits until the home has
 * loaded, then dumps and renders two states. The home is captured before showMenu is called and
 * again after, both drawn from the same content view, so the saved PNG holds the two states side
 * by side. texts walks the view tree depth first and gives one line for each non-empty TextView
 * that is shown.
 */
package com.zaltatro.fanxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.entrance.activity.FXEntranceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app (not a test; run by `mvn -B -Pstart test`): the server stand-in, the proxy
 * properties pointing at it, FXEntranceActivity under Robolectric. Prints the texts of the home
 * and of the open menu, and writes both side by side to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
  @Test
  public void start() throws Exception
  {
    // Starts the shared ShowServer unless earlier code already has.
    TestServer.get();
    TestServer.network(RuntimeEnvironment.getApplication(), ConnectivityManager.TYPE_WIFI, 0);
    // setup() takes the activity through create, start and resume and makes it visible.
    final FXEntranceActivity activity = Robolectric.buildActivity(FXEntranceActivity.class).setup().get();
    final View home = activity.findViewById(android.R.id.content);
    // Waits up to 10 s for the character that HomeTestBase.start also expects at the end of the
    // viewer count text.
    TestServer.waitFor(() -> texts(home, new StringBuilder()).indexOf("人") >= 0, 10000);
    // Advances the paused main looper's clock by one second so that delayed posts run before the
    // capture.
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    System.out.println("== home\n" + texts(home, new StringBuilder()));
    Bitmap homeImage = draw(home);
    activity.showMenu(false);
    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    System.out.println("== menu\n" + texts(activity.findViewById(R.id.fx_entrance_menu_container), new StringBuilder()));
    // Drawn from the same root view as before, so the menu image has the home's size and the two
    // images line up.
    Bitmap menuImage = draw(home);
    // Example: a home 480 px wide gives a canvas 976 px wide, with the 16 px gap showing the grey
    // fill.
    Bitmap both = Bitmap.createBitmap(homeImage.getWidth() * 2 + 16, homeImage.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(both);
    canvas.drawColor(0xFF888888);
    canvas.drawBitmap(homeImage, 0, 0, null);
    canvas.drawBitmap(menuImage, homeImage.getWidth() + 16, 0, null);
    try (FileOutputStream out = new FileOutputStream("target/start.png"))
    {
      both.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== wrote target/start.png");
  }

  private static Bitmap draw(View view)
  {
    // createBitmap throws for a zero width or height, so the view must have been laid out first.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  /** The texts of the shown text views under the view, one a line. */
  static StringBuilder texts(View view, StringBuilder out)
  {
    // isShown also checks every ancestor, so texts under a hidden parent are left out.
    if (!view.isShown())
      return out;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0)
      out.append(((TextView) view).getText()).append('\n');
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        texts(((ViewGroup) view).getChildAt(i), out);
    return out;
  }
}
