/*
 * Drives PlayMusicService with intents that carry MSG and position, and reads its private
 * MediaPlayer by reflection. The first test plays a local list set on AppContext, then pauses,
 * skips, completes and stops it. The second plays a song found online from the "musicword" pref,
 * at position -2, as VoiceCommandsTest's song command sends. Each step is checked through the
 * shadow player's data source and playing state.
 */
package com.mivarex.xiaozhi.presenter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.mivarex.xiaozhi.AppTestCase;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.model.Music;
import com.mivarex.xiaozhi.net.HttpUtil;
import com.mivarex.xiaozhi.util.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PlayMusicServiceTest extends AppTestCase {

    @Before
    public void everySourcePlays() {
        // Every data source reports a 60000 ms duration and no preparation delay, so files that do
        // not exist on disk still prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * The name "player" must match the field the service declares.
     */
    private static MediaPlayer player(PlayMusicService service) throws Exception {
        Field field = PlayMusicService.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(service);
    }

    /**
     * ACTION_VIEW keeps these commands apart from the "Notification" action used later in the
     * test.
     */
    private static Intent command(int msg, int position) {
        return new Intent(Intent.ACTION_VIEW).putExtra("MSG", msg).putExtra("position", position);
    }

    @Test
    public void localSongPlaysThenPausesAndSkipsToTheNext() throws Exception {
        ArrayList<Music> songs = new ArrayList<>();
        for (String name : new String[]{"晴天", "稻香", "七里香"}) {
            Music music = new Music();
            music.setMusicName(name);
            music.setSavePath("/sdcard/Music/" + name + ".mp3");
            songs.add(music);
        }
        AppContext.getInstance().setMusicList(songs);
        // MSG 0 at position 0 starts the first song before startCommand returns, so isPlaying is
        // checked without waiting.
        ServiceController<PlayMusicService> controller = Robolectric.buildService(PlayMusicService.class, command(0, 0)).create().startCommand(0, 1);
        MediaPlayer player = player(controller.get());
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource("/sdcard/Music/晴天.mp3"), shadowOf(player).getDataSource());

        controller.withIntent(command(1, 0)).startCommand(0, 2);
        assertTrue(!player.isPlaying());
        // MSG 5 with position 1 switches to the second song, which is checked with waitFor; the
        // index 1 is also saved under musicPosKey.
        controller.withIntent(command(5, 1)).startCommand(0, 3);
        waitFor(player::isPlaying);
        assertEquals(DataSource.toDataSource("/sdcard/Music/稻香.mp3"), shadowOf(player).getDataSource());
        assertEquals(1, PrefsManager.getInstance().getInt(AppConstants.musicPosKey, -1));

        // the notification's button carries the position of the service's start
        controller.withIntent(new Intent("Notification").putExtra("MSG", 1).putExtra("position", 0)).startCommand(0, 4);
        // The saved position stays 1 even though this intent carries 0.
        assertEquals(1, PrefsManager.getInstance().getInt(AppConstants.musicPosKey, -1));
        // Completion moves on to the song after the current one: index 1 becomes 2.
        shadowOf(player).invokeCompletionListener();
        waitFor(player::isPlaying);
        assertEquals(DataSource.toDataSource("/sdcard/Music/七里香.mp3"), shadowOf(player).getDataSource());

        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // MSG 2 is sent after the shadow player was set to EMULATE for calls in invalid states,
        // and the service must then have stopped itself.
        controller.withIntent(command(2, 2)).startCommand(0, 5);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void songNamedByVoiceIsFoundAndPlayedFromTheMusicService() throws Exception {
        startServers();
        PrefsManager.getInstance().putString("musicword", "稻香");
        PlayMusicService service = Robolectric.buildService(PlayMusicService.class, command(0, -2)).create().startCommand(0, 1).get();
        MediaPlayer player = player(service);
        waitFor(player::isPlaying);
        // The expected source is the saved server address plus a fixed path from services.json.
        assertEquals(DataSource.toDataSource(PrefsManager.getInstance().getString(HttpUtil.serverKey, "") + "/audio/D4E5F6.wav"),
                shadowOf(player).getDataSource());

        service.onStartCommand(command(1, 0), 0, 2);
        assertTrue(!player.isPlaying());
        // After the pause, MSG 6 makes the player play again.
        service.onStartCommand(command(6, 0), 0, 3);
        waitFor(player::isPlaying);
    }
}
