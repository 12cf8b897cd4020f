package unnamed;

import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * What PlaybackService and RadioService report about their player to the one listener attached to
 * them (MusicPlaybackManager).
 */
public interface PlayerEventListener {
    void onPlayerToggled(boolean isPlaying);

    void onAudioSessionChanged(int audioSessionId);

    void onBuffering(boolean isBuffering);

    /**
     * The current item changed; isShowAd is true when the change may count towards the change ad.
     */
    void onSongRefreshed(MusicItem musicItem, boolean isShowAd);

    /**
     * A null error means playback ended.
     */
    void onPlaybackError(ExoPlaybackException error);

    /**
     * Stop was asked from the notification.
     */
    void onPlayerStopped();
}
