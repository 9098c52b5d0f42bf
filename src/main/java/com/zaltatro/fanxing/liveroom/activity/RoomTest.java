/*
 * Test screen that plays one live stream. It builds a LivePlayer and links it to the PlayView
 * through a renderer that forwards surface creation, size changes and frame drawing to the player.
 * Playback starts only once the player reports it is prepared. A button opens SongMainActivity
 * with a fixed user id, and the player is released when the screen is destroyed.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.player.liveplayer.PlayController;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.BaseActivity;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.liveroom.activity.song.SongMainActivity;
import com.zaltatro.fanxing.player.LivePlayer;
import com.zaltatro.fanxing.player.PlayView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RoomTest extends BaseActivity {

    LivePlayer player;
    PlayView playView;

    private PlayController.OnPreparedListener preparedListener = new PlayController.OnPreparedListener() {

        public void onPrepared(PlayController pc) {
            // Starting here, instead of right after play, waits until the player reports it is
            // prepared.
            player.start();
        }
    };

    private GLSurfaceView.Renderer rendererListener = new GLSurfaceView.Renderer() {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            Logger.debug("RoomTest", "onSurfaceCreated");
            player.onSurfaceCreated(gl);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Logger.debug("RoomTest", "onSurfaceChanged");
            // The viewport always covers the full surface at its new size.
            player.setViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            player.drawFrame();
            // Flushing after each frame submits the queued GL commands.
            gl.glFlush();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fx_liveroom_test);

        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SongMainActivity.class);
                intent.putExtra("EXTRA_USER_ID", 3455633);
                startActivity(intent);
            }
        });

        // The player is initialised and given its listener and view before play is called, so the
        // prepared callback and the renderer are in place when the stream opens.
        player = new LivePlayer();
        player.init();
        player.setOnPreparedListener(preparedListener);

        playView = (PlayView) findViewById(R.id.player_view);
        playView.setRenderer(rendererListener);

        player.setPlayView(playView);
        player.play("rtmp://stream.example/live/str989254");
    }

    @Override
    protected void onDestroy() {
        // The stream and the decoder end with the screen.
        player.release();
        super.onDestroy();
    }
}
