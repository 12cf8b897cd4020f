package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

import com.lanrilin.realcashgames.pro.ui.music.core.service.RadioService;

/**
 * The radio session's commands (media buttons, lock screen, other controllers) passed on to the
 * radio service's player controls: play and pause keep or stop playing, stop is the service's stop.
 */
public class MediaSessionCallback extends MediaSessionCompat.Callback {

    private final MusicPlaybackManager.PlayerControl control;

    public MediaSessionCallback(RadioService service, MusicPlaybackManager.PlayerControl control) {
        this.control = control;
    }

    @Override
    public void onPlay() {
        control.keepPlaying(true);
    }

    @Override
    public void onPause() {
        control.keepPlaying(false);
    }

    @Override
    public void onStop() {
        control.onStopClicked();
    }
}
