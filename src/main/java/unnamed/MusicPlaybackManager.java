/*
 * A process-wide singleton that starts, binds and stops either the playback service or the radio
 * service, keeps the playlist, current song and current stream, and relays player events to one
 * ConnectionListener. Commands go from the UI through this manager to PlayerControl, which is the
 * bound service itself. Events come back through the PlayerEventListener methods and are forwarded
 * to the ConnectionListener. Binding state is spread over four flags that the connection
 * callbacks, the start methods and unbindServiceConnection set and clear; playbackBound decides
 * whether the MusicApi gets the song with type 1 or the stream with type 2. A Stopwatch counts
 * listening time and drives TimerUiCallback every second. Register the ConnectionListener before
 * starting a service, because onServiceConnected marks serviceBound only when a listener is
 * present.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.music.core.model.Album;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicSlab;
import com.lanrilin.realcashgames.pro.ui.music.core.model.RadioCat;
import com.lanrilin.realcashgames.pro.ui.music.core.service.PlaybackService;
import com.lanrilin.realcashgames.pro.ui.music.core.service.RadioService;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;

import java.util.ArrayList;
import java.util.List;

public class MusicPlaybackManager implements PlayerEventListener {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MusicPlaybackManager instance;
    /**
     * Set to the bound service in onServiceConnected and cleared by release, so every command
     * checks it for null first.
     */
    private PlayerControl uiToPlayer;
    private TimerUiCallback timerUi;
    /**
     * Holds the caller's own list object, not a copy, because loadMusicListInPlayer2 assigns the
     * reference. release sets it to null, after which index lookups return -1 through their catch
     * blocks.
     */
    public List<MusicItem> playlist = new ArrayList<>();
    /**
     * True while the PlaybackService is bound. The API calls use it to send the current song with
     * type 1; otherwise they send the current stream with type 2.
     */
    public boolean playbackBound = false;
    /**
     * Set true only when a connection completes while a ConnectionListener is registered, or on
     * the already-running path. updateRadioStream and loadMusicListInPlayer2 do nothing while it
     * is false.
     */
    public boolean serviceBound = false;
    /**
     * Cleared by callStartMusicAPI2 at each new start report; otherwise set only through
     * setServerId.
     */
    private String serverId;
    private ConnectionListener connectionListener;
    private Service service;
    private MusicApi apiInterface;
    private Stopwatch stopwatch;
    /**
     * One of the LOAD_BY_* keys. It starts as LOAD_BY_ALL and changes only through setListSource.
     */
    private String loadListBy = LOAD_BY_ALL;
    private Album listAlbum;
    private MusicItem currentStream, currentSong;
    public static final int PAGE_SIZE = 50;
    /**
     * A single connection shared by both services; bindService2 unbinds it and replaces it on
     * every bind.
     */
    private ServiceConnection serviceConnection = null;
    /**
     * Holds the result of the last bindService call; unbindServiceConnection unbinds only while it
     * is true.
     */
    private boolean connectionBound = false;
    /**
     * True from the start report until the stop report or stopMusicPlayTiming, so each start is
     * paired with at most one stop.
     */
    public boolean apiCalled = false;
    public boolean radioBound = false;
    /**
     * Only startPlaybackService2 sets this; starting the radio service leaves the previous value
     * in place.
     */
    private String connectionReqFrom;
    private int audioSessionId;
    /**
     * Intent of the service started last. bindService2 binds to it and does nothing while it is
     * null.
     */
    private Intent serviceIntent;
    public static final String LOAD_DATA_BY_KEY = "load_data_by";
    public static final String LOAD_BY_ALBUM = "by_album";
    public static final String LOAD_BY_FAV = "by_fav";
    public static final String LOAD_BY_ARTIST = "by_artist";
    public static final String LOAD_BY_RECENT = "by_recent";
    public static final String LOAD_BY_ALL = "by_all";
    public static String musicItemKey = "music_item";
    private String albumName;

    public static MusicPlaybackManager getInstance() {
        if (instance == null) {
            instance = new MusicPlaybackManager();
        }
        return instance;
    }

    /**
     * Falls back to 3 when no MusicApi is set or it reports zero or less. For example, a reported
     * 0 gives 3 and a reported 5 gives 5.
     */
    public int getMusicChangeAdFreq2() {
        int freq = 3;
        if (apiInterface != null && apiInterface.getChangeAdFrequency() > 0) {
            freq = apiInterface.getChangeAdFrequency();
        }
        Logger2.info("getMusicChangeAdFreq(): " + freq);

        return freq;
    }

    /**
     * Requires a bound PlaybackService. With the radio service bound the cast throws
     * ClassCastException, and with no service bound the call fails on null.
     */
    public ExoPlayer getExoPlayer() {
        return ((PlaybackService) service).getPlayer();
    }

    public Service getService() {
        return service;
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public MusicItem getCurrentSong() {
        return currentSong;
    }

    /**
     * Returns -1 when there is no current song, when the song is not in the playlist, or when the
     * playlist is null.
     */
    public int getCurrentIndex() {
        int i = -1;
        try {
            i = getInstance().indexOfItem(currentSong);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return i;
    }

    public MusicItem getCurrentStream() {
        return currentStream;
    }

    /**
     * Has no bounds check: an index outside the playlist throws IndexOutOfBoundsException to the
     * caller.
     */
    public MusicItem getMusicItem(int i) {
        return playlist.get(i);
    }

    /**
     * List.indexOf matches by equals, so MusicItem's definition of equality decides which entry is
     * found; with duplicates the first match wins.
     */
    public int indexOfItem(MusicItem musicItem) {
        int index = -1;

        try {
            index = playlist.indexOf(musicItem);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return index;
    }

    public String getConnectionReqFrom() {
        return connectionReqFrom;
    }

    public String getServerId() {
        return serverId;
    }

    public Album getListAlbum() {
        return listAlbum;
    }

    public String getLoadListBy() {
        return loadListBy;
    }

    /**
     * Integer division truncates, so 2999 ms elapsed gives 2 seconds. Without a stopwatch the
     * result is 0.
     */
    public long getElapsedSeconds() {
        long elapsed = 0;

        try {
            if (stopwatch != null) {
                elapsed = stopwatch.getElapsedTime() / 1000;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return elapsed;
    }

    /**
     * Reports false while no service is bound, because uiToPlayer is then null.
     */
    public boolean isPlayerPlaying() {
        if (uiToPlayer != null) {
            return uiToPlayer.isPlaying();
        }

        return false;
    }

    public boolean isTimerRunning() {
        return stopwatch != null && stopwatch.isRunning();
    }

    public void setListSource(String loadBy, Album listAlbum) {
        loadListBy = loadBy;
        this.listAlbum = listAlbum;
    }

    public void updateRadioStream(MusicItem streamLiveInfo) {
        try {
            // The stream is dropped without notice unless the radio service is bound and
            // serviceBound is set.
            if (serviceBound && service instanceof RadioService) {
                ((RadioService) service).playStream(streamLiveInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands the list to the PlaybackService only when a service is bound and the list is not
     * empty. A list from the same album with the same size counts as already loaded, because
     * isSameList compares sizes only. For example, 20 songs from the current album with 20 already
     * loaded are not reloaded, while 21 are.
     */
    public void loadMusicListInPlayer2(Context context, List<MusicItem> musicItemList, MusicItem musicItem) {
        Logger2.debug("loadMusicListInPlayer() " + serviceBound);
        try {
            if (serviceBound && musicItemList != null && musicItemList.size() > 0) {
                boolean isFromSameAlbum = getAlbumName() != null && musicItem != null && getAlbumName().equals(musicItem.getAlbum());
                boolean isSameList = playlist != null && playlist.size() == musicItemList.size();
                boolean isRecentlyPlayed = musicItem != null && context.getString(R.string.music_album_recent).equals(musicItem.getAlbum());
                Logger2.debug("isFromSameAlbum: " + isFromSameAlbum + "\tisSameList: " + isSameList);
                if (isFromSameAlbum && isSameList) {
                    Logger2.info("-----Playing song from same album-----");

                    // Within the same album, the list is reloaded only when the item's album
                    // equals the recent-album string resource.
                    if (isRecentlyPlayed) {
                        setAlbumName(musicItem != null ? musicItem.getAlbum() : "");
                        if (service instanceof PlaybackService) {
                            ((PlaybackService) service).loadFolder(musicItemList);
                        }
                    }
                } else {
                    Logger2.info("***** Update playlist first *****");
                    setAlbumName(musicItem != null ? musicItem.getAlbum() : "");
                    if (service instanceof PlaybackService) {
                        ((PlaybackService) service).loadFolder(musicItemList);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Runs after the try block, so the manager's playlist is replaced even when nothing was
        // sent to the service or the load threw.
        playlist = musicItemList;
    }

    public void onKeepPlaying2(boolean play) {
        try {
            Logger2.debug("onKeepPlaying() %s", play);

            if (uiToPlayer != null) {
                uiToPlayer.keepPlaying(play);
            } else {
                Logger2.info("uiToPlayerCallBacks is null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * With no current song, getCurrentIndex is -1, so this plays the first item. There is no
     * wrap-around: at index 4 of 5 items, 5 is not below 5, so nothing happens.
     */
    public void onNext2() {
        try {
            int index = getCurrentIndex() + 1;

            Logger2.debug("onNext() " + getCurrentIndex());
            if (index < playlist.size()) {
                if (uiToPlayer != null) {
                    uiToPlayer.playAt(index);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onPlayClicked() {
        try {
            Logger2.debug("onPlayClicked() " + MusicPlaybackManager.getInstance().isPlayerPlaying());
            if (uiToPlayer != null) {
                uiToPlayer.onPlayClicked();
            } else {
                Logger2.info("uiToPlayerCallBacks is null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves back one step only from a known position above 0. From position 3 it plays 2; at 0 or
     * -1 playback stays as it is.
     */
    public void onPrev2() {
        try {
            int index = getCurrentIndex() - 1;
            int currentIndex = getCurrentIndex();

            Logger2.debug("onPrev() " + getCurrentIndex());
            if (currentIndex != -1) {
                if (index > -1) {
                    if (uiToPlayer != null) {
                        uiToPlayer.playAt(index);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A null item fails in the log line and the exception is caught, so nothing plays. An item
     * missing from the playlist sends -1 to playAt.
     */
    public void onSongUpdate2(MusicItem musicItem) {
        try {
            Logger2.debug("onSongUpdate() " + musicItem.toString() + "\tclicked Album: " + musicItem.getAlbum());
            if (uiToPlayer != null) {
                uiToPlayer.playAt(MusicPlaybackManager.getInstance().indexOfItem(musicItem));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onStopClicked2() {
        try {
            Logger2.debug("onStopClicked() ");
            if (uiToPlayer != null) {
                uiToPlayer.onStopClicked();
            } else {
                Logger2.info("uiToPlayerCallBacks is null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the list also empties the caller's list object, because the two share it. The
     * service connection, stopwatch, radioBound and current stream are left untouched.
     */
    public void release() {
        currentSong = null;
        albumName = null;
        playbackBound = false;
        serviceBound = false;
        if (playlist != null) {
            playlist.clear();
            playlist = null;
        }
        connectionListener = null;
        uiToPlayer = null;
    }

    /**
     * Clears only the stream and the radio and service flags; the connection stays bound and
     * playbackBound keeps its value.
     */
    public void resetPlayback() {
        try {
            currentStream = null;
            radioBound = false;
            serviceBound = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    public void setCurrentSong(MusicItem cSong) {
        currentSong = cSong;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCurrentStream(MusicItem cStream) {
        currentStream = cStream;
    }

    public void setApiInterface(MusicApi callAPIInterface) {
        apiInterface = callAPIInterface;
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        Logger2.debug("@@@@@@@@@@@@@@@@@@@@@@@@ connectionListener @@@@@@@@@@@@@@@@@@@@@@");
        this.connectionListener = connectionListener;
    }

    public void setTimerUiCallback(TimerUiCallback timerUiCallback) {
        this.timerUi = timerUiCallback;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUiToPlayerCallbacks(PlayerControl uiToPlayerCallBacks) {
        this.uiToPlayer = uiToPlayerCallBacks;
    }

    /**
     * This method and the event methods below forward the service's callbacks to the
     * ConnectionListener. With no listener registered, the event is only logged and is lost.
     */
    @Override
    public void onPlayerToggled(boolean isPlaying) {
        if (connectionListener != null) {
            connectionListener.onPlayerToggled(isPlaying);
        } else {
            Logger2.info("playerToggled connectionListener is null");
        }
    }

    @Override
    public void onAudioSessionChanged(int audioSessionId) {
        if (connectionListener != null) {
            connectionListener.onAudioSessionId(audioSessionId);
        } else {
            Logger2.info("playerAudioSessionId connectionListener is null");
        }
    }

    @Override
    public void onPlayerStopped() {
        if (connectionListener != null) {
            connectionListener.onPlayerStoppedByBtn();
        } else {
            Logger2.info("playerStoppedByBtn connectionListener is null");
        }
    }

    @Override
    public void onBuffering(boolean isBuffer) {
        if (connectionListener != null) {
            connectionListener.onPlayerBuffering(isBuffer);
        } else {
            Logger2.info("playerBuffering connectionListener is null");
        }
    }

    @Override
    public void onSongRefreshed(MusicItem musicItem, boolean isShowAd) {
        if (connectionListener != null) {
            connectionListener.onPlayerRefreshed(musicItem, isShowAd);
        } else {
            Logger2.info("playerRefreshed connectionListener is null");
        }
    }

    @Override
    public void onPlaybackError(ExoPlaybackException err) {
        if (connectionListener != null) {
            connectionListener.onPlayerError(err);
        } else {
            Logger2.info("playerEnded connectionListener is null");
        }
    }

    /**
     * isBlink is true on every whole tenth second. For example, 30500 ms gives 30 s and 30 % 10 is
     * 0, so it is true; 31000 ms gives 31, so it is false; 0 to 999 ms also blinks.
     */
    private void onTimerTick(Stopwatch stopwatch) {
        if (timerUi != null) {
            long time = stopwatch.getElapsedTime();
            boolean isBlink = (time / 1000) % 10 == 0;
            timerUi.onTimerUpdate(Stopwatch.formatTime(time), isBlink);
        } else {
            Logger2.info("updateTimerUICallBacks is null");
        }
    }

    /**
     * A running timer is left as it is. Otherwise a new Stopwatch replaces any earlier one, and
     * the earlier elapsed time is lost.
     */
    public void startMusicPlayTiming2() {
        Logger2.info("startMusicPlayTiming()");
        int timerInterval = 1000;
        if (isTimerRunning()) {
            Logger2.info("Timer already running");
            return;
        }

        stopwatch = new Stopwatch();
        stopwatch.setTickInterval(timerInterval);
        stopwatch.setOnTickListener(this::onTimerTick);

        if (!stopwatch.isRunning()) {
            stopwatch.start();
        }

        // Pausing at once when the player is not playing makes the timer count only playing time,
        // until toggleMusicPlayTiming(true) resumes it.
        if (!isPlayerPlaying()) {
            Logger2.info("startMusicPlayTiming() PLAYER PAUSED!!");
            toggleMusicPlayTiming(false);
        } else {
            Logger2.info("startMusicPlayTiming() PLAYER PAUSED!!");
        }
    }

    /**
     * Reuses the bound service only when all of these hold: the system lists PlaybackService as
     * running, playbackBound is set, a connection exists, a listener is registered, and the held
     * service is a PlaybackService. Any other case, including a missing listener, starts and binds
     * the service afresh.
     */
    public void startPlaybackService2(Context context, String connectionFrom) {
        connectionReqFrom = connectionFrom;
        Logger2.info("connectionReqFrom: " + connectionFrom);
        if (isServiceRunning(context, PlaybackService.class)) {
            if (playbackBound && serviceConnection != null) {
                Logger2.debug("PlaybackService is already running");
                if (connectionListener != null) {
                    if (service instanceof PlaybackService) {
                        connectionListener.onServiceAlreadyRunning(service);
                        serviceBound = true;
                        playbackBound = true;
                        return;
                    } else {
                        // The held service is the radio service, so both flags are cleared and the
                        // playback service is started and bound below.
                        serviceBound = false;
                        playbackBound = false;
                    }
                }
            }
        }

        Logger2.info("startPlaybackService()");
        serviceIntent = new Intent(context, PlaybackService.class);
        // Starting the service before binding keeps it alive after a later unbind, because a
        // started service runs until it is stopped.
        context.startService(serviceIntent);
        bindService2(context);
    }

    public void bindService2(Context context) {
        Logger2.info("bindService() " + playbackBound + "\t " + radioBound);

        if (serviceIntent != null) {
            // Dropping the previous connection first means this manager holds at most one
            // connection.
            unbindServiceConnection(context);
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder iBinder) {
                    Logger2.debug("onServiceConnected: " + iBinder.toString());

                    // The binder's class decides which service was bound; a binder of any other
                    // type leaves service as it was before.
                    if (iBinder instanceof PlaybackService.LocalBinder) {
                        PlaybackService.LocalBinder binder = (PlaybackService.LocalBinder) iBinder;
                        service = binder.getService();
                        // The service becomes the PlayerControl and this manager becomes its event
                        // listener, so commands and events go through the same instance.
                        setUiToPlayerCallbacks(binder.getService());
                        ((PlaybackService) service).setPlayerToUICallbacks(MusicPlaybackManager.this);
                        playbackBound = true;
                    } else if (iBinder instanceof RadioService.LocalBinder) {
                        RadioService.LocalBinder binder = (RadioService.LocalBinder) iBinder;
                        service = binder.getService();
                        setUiToPlayerCallbacks(binder.getService());
                        ((RadioService) service).setUiCallbacks(MusicPlaybackManager.this);
                        radioBound = true;
                    }

                    // Without a registered listener, the service is held but serviceBound stays
                    // false.
                    if (service != null && connectionListener != null) {
                        serviceBound = true;
                        connectionListener.onServiceStarted(service);
                    } else {
                        Logger2.debug("onServiceConnected connectionListener is null");
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Logger2.debug("onServiceDisconnected");
                    // Only serviceBound is cleared here. service, playbackBound, radioBound and
                    // connectionBound keep their values, so a later unbindServiceConnection still
                    // unbinds.
                    serviceBound = false;
                    try {
                        if (service != null && connectionListener != null) {
                            connectionListener.onServiceDisconnected2();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };

            // BIND_AUTO_CREATE creates the service if it is not already running. A false result
            // leaves connectionBound false, so a later unbind is skipped.
            connectionBound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Logger2.debug("Init service first");
        }
    }

    public void startRadioService(Context context) {
        // Works like startPlaybackService2 for the radio service, except that on a type mismatch
        // only serviceBound is cleared and connectionReqFrom is not updated.
        if (isServiceRunning(context, RadioService.class)) {
            if (radioBound && serviceConnection != null) {
                Logger2.debug("RadioService is already running");
                if (connectionListener != null) {
                    if (service instanceof RadioService) {
                        serviceBound = true;
                        radioBound = true;
                        connectionListener.onServiceAlreadyRunning(service);
                        return;
                    } else {
                        serviceBound = false;
                    }
                }
            }
        }

        serviceIntent = new Intent(context, RadioService.class);
        context.startService(serviceIntent);
        bindService2(context);
    }

    /**
     * Like the other API forwarders, this does nothing when no MusicApi is set, so the callback is
     * never invoked.
     */
    public void callClaimMusicSlabAPI2(Activity activity, String slabID, int enteredCode, int index, ApiCallback apiCallBackInterface) {
        Logger2.info("callClaimMusicSlabAPI()");
        if (apiInterface != null) {
            apiInterface.claimMusicSlab(activity, slabID, enteredCode, index, apiCallBackInterface);
        }
    }

    /** Ends the play session: the timer stops and clears, and the next play reports a new start. */
    public void stopMusicPlayTiming() {
        try {
            if (stopwatch != null) {
                stopwatch.reset();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Once apiCalled is cleared, a later callStopMusicAPI2 sends no stop report for this
        // session.
        apiCalled = false;
    }

    public void callGetMusicSlabAPI2(ApiCallback apiCallBackInterface) {
        Logger2.info("callGetMusicSlabAPI()");
        if (apiInterface != null) {
            apiInterface.fetchMusicSlabs(apiCallBackInterface);
        }
    }

    /**
     * Unbinds first, while the connection is still bound. Each later step is caught on its own.
     */
    public void stopPlaybackService(Context context) {
        unbindServiceConnection(context);

        try {
            // Cleared even when the unbind was skipped because no connection was bound.
            playbackBound = false;
            if (service instanceof PlaybackService) {
                ((PlaybackService) service).onDestroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // Pauses the timer instead of resetting it, so the elapsed time stays until
            // stopMusicPlayTiming.
            toggleMusicPlayTiming(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same order as stopPlaybackService, applied to the radio service and radioBound.
     */
    public void stopRadioService(Context context) {
        unbindServiceConnection(context);

        try {
            radioBound = false;
            if (service instanceof RadioService) {
                ((RadioService) service).onDestroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            toggleMusicPlayTiming(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void callRadioListAPI2(ApiCallback apiCallBackInterface) {
        Logger2.info("callRadioListAPI()");
        if (apiInterface != null) {
            apiInterface.fetchRadioList(apiCallBackInterface);
        }
    }

    /**
     * Has no effect without a running stopwatch. When resuming, an unpaused stopwatch is paused
     * first, so resume always follows a pause. When resumeTimer is false, it pauses only if the
     * stopwatch is not already paused.
     */
    public void toggleMusicPlayTiming(boolean resumeTimer) {
        try {
            Logger2.info("toggleMusicPlayTiming:" + resumeTimer + "\tstopwatch:" + stopwatch);
            if (stopwatch != null && stopwatch.isRunning()) {
                if (resumeTimer) {
                    if (!stopwatch.isPaused()) {
                        stopwatch.pause();
                    }
                    stopwatch.resume();
                } else {
                    if (!stopwatch.isPaused()) {
                        stopwatch.pause();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void callRadioByCategoryAPI(String categoryID, ApiCallback apiCallBackInterface) {
        Logger2.info("callRadioListAPI()");
        if (apiInterface != null) {
            apiInterface.fetchRadioByCategory(categoryID, apiCallBackInterface);
        }
    }

    /**
     * Unbinds only when the stored connection is bound, and clears all three flags before calling
     * unbindService.
     */
    public void unbindServiceConnection(Context context) {
        if (connectionBound && serviceConnection != null) {
            connectionBound = false;
            playbackBound = false;
            radioBound = false;
            serviceBound = false;
            // Android does not call onServiceDisconnected for a deliberate unbind, so the flags
            // are cleared here. The connection object is kept until bindService2 replaces it.
            context.unbindService(serviceConnection);
        }
    }

    public void callRadioNotFoundAPI2(ApiCallback apiCallBackInterface) {
        Logger2.info("callRadioNotFoundAPI()");
        if (apiInterface != null) {
            // Sends the current song while the PlaybackService is bound; otherwise it sends the
            // current stream.
            apiInterface.fetchRadioFallback(playbackBound ? getCurrentSong() : getCurrentStream(), apiCallBackInterface);
        }
    }

    /**
     * Runs only when coins are shown and no timer runs. apiCalled makes the start report go out
     * once until callStopMusicAPI2 or stopMusicPlayTiming resets it.
     */
    public void callStartMusicAPI2() {
        Logger2.info("callStartMusicAPI() isAPICalled: " + apiCalled);
        if (App.getInstance().isCoinShow()) {
            if (MusicPlaybackManager.getInstance().isTimerRunning()) {
                Logger2.info("Timer already running");
                return;
            }

            if (apiInterface != null && !apiCalled) {
                apiCalled = true;
                // A new session: the start goes without the id of the last one.
                serverId = null;
                // type 1 for the music player, 2 for radio
                apiInterface.reportPlayStart(playbackBound ? 1 : 2, playbackBound ? getCurrentSong() : getCurrentStream());
            }
        }
    }

    public void callStopMusicAPI2(Activity activity, ApiCallback apiCallBackInterface) {
        Logger2.info("callStopMusicAPI():: stopMusicPlayTimer() :: Call END API" + apiInterface + "\tisAPICalled: " + apiCalled);
        // Sends the stop report only after a start report and only while coins are shown.
        // apiCalled is cleared before the call, so a repeated call sends nothing. If coins are
        // hidden at stop time, apiCalled stays true.
        if (apiInterface != null && apiCalled && App.getInstance().isCoinShow()) {
            apiCalled = false;
            apiInterface.reportPlayStop(activity, playbackBound ? 1 : 2, playbackBound ? getCurrentSong() : getCurrentStream(), apiCallBackInterface);
        }
    }

    /**
     * Matches the fully qualified class name against the services that ActivityManager reports;
     * Integer.MAX_VALUE asks for the whole list.
     */
    private boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Implemented by whichever service is bound. playAt takes an index into this manager's
     * playlist, and that index may be -1.
     */
    public interface PlayerControl {
        void keepPlaying(boolean play);

        boolean isPlaying();

        void playAt(int index);

        void onPlayClicked();

        void onStopClicked();
    }

    /**
     * Called on every tick with the formatted elapsed time and whether it falls on a tenth second.
     */
    public interface TimerUiCallback {
        void onTimerUpdate(String timerText, boolean blink);
    }

    /**
     * Receives the service lifecycle and player events that this manager relays.
     */
    public interface ConnectionListener {
        void onServiceAlreadyRunning(Service service);

        void onPlayerToggled(boolean isPlaying);

        void onAudioSessionId(int audioSessionId);

        void onPlayerStoppedByBtn();

        void onPlayerBuffering(boolean isBuffering);

        void onPlayerRefreshed(MusicItem musicItem, boolean isShowAd);

        void onPlayerError(ExoPlaybackException error);

        void onServiceDisconnected2();

        void onServiceStarted(Service service);
    }

    public interface ApiCallback {
        void onLoadFailed();

        void onMusicListLoaded(List<MusicItem> songsList, String listType);

        void onRadioCatsLoaded(List<RadioCat> catList, String listType);

        void onRequestError();

        void onSlabClaimed(int slabID, int slabCoin);

        void onSlabsLoaded(List<MusicSlab> slabList, String listType);
    }

    /**
     * Backend calls. The int type is 1 for the music player and 2 for radio, as this manager
     * passes it.
     */
    public interface MusicApi {
        void claimMusicSlab(Activity activity, String slabID, int enteredCode, int index, ApiCallback apiCallBackInterface);

        void fetchMusicSlabs(ApiCallback apiCallBackInterface);

        void fetchRadioByCategory(String catID, ApiCallback apiCallBackInterface);

        void fetchRadioFallback(MusicItem musicItem, ApiCallback apiCallBackInterface);

        void fetchRadioList(ApiCallback apiCallBackInterface);

        /**
         * A value of zero or less makes getMusicChangeAdFreq2 use 3.
         */
        int getChangeAdFrequency();

        void reportPlayStart(int type, MusicItem musicItem);

        void reportPlayStop(Activity activity, int type, MusicItem musicItem, ApiCallback apiCallBackInterface);
    }
}
