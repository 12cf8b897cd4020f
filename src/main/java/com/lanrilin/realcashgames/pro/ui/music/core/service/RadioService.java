/*
 * Runs a bound and started Android service that plays one network audio stream through ExoPlayer
 * and reflects its state in a MediaSessionCompat, a media-style foreground notification and an
 * optional UI listener. Bound clients reach the instance through LocalBinder, create the player
 * with getPlayer (onStartCommand also creates it) and then call playStream, which dereferences the
 * player. ExoPlayer callbacks and ICY stream metadata feed into handlePlaybackState, which reposts
 * the notification and session state. Taps on the notification come back as start intents handled
 * in onStartCommand. The player, session, current item and stream path are shared fields that
 * these paths read and replace.
 */
package com.lanrilin.realcashgames.pro.ui.music.core.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.session.MediaButtonReceiver;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.lanrilin.realcashgames.pro.ui.music.ui.activity.MusicMainActivity;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import unnamed.Logger2;
import unnamed.MediaSessionCallback;
import unnamed.MusicPlaybackManager;
import unnamed.PlayerEventListener;

/**
 * Receives ExoPlayer events as Player.EventListener and exposes the PlayerControl operations
 * (keepPlaying, isPlaying, onPlayClicked, playAt, onStopClicked) that this class overrides.
 */
public class RadioService extends Service implements Player.EventListener, MusicPlaybackManager.PlayerControl {
    /**
     * The single id passed to startForeground and to both cancel calls, so each repost replaces
     * the same notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 1;


    /**
     * Actions carried by the notification's PendingIntents back to this service and matched by
     * equals in onStartCommand.
     */
    private static final String ACTION_PLAY_TOGGLE = "com.icanstudioz.promusic.ACTION.PLAY_TOGGLE";
    private static final String ACTION_PLAY_LAST = "com.icanstudioz.promusic.ACTION.PLAY_LAST";

    /**
     * Pending intents are built with these two actions in showNotification, but onStartCommand
     * matches them with an empty branch, so they only reach the common handling at its end.
     */
    private static final String ACTION_PLAY_NEXT = "com.icanstudioz.promusic.ACTION.PLAY_NEXT";
    private static final String ACTION_STOP_SERVICE = "com.icanstudioz.promusic.ACTION.STOP_SERVICE";

    /**
     * Returned from onBind; LocalBinder hands in-process clients this service instance directly.
     */
    private final Binder binder = new LocalBinder();

    /**
     * Null until startPlayer3 runs and set back to null by releasePlayer3, so getPlayer and
     * onStartCommand rebuild it on demand.
     */
    private SimpleExoPlayer player;
    /**
     * Null until the first playStream with a new path; each new path releases the old session and
     * creates a fresh one.
     */
    private MediaSessionCompat mediaSession;
    /**
     * May be null when no UI is attached; every call site checks it before use.
     */
    private PlayerEventListener uiCallbacks;
    /**
     * Set by playStream and updated in place by ICY metadata, so the notification and session
     * metadata follow the live song title.
     */
    private MusicItem currentItem;
    /**
     * Compared with the requested item's path in playStream to tell a replay of the same stream
     * from a switch to a new one.
     */
    public String streamPath;
    /**
     * Held as one instance so playStream can remove it before adding it, which keeps exactly one
     * registration however often streams change.
     */
    private final MetadataOutput metadataOutput = (metadata) -> handleIcyMetadata(metadata);

    private RemoteViews smallRemoteViews, largeRemoteViews;

    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    /**
     * Every bind gets the same LocalBinder.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    /**
     * Tears down the player, session and notification before resetting the shared playback
     * manager, so no callback from a live player can touch the reset state.
     */
    @Override
    public void onDestroy() {
        Logger2.debug("******* onDestroy() *********");
        releasePlayer3();
        MusicPlaybackManager.getInstance().resetPlayback();
        super.onDestroy();
    }

    /**
     * Callers check mediaSession for null first; the isActive guard skips a redundant
     * deactivation.
     */
    private void deactivateSession() {
        if (!mediaSession.isActive()) {
            return;
        }

        mediaSession.setActive(false);
    }

    /**
     * Scans all running services and compares class names; it returns false when no entry matches.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks every entry of a metadata frame and acts only on IcyInfo entries with a non-null
     * title. The title is passed to currentItem under the key StreamTitle, pushed to the playback
     * manager, then handlePlaybackState reposts the notification and session metadata with the new
     * text, and the UI is told with false, unlike the true sent on a playlist change. Any
     * throwable is caught so a malformed frame does not break the player's output callback.
     */
    private void handleIcyMetadata(Metadata metadata) {


        try {
            if (metadata != null) {
                Logger2.info("onMetadata()" + metadata.toString());

                final int length = metadata.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        final Metadata.Entry entry = metadata.get(i);
                        if (entry != null) {
                            if (entry instanceof IcyInfo) {
                                final IcyInfo icyInfo = (IcyInfo) entry;
                                Logger2.info("IcyInfo: " + icyInfo.toString());
                                if (icyInfo.title != null) {
                                    // Double-brace initialisation: an anonymous HashMap subclass
                                    // holding the single StreamTitle entry.
                                    HashMap<String, String> streamInfo = new HashMap<String, String>() {{
                                        put("StreamTitle", icyInfo.title);
                                    }};
                                    currentItem.parseMetaData(streamInfo);

                                    Logger2.info("**** liveInfo: " + currentItem.toString());
                                    MusicPlaybackManager.getInstance().setCurrentStream(currentItem);

                                    // Separate try so a failure while reposting the notification
                                    // still lets the UI refresh below run.
                                    try {
                                        handlePlaybackState(player.getPlaybackState());
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    if (uiCallbacks != null) {
                                        uiCallbacks.onSongRefreshed(currentItem, false);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();

        }

    }

    /**
     * Builds and posts the media notification. The title is the item title, or radio_title when it
     * is null or empty. The text is theMessage unless the player is idle or not playing, then
     * notify_paused. Example: READY with playWhenReady false gives the paused text, a Resume
     * button, no chronometer, a delete intent that stops the service, and the notification is left
     * visible but no longer foreground.
     */
    private void showNotification(String theMessage) {

        String smallMessage = (currentItem != null && currentItem.getTitle() != null && currentItem.getTitle().length() > 0) ? currentItem.getTitle() : getString(R.string.radio_title);

        final Intent launchActivity = new Intent(this, MusicMainActivity.class);
        launchActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent stopService = new Intent(this, RadioService.class);
        stopService.setAction(ACTION_STOP_SERVICE);
        // All service PendingIntents share request code 0; they stay distinct because their
        // intents differ by action, which Intent equality compares.
        PendingIntent stopServiceIntent = PendingIntent.getService(this, 0, stopService, 0);

        Intent playService = new Intent(this, RadioService.class);
        playService.setAction(ACTION_PLAY_NEXT);
        PendingIntent playServiceIntent = PendingIntent.getService(this, 0, playService, 0);

        Intent lastService = new Intent(this, RadioService.class);
        lastService.setAction(ACTION_PLAY_LAST);
        PendingIntent lastServiceIntent = PendingIntent.getService(this, 0, lastService, 0);


        // Read once so the text choice, the button choice and the final stopForeground decision
        // all use the same state.
        int state = player.getPlaybackState();

        String message = theMessage;

        if (state == Player.STATE_IDLE || !player.isPlaying())
            message = getResources().getString(R.string.notify_paused);

        // The package name serves as the channel id. Creating a channel with an existing id does
        // not add a second one, so this runs on every post.
        String NOTIFICATION_CHANNEL_ID = getPackageName();
        String channelName = getString(R.string.channel_music);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
        }


        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                launchActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        // Stop is added first, at action index 0; the play/pause button added below lands at index
        // 1.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setContentTitle(smallMessage)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.exo_icon_play)
                .addAction(R.drawable.exo_icon_stop, getString(R.string.action_stop), stopServiceIntent);


        // Playing: a Pause button, a running chronometer, and an ongoing notification the user
        // cannot swipe away.
        if (state == Player.STATE_READY && player.isPlaying()) {
            Intent pauseService = new Intent(this, RadioService.class);
            pauseService.setAction(ACTION_PLAY_TOGGLE);
            PendingIntent pauseServiceIntent = PendingIntent.getService(this, 0, pauseService, 0);
            builder.addAction(R.drawable.exo_icon_pause, getString(R.string.action_pause), pauseServiceIntent);
            builder.setUsesChronometer(true).setOngoing(true);
        } else if (state == Player.STATE_IDLE || !player.isPlaying()) {

            Intent pauseService = new Intent(this, RadioService.class);
            pauseService.setAction(ACTION_PLAY_TOGGLE);
            PendingIntent pauseServiceIntent = PendingIntent.getService(this, 0, pauseService, 0);
            builder.addAction(R.drawable.exo_icon_play, getString(R.string.action_resume), pauseServiceIntent);
            builder.setUsesChronometer(false).setDeleteIntent(stopServiceIntent).setOngoing(false);
        }

        // Index 1 puts the play/pause toggle, not Stop, in the compact view.
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSession.getSessionToken())
                .setShowActionsInCompactView(1)
                .setCancelButtonIntent(stopServiceIntent)
                .setShowCancelButton(true);
        builder.setStyle(mediaStyle);


        final Notification notification = builder.build();

        // Every post goes through startForeground, which promotes the service even when paused;
        // the next step demotes it again in that case.
        startForeground(NOTIFICATION_ID, notification);

        // false keeps the paused notification on screen while dropping foreground status.
        if (state == Player.STATE_IDLE || !player.isPlaying())
            stopForeground(false);

    }

    /**
     * Maps a session state to the transport actions offered: PLAYING or BUFFERING allow PLAY_PAUSE
     * and PAUSE; any other state allows PLAY_PAUSE and PLAY. It returns quietly before the first
     * session exists.
     */
    private void updatePlaybackState(int state) {

        if (mediaSession == null) {
            return;
        }

        long actions;
        switch (state) {
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
                actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE;
                break;

            default:
                actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY;
        }


        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        builder.setActions(actions);
        if (state == PlaybackStateCompat.STATE_ERROR) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_ACTION_ABORTED, "Unknown play error");
        }


        // Position is reported as unknown with speed 0, whatever the state.
        builder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);


        mediaSession.setPlaybackState(builder.build());

    }

    /**
     * Builds the player with default track selection and load control and prepares it with no
     * media yet; playStream later supplies the source. This service is registered for player
     * events, and an analytics listener forwards each new audio session id to the playback manager
     * and to any attached UI.
     */
    private void startPlayer3() {
        Logger2.debug("startPlayer()");

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        DefaultLoadControl loadControl = new DefaultLoadControl();

        player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();

        player.prepare();
        player.addListener(this);
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onAudioSessionIdChanged(@NonNull EventTime eventTime, int sessionId) {
                Logger2.debug("onAudioSessionId() " + sessionId);
                MusicPlaybackManager.getInstance().setAudioSessionId(sessionId);
                if (getUiCallbacks(RadioService.this) != null) {
                    getUiCallbacks(RadioService.this).onAudioSessionChanged(sessionId);
                }
            }
        });
    }

    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
    }

    @Override
    public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Logger2.info("onIsLoadingChanged() " +isLoading);

    }

    /**
     * Forwards the change to the manager's play timing and to the UI, then reposts the
     * notification; this is the path that shows the paused notification after a pause.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Logger2.info("onIsPlayingChanged() " +isPlaying);
        MusicPlaybackManager.getInstance().toggleMusicPlayTiming(isPlaying);

        if(uiCallbacks !=null){
            uiCallbacks.onPlayerToggled(isPlaying);
        }
       handlePlaybackState(player.getPlaybackState());
    }

    /**
     * BUFFERING and READY toggle the UI's buffering indicator; READY also activates the session if
     * playback has started and calls the manager's start API on every entry into READY. ENDED is
     * reported to the UI as an error with a null exception. IDLE only logs.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                Logger2.debug("BUFFERING state");
                if (uiCallbacks != null) {
                    uiCallbacks.onBuffering(true);
                }
                break;
            case Player.STATE_READY:
                Logger2.debug("READY state");
                if (uiCallbacks != null) {
                    uiCallbacks.onBuffering(false);
                }
                if (player.isPlaying()) {
                    activateSession();
                }
                MusicPlaybackManager.getInstance().callStartMusicAPI2();
                break;
            case Player.STATE_ENDED:
                Logger2.debug("ENDED state:: Call END API");
                if (uiCallbacks != null) {
                    uiCallbacks.onPlaybackError(null);
                }
                break;
            case Player.STATE_IDLE:
                Logger2.debug("IDLE state");
                break;
            default:
                break;
        }

        // Skipped until playStream has set an item, so events from the empty player built by
        // startPlayer3 post no notification.
        if (currentItem != null) {
            handlePlaybackState(state);
        }

        // Logs the numeric player state as an analytics event; a failure here is caught so it
        // cannot break event delivery.
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "Radio Player");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "player state: " + state);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onPlaybackStateChanged");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params);
        } catch (Exception e) {
            e.printStackTrace();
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

    /**
     * Only forwards the error to the UI, when one is attached; the service itself does not retry
     * or release anything.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger2.debug("onPlayerError() " + error.getMessage() + "\ttype:" + error.type);

        try {

            if (uiCallbacks != null) {
                uiCallbacks.onPlaybackError(error);
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }

    }

    /**
     * Only a playlist change triggers a UI refresh, with true as the flag; automatic, repeat and
     * seek transitions are ignored.
     */
    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

        try {

            Logger2.debug("**onMediaItemTransition() " + reason + "\tcurrent: " + player.getCurrentWindowIndex());

            switch (reason) {
                case Player.MEDIA_ITEM_TRANSITION_REASON_AUTO:
                    break;
                case Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED:
                    if (uiCallbacks != null) {
                        uiCallbacks.onSongRefreshed(currentItem, true);
                    }
                    break;
                case Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT:
                    break;
                case Player.MEDIA_ITEM_TRANSITION_REASON_SEEK:
                    break;
            }


        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /**
     * Sets playWhenReady to the requested value rather than flipping it. An ENDED player is left
     * untouched. Analytics is logged in its own try so its failure cannot block the control.
     */
    @Override
    public void keepPlaying(boolean shouldPlay) {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "Radio Player");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "togglePlayer");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Logger2.debug("togglePlayer() exoPlayer: " + player.getPlayWhenReady());
            if (player.getPlaybackState() != Player.STATE_ENDED) {
                player.setPlayWhenReady(shouldPlay);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports false before the player exists.
     */
    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    // Toggles play/pause unless playback has ended
    @Override
    public void onPlayClicked() {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "Radio Player");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "togglePlayer");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Logger2.debug("togglePlayer() exoPlayer: " + player.getPlayWhenReady());
            if (player.getPlaybackState() != Player.STATE_ENDED) {
                // Flips the intent to play; the real isPlaying change arrives later through
                // onIsPlayingChanged, which updates the UI and notification.
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the session active so media keys reach it and reports STATE_NONE; handlePlaybackState
     * replaces that with the real state on the next player event. Needs mediaSession to be
     * non-null.
     */
    public void activateSession() {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mediaSession.setActive(true);
        updatePlaybackState(PlaybackStateCompat.STATE_NONE);
    }

    /**
     * Lazily builds the player on first use, so callers always get an instance.
     */
    public SimpleExoPlayer getPlayer() {
        if (player == null) {
            startPlayer3();
        }
        return player;
    }

    /**
     * Static accessor used by the anonymous analytics listener to read the current UI listener at
     * event time.
     */
    public static PlayerEventListener getUiCallbacks(RadioService service) {
        return service.uiCallbacks;
    }

    /**
     * For the path already loaded, it resyncs the UI with the current state and calls play.
     * Example: a paused stream reports buffering true and toggled false, then resumes. For a new
     * path it stores the item, replaces the media session, builds a progressive source from the
     * path with a fixed user agent, registers the metadata output once, and prepares and plays.
     * The player must already exist.
     */
    public void playStream(MusicItem item) {
        Logger2.info("prepareLiveMediaSource: "+item.toString());
        if ((streamPath != null && streamPath.equals(item.getPath()))) {
            Logger2.info("-----Playing same stream -----");
            if (uiCallbacks != null) {
                int playbackState = player.getPlaybackState();
                uiCallbacks.onBuffering((playbackState  == Player.STATE_BUFFERING || !player.isPlaying()));
                uiCallbacks.onPlayerToggled(player.isPlaying());
                uiCallbacks.onSongRefreshed(currentItem, false);
            }

            player.play();
            return;
        }
        Logger2.info("***** Update Stream first *****");

        currentItem = item;
        streamPath = item.getPath();
        // The previous session is deactivated and released before replacement so only one session
        // holds media buttons.
        if (mediaSession != null) {
            deactivateSession();
            mediaSession.release();
        }
        mediaSession = new MediaSessionCompat(getBaseContext(), getBaseContext().getPackageName());
        MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCallback(this, this);
        mediaSession.setCallback(mediaSessionCallback);


        Intent in = new Intent(getApplicationContext(), MusicMainActivity.class);
        mediaSession.setSessionActivity(
                PendingIntent.getActivity(getApplicationContext(), 0, in, PendingIntent.FLAG_UPDATE_CURRENT));
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // Calling mediaSession.setActive(true) routes key events to the media session.
        activateSession();

        String userAgent = "rcp_music_player";
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, userAgent);

        ProgressiveMediaSource.Factory progressiveMediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory);

        ProgressiveMediaSource mediaSource = progressiveMediaSource.createMediaSource(MediaItem.fromUri(Uri.parse(streamPath)));

        player.setMediaSource(mediaSource);
        // Removing first keeps a single registration across repeated stream changes.
        player.removeMetadataOutput(metadataOutput);
        player.addMetadataOutput(metadataOutput);
        player.prepare();
        player.play();
    }

    /**
     * Detaches listeners before stop so stopping does not feed state changes back into this
     * service, then releases and nulls the player so getPlayer rebuilds it. Each teardown group
     * has its own try, so a failure in one still lets foreground removal and the notification
     * cancel run.
     */
    public void releasePlayer3() {
        Logger2.debug("******* releasePlayer() *********");
        try {
            if (player != null) {
                player.removeAnalyticsListener(null);
                player.removeListener(this);
                player.stop();
                player.release();
                player = null;
            }

            if (mediaSession != null) {
                deactivateSession();
                mediaSession.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            stopForeground(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            NotificationManagerCompat mNotificationManagerCompat = NotificationManagerCompat.from(this);
            // Only this service's notification; the app's others stay.
            mNotificationManagerCompat.cancel(NOTIFICATION_ID);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches notification actions, then ensures a player exists, passes the intent to
     * MediaButtonReceiver so media key events reach the session callback, and reposts the current
     * state. START_STICKY asks the system to recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("onStartCommand()");
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (ACTION_PLAY_TOGGLE.equals(action)) {
                onPlayClicked();
            } else if (ACTION_PLAY_NEXT.equals(action) || ACTION_PLAY_LAST.equals(action)) {

            } else if (ACTION_STOP_SERVICE.equals(action)) {
                // Foreground status is dropped here whether or not a UI is attached. Without a UI
                // the code falls through, and the state handling below posts the notification
                // again for the current player state.
                Logger2.debug("Notification stop button clicked");
                try {
                    stopForeground(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Stop from the notification pauses the player only while a UI is attached. The
                // pause posts the paused notification (onIsPlayingChanged), so it is removed
                // again, and the state is not handled below, which would post it once more.
                if (uiCallbacks != null) {
                    if (player != null) {
                        Logger2.info("Player stopped by notification");
                        player.setPlayWhenReady(false);
                        stopForeground(true);
                        uiCallbacks.onPlayerStopped();
                        return START_STICKY;
                    }
                }
            }
        }
        if (player == null) {
            startPlayer3();
        }

        MediaButtonReceiver.handleIntent(mediaSession, intent);
        // With no player the state is treated as IDLE, which cancels the notification.
        handlePlaybackState(player != null ? player.getPlaybackState() : Player.STATE_IDLE);

        return START_STICKY;
    }

    /**
     * Passing null detaches the UI; every call site checks for null.
     */
    public void setUiCallbacks(PlayerEventListener playerToUICallbacks) {
        uiCallbacks = playerToUICallbacks;
    }

    /**
     * Maps an ExoPlayer state to notification and session state. BUFFERING shows the pre-play
     * text. READY and playing shows the display name, or radio_title when it is missing, and
     * publishes album, artist and title. READY and paused shows the paused text. IDLE cancels the
     * notification and reports STATE_NONE. ENDED changes nothing.
     */
    public void handlePlaybackState(int exo_state) {
        switch (exo_state) {
            case Player.STATE_BUFFERING:
                showNotification(getResources().getString(R.string.notify_pre_play));
                updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING);
                break;
            case Player.STATE_READY:
                if (player == null)
                    return;

                if (player.isPlaying()) {
                    showNotification(((currentItem != null && currentItem.getDisplayName() != null && currentItem.getDisplayName().length() > 0) ? currentItem.getDisplayName() : getString(R.string.radio_title)));

                    if (mediaSession != null) {

                        MediaMetadataCompat.Builder metaData = new MediaMetadataCompat.Builder();
                        metaData.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentItem.getAlbum());
                        metaData.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentItem.getArtist());
                        metaData.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentItem.getTitle());
                        mediaSession.setMetadata(metaData.build());
                    }
                    updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                } else {
                    showNotification(getResources().getString(R.string.notify_paused));
                    updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
                }
                break;
            case Player.STATE_IDLE:
                NotificationManagerCompat mNotificationManagerCompat = NotificationManagerCompat.from(this);
                mNotificationManagerCompat.cancel(NOTIFICATION_ID);
                updatePlaybackState(PlaybackStateCompat.STATE_NONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void playAt(int selIndex) {
    }

    /**
     * Drops foreground status and removes the notification before delegating to the normal stop.
     */
    @Override
    public boolean stopService(Intent intent) {
        stopForeground(true);
        return super.stopService(intent);
    }

    @Override
    public void onStopClicked() {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

}
