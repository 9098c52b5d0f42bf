/*
 * Checks three room rules by entering room 8001 and then driving it only from outside: song
 * broadcasts from the chat server, chat-socket error events posted on the EventBus, and video
 * sources rewritten in the shared room config. A song broadcast should become the shown title. A
 * socket error should become either a toast or one dialog that stops the chat. A failing video
 * should fall from its first source to its second and then to a final state.
 */
package com.zaltatro.fanxing.liveroom;

import android.app.AlertDialog;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.TestServer;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.socket.entity.SocketMessageEvent;
import com.zaltatro.proto.show.Froom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the room's jobs rest on: song titles, chat-socket errors, the video's retries. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomRulesTest extends RoomTestBase
{
  @Test
  public void songTitleIsThePartAfterTheFirstDashAndEmptyHidesIt()
  {
    enterLive("8001");
    // Type 503 carries the song; "a-b-c" is expected to show as "b-c", so only the text up to the
    // first dash is dropped.
    server.chat.broadcast(8001, 503, "{\"songname\":\"a-b-c\"}");
    assertTrue(waitFor(() -> texts().contains("b-c")));
    // A name without a dash is expected to show whole.
    server.chat.broadcast(8001, 503, "{\"songname\":\"清唱\"}");
    assertTrue(waitFor(() -> texts().contains("清唱")));
    // An empty name hides both title views, one INVISIBLE so it keeps its space and the other
    // GONE.
    server.chat.broadcast(8001, 503, "{\"songname\":\"\"}");
    assertTrue(waitFor(() -> view(R.id.song_title).getVisibility() == View.INVISIBLE));
    assertEquals(View.GONE, view(R.id.song_name).getVisibility());
  }

  @Test
  public void socketErrorsToastOrStopTheChatWithOneDialog()
  {
    enterLive("8001");
    // With status 0, error 604 only toasts and the chat keeps running.
    EventBus.getDefault().post(new SocketMessageEvent(901, "{\"status\":0,\"errorno\":604}"));
    assertEquals("发言太快了，请稍后再发", toast());
    // Status 1 with error 610 is expected to show no dialog, so the status decides whether the
    // error counts.
    EventBus.getDefault().post(new SocketMessageEvent(901, "{\"status\":1,\"errorno\":610}"));
    assertEquals("", dialogMessage());
    EventBus.getDefault().post(new SocketMessageEvent(901, "{\"status\":0,\"errorno\":610}"));
    assertEquals("进入房间聊天失败，请稍后再试", dialogMessage());
    AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
    // A second stopping error while the dialog is up must not open another one, so the latest
    // dialog stays the same object.
    EventBus.getDefault().post(new SocketMessageEvent(901, "{\"status\":0,\"errorno\":609}"));
    assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    // the chat is stopped: the room hears nothing more
    server.chat.broadcast(8001, 503, "{\"songname\":\"x-停了\"}");
    // A negative wait always runs its full 1500 ms; a shorter wait could pass even while the chat
    // still delivered.
    assertTrue(!TestServer.waitFor(() -> texts().contains("停了"), 1500));
  }

  @Test
  public void videoRetriesTheFirstSourceThenTheSecondThenFails()
  {
    enterLive("8001");
    // The live client at index 1 of the entered room's info is one the server serves, so it is
    // kept as the good source.
    String good = LiveRoomConfig.roomInfo.getLiveData().getLiveClient(1);
    // The ftp address fails on every try; putting it first makes the first source's retries
    // visible before the fallback plays.
    useSources("ftp://stream.example/live/0", good);
    video().open();
    // the third try of the first source shows the weak-network tip; the second source plays
    assertTrue(waitFor(() -> view(R.id.week_net_tis_layout) != null && view(R.id.week_net_tis_layout).isShown()));
    assertTrue(waitFor(() -> video().isPlaying() && !view(R.id.week_net_tis_layout).isShown()));

    // With both sources failing, the player is expected to end on the load-fail text.
    useSources("ftp://stream.example/live/0", "ftp://stream.example/live/1");
    video().open();
    assertTrue(waitFor(() -> texts().contains(room.getString(R.string.interview_player_load_fail))));

    // a stream the server does not have (404): the second source, then the closed state
    useSources(good.replace("/1", "/7"), good.replace("/1", "/8"));
    video().open();
    assertTrue(waitFor(() -> texts().contains(room.getString(R.string.liveroom_player_closed))));
  }

  private static void useSources(String first, String second)
  {
    // Rewrites the static room info through its protobuf builder, so the next video().open() reads
    // these two sources; enterLive must already have filled roomInfo.
    Froom.SEnterRoomInfo.Builder info = LiveRoomConfig.roomInfo.toBuilder();
    info.getLiveDataBuilder().clearLiveClient().addLiveClient(first).addLiveClient(second);
    LiveRoomConfig.roomInfo = info.build();
  }
}
