/*
 * Runs music playback as a bound Android service around one ExoPlayer instance, a playback
 * notification and a media session. A client binds through LocalBinder. The player is created by
 * getPlayer, startPlayer2 or onStartCommand. Then loadFolder turns a MusicItem list into one
 * concatenated media source, keeps the playable items in folder, and builds the notification and
 * the media session. Player events arrive here as Player.EventListener calls and go on to the
 * PlayerEventListener set by setPlayerToUICallbacks and to MusicPlaybackManager. The notification
 * adapter and the queue navigator both read folder by window index, so folder must keep the same
 * order as the media sources.
 */
package com.lanrilin.realcashgames.pro.ui.music.core.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.music.core.model.Folder;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.lanrilin.realcashgames.pro.ui.music.ui.activity.MusicMainActivity;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArtworkLoader;
import unnamed.CommonUtils;
import unnamed.Logger2;
import unnamed.MusicPlaybackManager;
import unnamed.PlayerEventListener;

/**
 * Implements MusicPlaybackManager.PlayerControl so outside code can send playback commands, and
 * Player.EventListener so it can react to the player. keepPlaying, playAt, onPlayClicked and
 * loadFolder all dereference player, so a player must exist before any of them is called.
 */
public class PlaybackService extends Service implements Player.EventListener, MusicPlaybackManager.PlayerControl {

    /**
     * The same binder is returned for every bind; clients cast it to LocalBinder to reach this
     * instance.
     */
    private final Binder binder = new LocalBinder();
    /**
     * Holds the last ongoing notification posted and its id, set when the service enters the
     * foreground.
     */
    public Notification notification;
    public int notificationId;
    private SimpleExoPlayer player;
    /*
     * Folder holds the songs of the current playlist.
     * */
    private Folder folder;
    /**
     * Built once per player by addNotificationToPlayer2 and set back to null in releasePlayer2, so
     * the next loadFolder builds a new one.
     */
    private PlayerNotificationManager notificationManager;
    private MediaSessionCompat mediaSession;
    private MediaSessionConnector mediaSessionConnector;
    private boolean stopRequested = false;
    /**
     * While false, the next READY state forces playWhenReady on and calls the start API. It
     * becomes true once that has happened, and loadFolder or a seek to another song clears it
     * again.
     */
    private boolean startReportedForSong = false;
    /**
     * May be null when no UI is attached; every use checks for null first.
     */
    private PlayerEventListener playerToUICallbacks;

    /**
     * Static accessor that the anonymous notification and analytics classes use to read the
     * current UI callback.
     */
    public static PlayerEventListener getPlayerToUICallbacks(PlaybackService playbackService) {
        return playbackService.playerToUICallbacks;
    }

    /**
     * Returns the given service's folder, which stays null until loadFolder has run.
     */
    public static Folder getFolder(PlaybackService playbackService) {
        return playbackService.folder;
    }

    /*============================ Exo Player v2 IMPLEMENTATION ========================*/
    private void addNotificationToPlayer2(final SimpleExoPlayer exoPlayer) {
        Logger2.debug("addNotificationToPlayer() => ");
        try {
            // Creates a channel whose id is the package name plus "_player" and uses notification
            // id 999. The adapter supplies text and art for the current window, and the listener
            // ties the service's foreground state to the notification. A failure anywhere in this
            // setup is caught and printed.
            notificationManager =
                    PlayerNotificationManager.createWithNotificationChannel(
                            this,
                            getPackageName() + "_player",
                            R.string.channel_music,
                            0,
                            999,
                            new PlayerNotificationManager.MediaDescriptionAdapter() {
                                @Nullable
                                @Override
                                public String getCurrentContentText(@NonNull Player player) {
                                    try {
                                        // Reads the artist of the folder entry at the current
                                        // window index. Any failure, such as folder still being
                                        // null or the index being out of range, falls back to
                                        // "content".
                                        return folder.getSongs().get(player.getCurrentWindowIndex()).getArtist();
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                        return "content";
                                    }
                                }

                                @NonNull
                                @Override
                                public String getCurrentContentTitle(@NonNull Player player) {
                                    try {
                                        // Same lookup as the content text but for the title,
                                        // falling back to "Song".
                                        return folder.getSongs().get(player.getCurrentWindowIndex()).getTitle();
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                        return "Song";
                                    }
                                }

                                @Nullable
                                @Override
                                public PendingIntent createCurrentContentIntent(@NonNull Player player) {
                                    Intent intent = new Intent(PlaybackService.this, MusicMainActivity.class);
                                    // Tapping the notification opens MusicMainActivity, and the
                                    // launch is marked with the boolean extra isFromNoti set to
                                    // true.
                                    intent.putExtra("isFromNoti", true);
                                    return PendingIntent.getActivity(PlaybackService.this, 0, intent, 0);
                                }

                                @Nullable
                                @Override
                                public Bitmap getCurrentLargeIcon(@NonNull Player player, @NonNull PlayerNotificationManager.BitmapCallback callback) {
                                    // The app logo is decoded first so it is still returned if the
                                    // lookup throws or the song has no path. When a path exists,
                                    // the artwork is loaded synchronously here, and the callback
                                    // goes unused.
                                    Bitmap bigIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo_joystick);
                                    try {
                                        MusicItem musicItem = folder.getSongs().get(player.getCurrentWindowIndex());
                                        if (musicItem.getPath() != null) {
                                            bigIcon = ArtworkLoader.loadArtwork(musicItem);
                                        }
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }

                                    return bigIcon;
                                }
                            },
                            new PlayerNotificationManager.NotificationListener() {
                                @Override
                                public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                                    Logger2.debug("onNotificationCancelled() " + dismissedByUser);
                                    // Dismissing the notification takes the service out of the
                                    // foreground and stops it, and onDestroy then releases the
                                    // player.
                                    stopForeground(true);
                                    stopSelf();
                                }

                                @Override
                                public void onNotificationPosted(int notificationId, @NonNull Notification notification, boolean ongoing) {
                                    Logger2.debug("onNotificationPosted() " + ongoing);
                                    // An ongoing post promotes the service to the foreground and
                                    // records the notification. A non-ongoing post leaves the
                                    // foreground but passes false, so the notification stays
                                    // visible.
                                    if (ongoing) {
                                        startForeground(notificationId, notification);
                                        PlaybackService.this.notificationId = notificationId;
                                        PlaybackService.this.notification = notification;
                                    } else {
                                        stopForeground(false);
                                    }
                                }
                            });

            notificationManager.setUseNextAction(true);
            notificationManager.setUsePreviousAction(true);
            notificationManager.setUsePlayPauseActions(true);
            // The dispatcher is built with zero fast-forward and rewind increments. Its stop
            // button only pauses: it leaves the foreground, sets playWhenReady false and tells the
            // UI, and it does all of this only when a UI callback is attached. It reports the stop
            // as handled either way.
            notificationManager.setControlDispatcher(new DefaultControlDispatcher(0L, 0L) {
                @Override
                public boolean dispatchStop(@NonNull Player player, boolean reset) {
                    Logger2.debug("Notification stop button clicked");
                    if (getPlayerToUICallbacks(PlaybackService.this) != null) {
                        stopForeground(true);
                        Logger2.info("Player stopped by notification");
                        exoPlayer.setPlayWhenReady(false);
                        getPlayerToUICallbacks(PlaybackService.this).onPlayerStopped();
                    }

                    return true;
                }
            });
            notificationManager.setUseStopAction(true);

            // The notification is colorized with the app background color, shows no chronometer,
            // and is public so its content appears on the lock screen.
            notificationManager.setColor(ContextCompat.getColor(this, R.color.color_app_bg));
            notificationManager.setColorized(true);
            notificationManager.setUseChronometer(false);
            notificationManager.setSmallIcon(R.drawable.exo_notification_small_icon);
            notificationManager.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);
            notificationManager.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // Once the player is attached, the manager posts and updates the notification as the
            // player state changes.
            notificationManager.setPlayer(exoPlayer);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Creates an active session, gives its token to notificationManager, and wraps the session in
     * a connector. notificationManager must therefore already exist, which is why loadFolder
     * builds it first.
     */
    private void setupMediaSession(SimpleExoPlayer exoPlayer) {
        mediaSession = new MediaSessionCompat(this, "MEDIA_SESSION_TAG");
        mediaSession.setActive(true);

        notificationManager.setMediaSessionToken(mediaSession.getSessionToken());

        mediaSessionConnector = new MediaSessionConnector(mediaSession);
        // TimelineQueueNavigator builds the session queue from the player's timeline windows and
        // asks for one description per window index. Each description comes from the folder entry
        // at that same index.
        mediaSessionConnector.setQueueNavigator(new TimelineQueueNavigator(mediaSession) {
            @Override
            public @NonNull
            MediaDescriptionCompat getMediaDescription(@NonNull Player player, int windowIndex) {
                try {
                    MusicItem musicItem = folder.getSongs().get(windowIndex);
                    Bitmap icon = ArtworkLoader.loadArtwork(musicItem);
                    Bundle extras = new Bundle();
                    // Duration and artwork go into the extras under the metadata keys, and the
                    // artwork is also set as the icon bitmap.
                    extras.putInt(MediaMetadataCompat.METADATA_KEY_DURATION, musicItem.getDuration());
                    extras.putParcelable(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, icon);
                    extras.putParcelable(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, icon);

                    return new MediaDescriptionCompat.Builder()
                            .setMediaId(String.valueOf(musicItem.getId()))
                            .setIconBitmap(icon)
                            .setTitle(musicItem.getTitle())
                            .setDescription(musicItem.getArtist())
                            .setExtras(extras)
                            .build();
                } catch (Throwable t) {
                    t.printStackTrace();
                    // Any lookup or loading failure yields an empty description instead of letting
                    // the exception reach the connector.
                    return new MediaDescriptionCompat.Builder().build();
                }
            }
        });

        // Connects the player to the media session
        mediaSessionConnector.setPlayer(exoPlayer);
    }

    /**
     * Sets whether playback should proceed, unless playback has ended.
     *
     * @param playWhenReady true to play, false to pause
     */
    @Override
    public void keepPlaying(boolean playWhenReady) {
        Logger2.debug("togglePlayer() exoPlayer isPlaying?: " + player.isPlaying());
        try {
            // The analytics event is logged before the change, and its failures are caught so they
            // never block the playback change.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Music Player");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "togglePlayer");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // In the ENDED state the request is ignored, and a call to playAt is needed to start
            // again.
            if (player.getPlaybackState() != Player.STATE_ENDED) {
                player.setPlayWhenReady(playWhenReady);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        // Returns false when no player exists instead of throwing.
        return player != null && player.isPlaying();
    }

    /**
     * This method triggers playback of song at @param: index from current playlist
     *
     * @param index index of the song in the list
     */
    @Override
    public void playAt(int index) {
        Logger2.info("seekPlayer: exoPlayer @" + player.getCurrentWindowIndex() + "\tindex: " + index);
        // The seek happens only for a different window, so picking the song that is already
        // current keeps its position. For example, with window 2 current, playAt(5) seeks, the
        // transition reports reason SEEK, startReportedForSong is cleared and the next READY calls
        // the start API. playAt(2) only sets playWhenReady.
        if (player.getCurrentWindowIndex() != index) {
            player.seekTo(index, -1L);
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Music Player");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "seekPlayer");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (player.getPlaybackState() != Player.STATE_ENDED) {
                player.setPlayWhenReady(true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Clears the buffering indicator at once, and a later BUFFERING state sets it again if the
        // seek has to load data.
        if (playerToUICallbacks != null)
            playerToUICallbacks.onBuffering(false);
    }

    /**
     * Toggles between playing and pausing the song
     */
    @Override
    public void onPlayClicked() {
        Logger2.debug("togglePlayer() exoPlayer: " + player);
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Music Player");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "togglePlayer");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (player.getPlaybackState() != Player.STATE_ENDED) {
                // Flips the current playWhenReady value, and does nothing once playback has ended.
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onStopClicked() {
        stopRequested = true;
    }

    public SimpleExoPlayer getPlayer() {
        // Creates the player lazily on the first call, and later calls return the same instance
        // until releasePlayer2 clears it.
        if (player == null) {
            startPlayer2();
        }
        return player;
    }

    public void loadFolder(List<MusicItem> musicList) {
        List<MusicItem> playableSongs = new ArrayList<>();
        // The data source factory reads each item through the file URL that CommonUtils.toFileUrl
        // makes from its path. For example, the list [A, null, B of type 2, C] gives folder [A,
        // C], with window 0 for A and window 1 for C.
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, "rcp_music_player");
        ProgressiveMediaSource.Factory progressiveMediaSourceFactory = new ProgressiveMediaSource.Factory(defaultDataSourceFactory);
        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();

        for (MusicItem musicItem : musicList) {
            // Null entries and items of type 2 get no media source and are left out of folder, so
            // folder positions match window indices.
            if (musicItem != null && musicItem.getItemType() != 2) {
                playableSongs.add(musicItem);
                concatenatingMediaSource.addMediaSource(progressiveMediaSourceFactory.createMediaSource(MediaItem.fromUri(CommonUtils.toFileUrl(musicItem.getPath()))));
            }
        }
        folder = new Folder(playableSongs);

        // Passing false for resetPosition keeps the player's current window index and position, so
        // the new folder starts from that index rather than being reset to its default start.
        player.setMediaSource(concatenatingMediaSource, false);
        player.prepare();
        player.play();

        // The notification manager must exist before setupMediaSession, which hands it the session
        // token. The notification manager is built once per player and reused, while each call
        // replaces the media session for the new folder.
        startReportedForSong = false;
        if (notificationManager == null) {
            addNotificationToPlayer2(player);
        }
        if (mediaSessionConnector != null) {
            // Detaching the old connector first stops it from updating a session that is about to
            // be released.
            mediaSessionConnector.setPlayer(null);
        }
        if (mediaSession != null) {
            mediaSession.release();
        }
        setupMediaSession(player);
    }

    public void releasePlayer2() {
        Logger2.debug("******* releasePlayer() *********");
        // Release the player and detach it from the media session connector and the notification

        try {
            if (player != null) {
                player.removeAnalyticsListener(null);
                // Removing this listener before stop keeps the IDLE transition caused by stop from
                // reaching the UI callbacks.
                player.removeListener(this);

                player.stop();
                player.release();
                // Setting player to null lets getPlayer or onStartCommand build a new one later.
                player = null;
            }

            if (mediaSession != null) {
                mediaSession.release();
            }

            if (mediaSessionConnector != null) {
                mediaSessionConnector.setPlayer(null);
            }

            if (notificationManager != null) {
                notificationManager.setPlayer(null);
                // Setting notificationManager to null makes the next loadFolder build a new
                // notification manager for the new player.
                notificationManager = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Passing null detaches the UI, and every event handler checks for null before calling it.
     */
    public void setPlayerToUICallbacks(PlayerEventListener playerToUICallbacks) {
        this.playerToUICallbacks = playerToUICallbacks;
    }

    public void startPlayer2() {
        Logger2.debug("startPlayer()");

        player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(new DefaultTrackSelector(this))
                .setLoadControl(new DefaultLoadControl())
                .build();

        // Shuffle and repeat-all are on from the start, so playback loops through the folder in
        // shuffled order, while window indices still match folder positions.
        player.setShuffleModeEnabled(true);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(this);
        // Each new audio session id is stored in MusicPlaybackManager and passed to the UI when
        // one is attached.
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onAudioSessionIdChanged(@NonNull EventTime eventTime, int audioSessionId) {
                Logger2.debug("onAudioSessionId() " + audioSessionId);

                MusicPlaybackManager.getInstance().setAudioSessionId(audioSessionId);
                if (getPlayerToUICallbacks(PlaybackService.this) != null)
                    getPlayerToUICallbacks(PlaybackService.this).onAudioSessionChanged(audioSessionId);
            }
        });
    }

    /*============================ Service ============================*/
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        Logger2.debug("******* onDestroy() *********");
        // Releases the player, session and notification first, and only then releases
        // MusicPlaybackManager.
        releasePlayer2();
        MusicPlaybackManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Logger2.info("onIsLoadingChanged() " + isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Logger2.info("onIsPlayingChanged() " + isPlaying);
        // Play timing in MusicPlaybackManager is switched on every change, whether or not a UI is
        // attached.
        MusicPlaybackManager.getInstance().toggleMusicPlayTiming(isPlaying);
        if (playerToUICallbacks != null) {
            playerToUICallbacks.onPlayerToggled(isPlaying);
        } else {
            Logger2.info("playerToUICallbacks is null");
        }
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        // Only a song the user picks plays from its first READY; repeats and moves to the next
        // song during playback leave a later pause as it is.
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK)
            startReportedForSong = false;
        try {
            Logger2.debug("**onMediaItemTransition() " + reason +"\tcurrent: "+ player.getCurrentWindowIndex() +"\tisPlaying: "+player.isPlaying());
            // A PLAYLIST_CHANGED transition, as caused by loadFolder, is skipped. Automatic,
            // repeat and seek transitions refresh the UI with the item that MusicPlaybackManager
            // holds at the current window index, followed by the current play state.
            if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED && playerToUICallbacks != null) {
                playerToUICallbacks.onSongRefreshed(MusicPlaybackManager.getInstance().getMusicItem(player.getCurrentWindowIndex()), true);
                playerToUICallbacks.onPlayerToggled(player.isPlaying());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_IDLE: {
                Logger2.debug("IDLE state");
                break;
            }

            case Player.STATE_BUFFERING: {
                Logger2.debug("BUFFERING state");
                if (playerToUICallbacks != null)
                    playerToUICallbacks.onBuffering(true);
                break;
            }

            case Player.STATE_READY: {
                Logger2.debug("READY state");
                if (playerToUICallbacks != null)
                    playerToUICallbacks.onBuffering(false);
                // The first READY after a folder load or a picked song forces playWhenReady on and
                // makes the start call. Later entries, such as after a seek while paused, leave
                // playWhenReady as it is.
                if (!startReportedForSong) {
                    startReportedForSong = true;
                    player.setPlayWhenReady(true);
                    MusicPlaybackManager.getInstance().callStartMusicAPI2();
                }
                break;
            }

            // The ENDED state is reported to the UI through onPlaybackError with a null error.
            case Player.STATE_ENDED: {
                Logger2.debug("ENDED state:: Call END API");
                if (playerToUICallbacks != null)
                    playerToUICallbacks.onPlaybackError(null);
                break;
            }
        }

        // Every state change is logged as an analytics event, with the numeric state in the item
        // name.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Music Player");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "player state: " + state);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onPlaybackStateChanged");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The error is forwarded to the UI, and exceptions thrown by the callback are caught here.
        Logger2.debug("onPlayerError() " + error.getMessage());
        try {
            if (playerToUICallbacks != null)
                playerToUICallbacks.onPlaybackError(error);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Logger2.debug("onRepeatModeChanged() " + repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Logger2.debug("onShuffleModeEnabledChanged() " + shuffleModeEnabled);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("onStartCommand()");
        if (player == null) {
            startPlayer2();
        }
        // A player is built only when there is none, so a repeated start keeps the one playing.
        // START_STICKY makes the system recreate the service after killing it, and onStartCommand
        // then builds a fresh player.
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        // The service leaves the foreground and removes its notification before the stop request
        // is passed on.
        stopForeground(true);
        return super.stopService(name);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {

    }

    @Override
    public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {

    }

    /**
     * Binder for same-process clients, whose getService returns the running instance so callers
     * can invoke its methods directly.
     */
    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

}
