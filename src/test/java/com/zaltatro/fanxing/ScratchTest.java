package com.zaltatro.fanxing;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zaltatro.common.session.UserSession;
import com.zaltatro.common.volley.VolleyError;
import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.common.volley.toolbox.ImageLoader;
import com.zaltatro.fanxing.base.global.GlobalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest
{
  @Test
  public void loginAndImage()
  {
    Context context = RuntimeEnvironment.getApplication();
    TestServer.get();
    TestServer.network(context, ConnectivityManager.TYPE_WIFI, 0);
    UserSession.setUserId(1001);
    final boolean[] ran = new boolean[1];
    GlobalUser.tryLogin(context, new Runnable() { public void run() { ran[0] = true; } });
    assertTrue(TestServer.waitFor(() -> ran[0], 5000));
    assertEquals(5001, GlobalUser.getFanxingId());
    assertEquals("小鱼", GlobalUser.getUserInfo().nickName);
    final ImageLoader.ImageContainer[] got = new ImageLoader.ImageContainer[1];
    new CacheImageLoader(context, "x").get("http://images.example/user/5001.png", new ImageLoader.ImageListener() {
      public void onResponse(ImageLoader.ImageContainer r, boolean imm) { if (r.getBitmap() != null) got[0] = r; }
      public void onErrorResponse(VolleyError e) { throw new RuntimeException(e); }
    });
    assertTrue(TestServer.waitFor(() -> got[0] != null, 5000));
    System.out.println("BITMAP " + got[0].getBitmap().getWidth());
  }
}
