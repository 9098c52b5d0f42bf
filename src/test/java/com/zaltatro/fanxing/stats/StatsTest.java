/*
 * Tests the stat senders and the session analytics agent against the stub server's stats log on
 * simulated Wi-Fi. It checks which stat types go out, how a stat request is signed and its network
 * type coded, the failure with no network, one start report per session, event filtering by the
 * debuggable flag, and the one-day cap on page durations. Sending happens off the test thread, so
 * most tests poll the log with a ten-second deadline or use server.stats.await instead of checking
 * at once. One test only round-trips the Fstore protobuf messages.
 */
package com.zaltatro.fanxing.stats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.zaltatro.common.utils.Md5Util;
import com.zaltatro.fanxing.TestServer;
import com.zaltatro.fanxing.analytics.SessionStarter;
import com.zaltatro.fanxing.analytics.UmsAgent;
import com.zaltatro.proto.show.Fstore;
import com.zaltatro.stub.server.ShowServer;
import com.zaltatro.stub.server.StatsLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatsTest
{
  private Context context;
  private ShowServer server;

  @Before
  public void setUp()
  {
    // Each test gets the application context, the shared stub server and a Wi-Fi network.
    context = RuntimeEnvironment.getApplication();
    server = TestServer.get();
    TestServer.network(context, ConnectivityManager.TYPE_WIFI, 0);
  }

  /**
   * Collects one parameter from every logged request under a key, in log order, for contains
   * checks.
   */
  private List<String> sent(String key, String param)
  {
    List<String> values = new ArrayList<String>();
    for (StatsLog.Entry entry : server.stats.all(key))
      values.add(entry.params.get(param));
    return values;
  }

  @Test
  public void sendStatSendsSignedGetAndRefusedTypeNothing() throws Exception
  {
    // 100999 is a type the sender refuses, while 100101 and 100118 are sent.
    StatSender.sendStat(context, 100999);
    StatSender.sendStat(context, 100101);
    StatSender.sendStatWithFs(context, 100118, "fs1");
    // the single task thread runs them in order: once the last arrived, the refused one is decided
    long end = System.currentTimeMillis() + 10000;
    while (!sent("ktv.stats.url.realtime", "fs").contains("fs1") && System.currentTimeMillis() < end)
      Thread.sleep(20);
    List<StatsLog.Entry> entries = server.stats.all("ktv.stats.url.realtime");
    StatsLog.Entry first = null;
    // Keeps the last 100101 entry if more than one was logged.
    for (StatsLog.Entry entry : entries)
      if ("100101".equals(entry.params.get("type")))
        first = entry;
    assertNotNull(first);
    assertEquals("GET", first.method);
    assertEquals("1", first.params.get("state"));
    // net 2 is the code for "wifi" (see networkTypesMapToStatCodes).
    assertEquals("2", first.params.get("net"));
    assertEquals("0", first.params.get("para"));
    String ver = first.params.get("ver");
    // kgsign is the MD5 of the signing key followed by type, para, net, ver and state, here key +
    // "100101" + "0" + "2" + ver + "1".
    assertEquals(new Md5Util().getMd5("STAT_SIGN_KEY_PLACEHOLDER" + "100101" + "0" + "2" + ver + "1"),
        first.params.get("kgsign"));
    // The signing key itself never appears among the sent values.
    assertFalse(first.params.containsValue("STAT_SIGN_KEY_PLACEHOLDER"));
    // At least one logged entry has state 0, and the refused type is never logged.
    assertTrue(sent("ktv.stats.url.realtime", "state").contains("0"));
    assertFalse(sent("ktv.stats.url.realtime", "type").contains("100999"));
  }

  @Test
  public void noNetworkFailsWithNetworkError()
  {
    // run() is called on the test thread, so onFail has already been called by the time it
    // returns.
    TestServer.network(context, null, 0);
    final List<String> failures = new ArrayList<String>();
    new StatTypeRequest(context, new StatData(100101, 1))
    {
      @Override
      public void onFail(String msg)
      {
        failures.add(msg);
      }
    }.run();
    assertEquals("[network error]", failures.toString());
  }

  @Test
  public void sessionStartSendsDeviceInfoOnce() throws Exception
  {
    // A second startSession in the same session must not send another start report.
    SessionStarter.startSession(context);
    SessionStarter.startSession(context);
    assertNotNull(server.stats.await("ktv.stats.url.start", 10000));
    // The activity report is awaited after the start report, so a duplicate start report would
    // have had time to arrive before the count.
    UmsAgent.onPageEnd(context, SystemClock.elapsedRealtime());
    assertNotNull(server.stats.await("ktv.stats.url.activity", 10000));
    assertEquals(1, server.stats.all("ktv.stats.url.start").size());
    assertEquals("1", server.stats.all("ktv.stats.url.start").get(0).params.get("ismobiledevice"));
  }

  @Test
  public void eventsGoOutOnlyFromTestDevices() throws Exception
  {
    SessionStarter.startSession(context);
    ApplicationInfo info = context.getApplicationInfo();
    // With the flag cleared, events sent now must be dropped.
    info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    UmsAgent.onEvent(context, "fx_dropped_event");
    // Page reports are not filtered by the flag, so this one arriving means the dropped event has
    // already been handled.
    UmsAgent.onEventEnd(context, "after_dropped", SystemClock.elapsedRealtime());
    long end = System.currentTimeMillis() + 10000;
    while (!sent("ktv.stats.url.activity", "path").contains("after_dropped") && System.currentTimeMillis() < end)
      Thread.sleep(20);
    info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    UmsAgent.onEventValue(context, "fx_click_myfollow", "2");
    StatsLog.Entry event = server.stats.await("ktv.stats.url.event", 10000);
    assertNotNull(event);
    assertEquals("fx_click_myfollow", event.params.get("eventidentifier"));
    assertEquals("2", event.params.get("statistics"));
    assertFalse(sent("ktv.stats.url.event", "eventidentifier").contains("fx_dropped_event"));
  }

  @Test
  public void pageDurationsOverOneDayAreDropped() throws Exception
  {
    SessionStarter.startSession(context);
    // Two days back gives a duration over one day, which is dropped; 5000 ms back is kept.
    UmsAgent.onEventEnd(context, "too_long", SystemClock.elapsedRealtime() - 2L * 24 * 3600 * 1000);
    UmsAgent.onEventEnd(context, "page_ok", SystemClock.elapsedRealtime() - 5000);
    long end = System.currentTimeMillis() + 10000;
    // The kept page was sent after the long one, so its arrival means the long one has been
    // decided.
    while (!sent("ktv.stats.url.activity", "path").contains("page_ok") && System.currentTimeMillis() < end)
      Thread.sleep(20);
    List<String> paths = sent("ktv.stats.url.activity", "path");
    assertTrue(paths.contains("page_ok"));
    assertFalse(paths.contains("too_long"));
  }

  @Test
  public void fstoreMessagesRoundTrip() throws Exception
  {
    // Serialises each message and parses it back, checking one field each way.
    Fstore.CAppStoreReport report = Fstore.CAppStoreReport.newBuilder().setOrderNum("A1").setMd5StoreKey("k").build();
    assertEquals("A1", Fstore.CAppStoreReport.parseFrom(report.toByteArray()).getOrderNum());
    Fstore.SAppStoreReport reply = Fstore.SAppStoreReport.newBuilder().setCoin(6.0)
        .setStoreInfo(Fstore.AppStoreInfo.ORDER_DOUBLE).build();
    assertEquals(Fstore.AppStoreInfo.ORDER_DOUBLE, Fstore.SAppStoreReport.parseFrom(reply.toByteArray()).getStoreInfo());
    // The first dependency of Fstore's descriptor must be fcommon.proto.
    assertEquals("fcommon.proto", Fstore.getDescriptor().getDependencies().get(0).getName());
  }

  @Test
  public void networkTypesMapToStatCodes()
  {
    StatTypeRequest request = new StatTypeRequest(context, new StatData(100101, 1));
    assertEquals("1", request.getNettype("2G"));
    // "wifi" maps to 2 but "WIFI" to 5, so the mapping is case-sensitive.
    assertEquals("2", request.getNettype("wifi"));
    assertEquals("3", request.getNettype("3G"));
    assertEquals("4", request.getNettype("4G"));
    assertEquals("5", request.getNettype("WIFI"));
  }

  @Test
  public void sendConditionGroups()
  {
    // The first three types pass checkSendCondition and the last three fail it; the type is the
    // assert message, so a failure names it.
    for (int type : new int[] {100101, 100118, 100121})
      assertTrue(type + "", new StatTypeRequest(context, new StatData(type, 1)).checkSendCondition());
    for (int type : new int[] {100100, 100122, 200000})
      assertFalse(type + "", new StatTypeRequest(context, new StatData(type, 1)).checkSendCondition());
  }
}
