/*
 * Runs a foreground music player that plays either the local song list from the app context or
 * songs found by an online search, driven by integer commands in the "MSG" extra of start intents.
 * onStartCommand picks the index from the "position" extra, refills playlist, sets onlineMode and
 * then runs the command, with playback going through handler messages to play(). Online entries
 * are resolved into a stream URL by an HTTP lookup, and loadMoreSongs appends search pages as the
 * index nears the list end. A completion listener advances by the playMode that ControlReceiver
 * sets, and the notification is re-posted under id 1 whenever its views change.
 */
package com.mivarex.xiaozhi.presenter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.model.Music;
import com.mivarex.xiaozhi.model.MusicInfo;
import com.mivarex.xiaozhi.model.MusicSear;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.net.HttpUtil;
import com.mivarex.xiaozhi.net.JsonUtil;
import com.mivarex.xiaozhi.net.UrlConstants;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.PrefsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayMusicService extends Service {
    private MediaPlayer player;
    /**
     * Set only by pause() while the player is playing and cleared by resume() and release();
     * resume() and REPLAY_MSG act only while it is true.
     */
    private boolean paused = false;//判断是否暂停
    private boolean onlineMode = false;
    /**
     * Becomes true in release(); a PAUSE_MSG that does not come from the notification pauses only
     * while this is false.
     */
    private boolean stopped = false;
    /**
     * Set when the notification button pauses playback so that a later CONTINUE_MSG leaves that
     * pause alone; cleared when the same button resumes.
     */
    private boolean pausedByNotification = false;//判断是否是通知栏暂停播放
    private int command;//操作命令
    private RemoteViews notificationView;//通知栏View
    private Notification notification;//通知栏
    private String playUrl;//当前播放地址
    /**
     * Read only by the completion listener, so a mode change from ControlReceiver takes effect
     * when the current track ends.
     */
    private int playMode = 1;//1列表播放 2随机播放 3单曲循环
    private ControlReceiver receiver;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * -1 means no track chosen; onStartCommand treats -2 together with PLAY_MSG as a request for
     * an online search.
     */
    private int currentIndex = -1;//当前位置
    private List<Music> playlist = new ArrayList<>();//播放列表
    private int lastIndex = -1;
    String searchWord;
    /**
     * Posts onto the looper of the thread that creates the service; the shown code sends only
     * PLAY_MSG, which plays whatever playUrl holds at that moment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY_MSG:
                    play(0);
                    break;
                case 1:
                    resume();
                    break;
                case 2:
                    pause();
            }
        }
    };

    /**
     * The channel is created before the builder, because on API 26+ the builder posts to that
     * channel id; then the service goes to the foreground with a custom layout whose stop button
     * sends a command back here.
     */
    private void startForegroundNotification() {
        //设置通知提示
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        //Android 8.0启用了新的 Notification Channel 机制，在不设置 Channel 时就不会显示通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("小智同学", "小智同学", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true); //启用指示灯
            notificationChannel.setLightColor(Color.RED); //指示灯颜色
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0}); //设置震动频率
            nm.createNotificationChannel(notificationChannel);
        }
        notificationView = new RemoteViews(getPackageName(), R.layout.playmusicnotification);
        //停止事件
        Intent pauseIntent = new Intent(this, PlayMusicService.class);
        // The "Notification" action makes onStartCommand keep currentIndex and treat PAUSE_MSG as
        // a play/pause toggle instead of a plain pause.
        pauseIntent.setAction("Notification");
        pauseIntent.putExtra("action", 1);
        // The position extra is read once, when the service is created and the notification is
        // built, so onStartCommand keeps its current track for this intent.
        int musicposition = PrefsManager.getInstance().getInt(AppConstants.musicPosKey, -1);
        pauseIntent.putExtra("position", musicposition);
        pauseIntent.putExtra("MSG", PAUSE_MSG);
        // Tapping the notification body sends a "stopWakeup" broadcast instead of opening an
        // activity.
        Intent stopWakeupIntent = new Intent( "stopWakeup");
        PendingIntent stopWakeupPending = PendingIntent.getBroadcast(this, 0, stopWakeupIntent, 0);
        PendingIntent pausePending = PendingIntent.getService(this, 0, pauseIntent, 0);
        notificationView.setOnClickPendingIntent(R.id.musicStop, pausePending);
        NotificationCompat.Builder builder = createNotificationBuilder("小智同学", "Android 8.0 音乐服务");
        builder.setContent(notificationView);
        builder.setContentIntent(stopWakeupPending);
        notification = builder.build();
        // Id 1 is reused by play() and by the pause toggle, which re-post this same notification
        // object after changing its views so the change appears.
        startForeground(1, notification);
    }

    /**
     * Replays the entry at currentIndex without moving it; PRE_MSG depends on the start intent's
     * position extra having already set that index. A negative index does nothing.
     */
    private void playCurrent() {
        if (currentIndex > -1) {
            playUrl = playlist.get(currentIndex).getSavePath();
            handler.sendEmptyMessage(PlayMusicService.PLAY_MSG);
        }
    }

    /**
     * In online mode loadMoreSongs may request another page, but the request finishes later; if
     * the index is not yet inside the list, playUrl keeps its previous value and that track is
     * requested again.
     */
    private void playNext() {
        if (currentIndex > -1) {
            if (onlineMode) {
                loadMoreSongs();
                if(currentIndex<playlist.size())//防止下标越界
                playUrl = playlist.get(currentIndex).getSavePath();
                handler.sendEmptyMessage(PlayMusicService.PLAY_MSG);
            } else {
                playUrl = playlist.get(currentIndex).getSavePath();
                handler.sendEmptyMessage(PlayMusicService.PLAY_MSG);
            }
        }
    }

    private void pause() {
        // Only a playing player is paused, so a second pause, or one before any track starts,
        // leaves paused false.
        if (player != null && player.isPlaying()) {

            player.pause();
            //此暂停非彼暂停，只是将音乐暂时存储，并没有释放资源
            stopped = false;
            paused = true;
        }
    }

    /**
     * Online, the stream URL comes from an HTTP lookup and the player is prepared in its callback;
     * locally, playUrl is a path prepared synchronously. The notification title is set right after
     * either branch, so online it changes before the stream starts.
     */
    private void play(int position) {
        try {
            if (onlineMode) {
                // An empty playUrl returns before the notification update, so nothing visible
                // changes.
                if (TextUtils.isEmpty(playUrl)) {
                    return;
                }
                stopped = false;
                // The online playUrl holds "fileHash,albumId" as onStartCommand builds it, so
                // "abc,123" splits into the hash "abc" and album id "123". A value with no comma
                // throws here, and the catch below absorbs it.
                String[] musicinfo = playUrl.split(",");
                HttpUtil.get(buildAlbumUrl(musicinfo[0], musicinfo[1]), new HttpCallback() {
                    @Override
                    protected void dispatchError(Exception e) {
                        super.dispatchError(e);
                    ActivityUtils.handlePlayError(PlayMusicService.this);
                    }

                    @Override
                    protected void dispatchSuccess(Object s) {
                        super.dispatchSuccess(s);
                        MusicInfo musicInfo = JsonUtil.parseJson((String) s, MusicInfo.class);

                            // The stream address is the play_url of the parsed response's data; an
                            // empty one is reported through handlePlayError instead of playing.
                            String streamUrl = musicInfo.getData().getPlay_url();

                            if (!TextUtils.isEmpty(streamUrl)) {
                                try {
                                    // reset() is required before setDataSource because the player
                                    // may still hold the previous track.
                                    player.reset();
                                    player.setDataSource(streamUrl);
                                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    player.prepare();
                                    player.start();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                ActivityUtils.handlePlayError(PlayMusicService.this);
                                }
                            }else{
                                ActivityUtils.handlePlayError(PlayMusicService.this);
                            }
                    }
                });
            } else {
                player.reset();
                player.setDataSource(playUrl);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
                player.start();
            }
            notificationView.setImageViewResource(R.id.musicStop, R.mipmap.stop);
            // The name is looked up by currentIndex, so an index outside the list throws here and
            // the outer catch reports it as a play error.
            notificationView.setTextViewText(R.id.musicName, playlist.get(currentIndex).getMusicName());
            startForeground(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
            ActivityUtils.handlePlayError(PlayMusicService.this);
        }
    }


    /**
     * Resumes only a player that pause() paused; after release() paused is false, so nothing
     * happens.
     */
    private void resume() {
        if (paused) {
            player.start();
            paused = false;
            stopped = false;
        }
    }

    /**
     * Frees the MediaPlayer and nulls it; only onCreate creates a player, so after this no further
     * track can play in this service instance.
     */
    private void release() {
        if (player != null) {
            paused = false;
            stopped = true;
            player.pause();
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Sets playMode from the "control" extra of broadcasts with the action registered in onCreate;
     * values other than 1 to 3 leave the mode as it was.
     */
    public class ControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断广播
            int control = intent.getIntExtra("control", -1);
            switch (control) {
                case 1:
                    playMode = 1;
                    break;
                //随机播放
                case 2:
                    playMode = 2;
                    break;
                //单曲循环
                case 3:
                    playMode = 3;
                    break;
            }
        }
    }
    /**
     * Works in three steps: choose currentIndex, refresh the playlist and mode, then run the MSG
     * command. A restart with a null intent gets index 0 and command -1, so it only refreshes
     * state. Every path returns START_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent==null){
        currentIndex=0;
        }else{
        // A notification intent keeps the current track, and any other intent without a "position"
        // extra keeps it through the default value.
        currentIndex = "Notification".equals(intent.getAction()) ? currentIndex : intent.getIntExtra("position", currentIndex);
        }
        command = intent == null ? -1 : intent.getIntExtra("MSG", -1);

        // -2 with PLAY_MSG starts a new online search: the list is emptied and refilled from the
        // first result page for the saved "musicword" keyword.
        if (currentIndex == -2 && command == PLAY_MSG) {
            playlist.clear();
            onlineMode = true;
            searchWord = PrefsManager.getInstance().getString("musicword", "");
            HttpUtil.get(buildSearchUrl(searchWord, 0), new HttpCallback() {
                @Override
                protected void dispatchSuccess(Object s) {
                    super.dispatchSuccess(s);
                    // The response's JSON sits between its first "(" and last ")", which
                    // extractBetween strips off before parsing.
                    String json = extractBetween((String) s, "(", ")");
                    MusicSear musicSear = JsonUtil.parseJson(json, MusicSear.class);
                    for (int i = 0; i < musicSear.getData().getLists().size(); i++) {
                        Music music = new Music();
                        music.setSavePath(musicSear.getData().getLists().get(i).getFileHash() + "," + musicSear.getData().getLists().get(i).getAlbumID());
                        music.setMusicName(musicSear.getData().getLists().get(i).getFileName());
                        playlist.add(music);
                        // currentIndex stays -2 until the first result with both a hash and an
                        // album id; that one is played and its index saved, and later results are
                        // only appended. For example, if result 0 lacks an album id and result 1
                        // has both, index 1 plays.
                        if ( currentIndex==-2&& !TextUtils.isEmpty(musicSear.getData().getLists().get(i).getFileHash()) && !TextUtils.isEmpty(musicSear.getData().getLists().get(i).getAlbumID())  ) {
                            playUrl = musicSear.getData().getLists().get(i).getFileHash() + "," + musicSear.getData().getLists().get(i).getAlbumID();
                            currentIndex=i;
                            PrefsManager.getInstance().putInt(AppConstants.musicPosKey, currentIndex);
                            lastIndex = currentIndex;
                            play(1);
                        }
                    }

                }
            });
        } else {
            // Any other PLAY_MSG reloads the local list and leaves online mode.
            if (command == PLAY_MSG && currentIndex != -2) {
                playlist.clear();
                playlist.addAll(AppContext.getInstance().getMusicList());
                onlineMode = false;
            }
            if (!onlineMode) {
                 if (playlist.size() > 0) {
                    // For example, with 5 songs a saved position of 7 becomes 0.
                    if (currentIndex >= playlist.size()||currentIndex<0) {//如果越界了就默认播放第一首(防止位置上次记录的位置，然后删除后越界错误)
                        currentIndex = 0;
                    }
                    playUrl = playlist.get(currentIndex).getSavePath();
                    PrefsManager.getInstance().putInt(AppConstants.musicPosKey, currentIndex);
                    // The previous position is clamped at 0: index 3 gives 2, index 0 gives 0.
                    lastIndex = currentIndex - 1;
                    if (lastIndex < 0) {//如果上一首下标小于0默认为0
                        lastIndex = 0;
                    }
                }else{
                    // An empty local list ends the call here, so no command runs, not even
                    // STOP_MSG.
                    return START_STICKY;
                }
            } else {
                // Online, the index stays as given and another page is requested when it is within
                // three entries of the end.
                loadMoreSongs();
                lastIndex = currentIndex - 1;
                if (lastIndex < 0) {//如果上一首下标小于0默认为0
                    lastIndex = 0;
                }
            }
        }
        switch (command) {
            // Online PLAY_MSG is played from the search callback instead, so it is skipped here.
            case PLAY_MSG:
                //直接播放音乐
                if (!onlineMode) {
                    play(0);
                }
                break;
            case PAUSE_MSG:
                //暂停音乐
                if ("Notification".equals(intent.getAction())) {
                    // The toggle follows paused: the icon is swapped and the notification
                    // re-posted before pausing or resuming.
                    if (!paused) {
                        notificationView.setImageViewResource(R.id.musicStop, R.mipmap.play);
                        startForeground(1, notification);
                        pausedByNotification = true;
                        pause();
                    } else {
                        notificationView.setImageViewResource(R.id.musicStop, R.mipmap.stop);
                        startForeground(1, notification);
                        pausedByNotification = false;
                        resume();
                    }
                } else {
                    // A plain pause is skipped once release() has set stopped.
                    if (!stopped) {
                        pause();
                    }

                }
                break;
            case STOP_MSG:
                //停止音乐播放
                release();
                // onDestroy calls release() again afterwards, which then does nothing because
                // player is already null.
                stopSelf();
                break;
            case CONTINUE_MSG:
                //继续播放音乐
                if (!pausedByNotification) {
                    // A pause made from the notification is not undone by CONTINUE_MSG.
                    resume();
                }
                break;
            case PRE_MSG:
                //播放上一首
                playCurrent();
                break;
            case NEXT_MSG:
                //播放下一首
                playNext();
                break;
            case REPLAY_MSG:
                //重新播放
                if (paused) {
                    // Replays the track from the start only when playback is currently paused.
                    play(0);
                }
        }
        return START_STICKY;

    }
    /**
     * The player, foreground notification, completion listener and control receiver are set up
     * once per service instance here, and onDestroy takes them down.
     */
    @Override
    public void onCreate() {
        player = new MediaPlayer();
        // Builds notificationView and notification, which play() and the pause toggle write to, so
        // it has to run before any command arrives.
        startForegroundNotification();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("xinxi", "status is :" + currentIndex + "1");
                //如果是列表播放
                if (playMode == 1) {
                    // Any page loadMoreSongs requests arrives later, so the wrap check below uses
                    // the current list size.
                    loadMoreSongs();
                    lastIndex = currentIndex;
                    // List mode wraps around: with 10 songs, finishing index 9 moves to 10, which
                    // is reset to 0.
                    currentIndex++;
                    if (currentIndex >= playlist.size()||currentIndex<0) {//如果越界了就默认播放第一首(防止位置上次记录的位置，然后删除后越界错误)
                        currentIndex = 0;
                    }
                    playUrl = playlist.get(currentIndex).getSavePath();
                    PrefsManager.getInstance().putInt(AppConstants.musicPosKey, currentIndex);
                    handler.sendEmptyMessage(PlayMusicService.PLAY_MSG);

                }
                //如果是随机播放
                else if (playMode == 2) {
                    int newIndex;
                    // With one song the index stays put and the same track replays; with more, the
                    // loop draws again until the index differs from the current one.
                    if(playlist.size()>1){
                    newIndex = new Random().nextInt(playlist.size());
                    while (newIndex == currentIndex) {
                        newIndex = new Random().nextInt(playlist.size());
                    }
                    lastIndex = currentIndex;
                    currentIndex = newIndex;
                    }
                    playUrl =   playlist.get(currentIndex).getSavePath();
                    // Broadcasts the new index as "curt" together with "from" set to 0.
                    final Intent i = new Intent("com.example.musicdemo.musicplay.UPDATE_ACTION");
                    i.putExtra("from", 0);
                    i.putExtra("curt", currentIndex);
                    sendBroadcast(i);
                    handler.sendEmptyMessage(PlayMusicService.PLAY_MSG);
                }
                //如果是单曲循环
                else if (playMode == 3) {
                    // Single-track loop replays the unchanged playUrl.
                    handler.sendEmptyMessage(PlayMusicService.PLAY_MSG);
                }
            }
        });
        receiver = new ControlReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.ctlActionKey);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the service.
        registerReceiver(receiver, intentFilter);
        super.onCreate();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is freed first, then the notification removed, then the receiver
        // unregistered.
        release();
        stopForeground(true);
        unregisterReceiver(receiver);
    }
    /**
     * Command codes carried in the "MSG" extra of start intents; PLAY_MSG is also the handler's
     * message code.
     */
    private static final int NEXT_MSG = 5;
    private static final int CONTINUE_MSG = 3;
    private static final int PLAY_MSG = 0;
    private static final int PAUSE_MSG = 1;
    private static final int PRE_MSG = 4;
    private static final int STOP_MSG = 2;
    private static final int REPLAY_MSG = 6;

public String buildSearchUrl(String keyword,int page) {
    // The page size is fixed at 10. loadMoreSongs asks for the page after the results it holds, so
    // after the first 10 results it requests page=2.
    String url = String.format(UrlConstants.songSearchUrl + "&keyword=%s&page=%s&pagesize=%s", keyword, page, 10);
    url += "&userid=-1&clientver=&platform=WebFilter&tag=em&filter=2&iscorrection=1&privilege_filter=0";
    return url;
}
     /**
      * Builds the lookup URL that play() requests for an online entry's hash and album id.
      */
     public String buildAlbumUrl(String hash, String id) {
    String url = String.format(UrlConstants.kugouPlayUrl + "&hash=%s&album_id=%s", hash, id);
    return url;
    }
/**
 * On API 26+ the builder uses the channel id created in startForegroundNotification; older
 * versions have no channels and get default priority instead.
 */
public NotificationCompat.Builder createNotificationBuilder(String title, String description) {
    NotificationCompat.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder = new NotificationCompat.Builder(getApplicationContext(), "小智同学");
    } else {
        builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setPriority(Notification.PRIORITY_DEFAULT);
    }
    builder.setContentTitle(title);
    builder.setContentText(description);
    builder.setSmallIcon(R.mipmap.logo_small);
    return builder;
}
/**
 * Returns the text between the first occurrence of first and the last occurrence of second:
 * "cb({a})" with "(" and ")" gives "{a}". Throws StringIndexOutOfBoundsException when either
 * marker is missing or the closing one comes first.
 */
public String extractBetween(String str, String first, String second) {
    return str.substring(str.indexOf(first),
            str.lastIndexOf(second)).substring(first.length());
}
    /**
     * Requests the next page only in online mode and only when currentIndex is within the last
     * three entries: with 20 entries, index 17 or higher asks for page 3. Results are appended in
     * the callback, and JSON that fails to parse adds nothing.
     */
    public void loadMoreSongs() {
        if (onlineMode) {
            if (currentIndex>= playlist.size() - 3) {
                HttpUtil.get(buildSearchUrl(searchWord, playlist.size() / 10 + 1), new HttpCallback() {
                    @Override
                    protected void dispatchSuccess(Object s) {
                        super.dispatchSuccess(s);
                        String json = extractBetween((String) s, "(", ")");
                        try {
                            MusicSear musicSear = JsonUtil.parseJson(json, MusicSear.class);
                            for (int i = 0; i < musicSear.getData().getLists().size(); i++) {
                                Music music = new Music();
                                music.setSavePath(musicSear.getData().getLists().get(i).getFileHash() + "," + musicSear.getData().getLists().get(i).getAlbumID());
                                music.setMusicName(musicSear.getData().getLists().get(i).getFileName());
                                playlist.add(music);
                            }
                        } catch (Exception e) {
                        }

                    }
                });
            }
        }
    }

}
