/*
 * Bottom sheet for the track held by the shared MusicPlaybackManager singleton, which shows a live
 * radio stream or a local song depending on its radioBound flag. onCreate picks the item, and
 * onCreateDialog inflates the views, wires the clicks and posts startPlayback 100 ms later to
 * attach the player or update the stream. The playback side pushes state back through the public
 * update methods. Each of those returns early when the fragment is detached, the binding is null
 * or, for most of them, the dialog is not showing. The favorite button toggles a Realm record
 * keyed by the item's path.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.music.core.model.FavMusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bumptech.glide.Glide;

import io.realm.Realm;

public class MusicPlayerDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Created in onCreateDialog and set to null in onDestroyView only when the app's binding flag
     * is on, so every UI method checks it for null first.
     */
    private MusicPlayerBinding binding;

    /**
     * Item on screen: chosen in onCreate and replaced by each non-null updateMusicInfo call, and
     * showBuffering2(false) reads its name and artist from here.
     */
    private MusicItem music;

    /**
     * Found by id on the root view rather than through a binding field, and also read by
     * updateMusicInfo to set the favorite icon.
     */
    private ImageView favButton;

    /**
     * Host activity cast in onAttach, so a host that does not implement MusicPlayerListener fails
     * there with a ClassCastException.
     */
    private MusicPlayerListener listener;

    private Activity activity;

    /**
     * Only recorded by togglePlayPause2, and nothing here reads it back.
     */
    private boolean isPlaying = false;
    /**
     * Starts true, so until showBuffering2(false) runs, updateMusicInfo shows the pre-play text
     * and hides the artist.
     */
    private boolean buffering = true;
    
    /**
     * Hides the ad container before the request, so nothing is shown unless the ad manager reveals
     * it. Both callbacks are empty, and any exception is only printed.
     */
    private void loadNativeAd() {
        try {
            binding.adContainer.setVisibility(View.GONE);
            new AdManager().loadSingleNativeAd2(activity, "native_music_player", binding.adContainer, new AdManager.CustomNativeAdCallback() {
                @Override
                public void onCustomNativeAdLoaded(com.facebook.ads.NativeAd arg_nativeAd) {
                    // FB
                }
                
                @Override
                public void onAdLoaded() {
                }
            }
            ,true, R.layout.native_ad_mp);
        }catch(Exception e){ e.printStackTrace(); }
    }
    
    


    /**
     * Used only on the non-radio path, where the ExoPlayer view is visible and is later given the
     * player by startPlayback.
     */
    private void setupPlayerView() {
        binding.playerView.setUseController(true);
        binding.playerView.showController();
        binding.playerView.setUseArtwork(false);
        // never show the buffering spinner
        binding.playerView.setShowBuffering(0);
        try {
            // Wrapped in a try because the color lookup needs a context, and a failure leaves the
            // default shutter color in place.
            int colorOverlay = ContextCompat.getColor(getContext(), R.color.bg_trans_60_per);
            binding.playerView.setShutterBackgroundColor(colorOverlay);
        }catch(Throwable e) { e.printStackTrace(); }
    }

    /**
     * Runs from the delayed post, so it checks again that the dialog is still added and showing. A
     * sheet dismissed within those 100 ms starts nothing.
     */
    private void startPlayback() {
        if (!isAdded() || getDialog() == null || !getDialog().isShowing())
            return;
        if (binding == null)
            return;

        // Radio only swaps the stream, and its player view stays invisible and unattached. Songs
        // also attach the ExoPlayer and call onKeepPlaying2(true).
        if(MusicPlaybackManager.getInstance().radioBound) {
            MusicPlaybackManager.getInstance().updateRadioStream(music);
        }
        else {
            MusicPlaybackManager.getInstance().onSongUpdate2(music);

            try {
                binding.playerView.setPlayer(MusicPlaybackManager.getInstance().getExoPlayer());
                MusicPlaybackManager.getInstance().onKeepPlaying2(true);
            } catch(Throwable e) { e.printStackTrace(); }
        }

        try {
            // With the coin flag on, the stop button is visible and gets the intro. Otherwise only
            // the button's text is set.
            if(App.getInstance().isCoinShow()) {
                showIntro();
            }
            else {
                binding.stopButton.setText(R.string.music_timer_stop_alert_ok);
            }
        }catch(Throwable e) { e.printStackTrace(); }
    }

    /**
     * The placeholder and the error image are both the default album art, so a null or failing
     * path still shows a cover. Glide's lifecycle follows the passed view, but the image always
     * goes into binding.albumImage.
     */
    private void loadCoverImage(ImageView imageViewCover, String path) {
        Logger2.debug("loadCoverImg(): "+path);
        Glide
                .with(imageViewCover)
                .load(path)
                .placeholder(R.drawable.music_default_album)
                .error(R.drawable.music_default_album)
                .centerCrop()
                .into(binding.albumImage);
    }

    public void showIntro() {
        Logger2.info("ShowIntro()");
        // if skipAppIntro is set, don't show the dialog
        if(!App.getInstance().isSkipAppIntro())
            IntroDialog.create(getActivity(), getDialog(), binding.stopButton, getString(R.string.music_timer_stop_label), getString(R.string.music_min_time), "btnStop", null).show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (MusicPlayerListener) context;
        activity = (Activity)context;
    }

    /**
     * Dispatches on view identity. A click on any other view does nothing.
     */
    @Override
    public void onClick(View view) {
        if(view == favButton) {
            try {
                if(music != null) {
                    // The lookup and the change share one transaction that is committed before the
                    // Realm is closed. An existing record is deleted, the item is marked not
                    // favorite and the listener replays it. A missing one is inserted with a
                    // toast.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    FavMusicItem fav = realm.where(FavMusicItem.class).equalTo("path", music.getPath()).findFirst();
                    Logger2.info("Check if DB contains the MusicItem?");
                    if (fav != null) {
                        Logger2.info("Already favorite => Remove it");
                        fav.deleteFromRealm();
                        music.setFavorite(false);
                        favButton.setImageResource(R.drawable.music_ic_favorite_no);
                        try {
                            if(listener != null)
                                listener.playMusic(music);
                        }catch(Throwable e) { e.printStackTrace(); }
                    } else {
                        fav = new FavMusicItem(music.getPath());
                        Logger2.info("ADD to Fav: "+fav);
                        realm.insert(fav);
                        Toast.makeText(getContext(), "Song added to favorite", Toast.LENGTH_LONG).show();
                        favButton.setImageResource(R.drawable.music_ic_favorite_yes);
                    }
                    realm.commitTransaction();
                    if (!realm.isClosed())
                        realm.close();
                } else {
                    Logger2.debug("music item is null");
                }
            }catch(Throwable e) { e.printStackTrace(); } // try
        } // favButton
        else if(view == binding.stopButton) {
            Logger2.info("Player stopped by btnStop");
            MusicPlaybackManager.getInstance().onPlayerStopped();
        }
        else if(view == binding.closeButton) {
            // dismissAllowingStateLoss avoids the exception a normal dismiss throws after the host
            // has saved its state.
            if (getActivity() != null) {
                dismissAllowingStateLoss();
            }
        }
        else if(view == binding.playerControls.playPauseButton) {
            MusicPlaybackManager.getInstance().onPlayClicked();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);

        // Reads whichever current item matches the mode, the stream for radio and otherwise the
        // song.
        if(MusicPlaybackManager.getInstance().radioBound)
            music = MusicPlaybackManager.getInstance().getCurrentStream();
        else
            music = MusicPlaybackManager.getInstance().getCurrentSong();

        // With no current item, the sheet dismisses itself at once. updateMusicInfo also ignores
        // null, so the later dialog setup does not read a missing item.
        if (music == null) {
            dismissAllowingStateLoss();
            return;
        }
        Logger2.debug("cMusic: "+music.toString());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger2.debug("onCreateDialog: " +
                        (music != null ? music.toString() : null));

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        binding = MusicPlayerBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Set player height
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        // The stop button, which also shows the timer text, appears only when the app's coin flag
        // is on.
        binding.stopButton.setVisibility(App.getInstance().isCoinShow() ? View.VISIBLE : View.GONE);

        binding.closeButton.setOnClickListener(this);
        binding.stopButton.setOnClickListener(this);

        favButton = binding.getRoot().findViewById(R.id.btnFav);
        favButton.setOnClickListener(this);

        binding.playerControls.playPauseButton.setOnClickListener(this);

        // INVISIBLE keeps the player view's space in the layout while radio shows the live
        // indicator instead.
        if(MusicPlaybackManager.getInstance().radioBound){
            binding.playerView.setVisibility(View.INVISIBLE);
            binding.liveIndicator.setVisibility(View.VISIBLE);
            binding.playerControls.liveText.setText("Live");
        }
        else {
            binding.playerView.setVisibility(View.VISIBLE);
            binding.liveIndicator.setVisibility(View.GONE);
            setupPlayerView();
        }

        updateMusicInfo(music);

        // Deferred because startPlayback returns unless the dialog is showing, and it is not shown
        // yet while onCreateDialog runs.
        new Handler().postDelayed(() -> {
            startPlayback();
        }, 100);

        loadNativeAd();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // Force clean up resources
            binding.playerView.setPlayer(null);
        } catch(Throwable e) { e.printStackTrace(); }

        if (App.getInstance().isBindingEnabled())
            binding = null;

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the title, artist, cover, favorite icon and timer for the given item and then adds it
     * to the listener's queue, which happens on every call that gets past the guards. While
     * buffering is true, the title shows the pre-play text instead of the item's name.
     */
    public void updateMusicInfo(MusicItem cMusic) {
        try {
            if (!isAdded() || binding == null)
                return;
            if (cMusic == null) {
                return;
            }
            this.music = cMusic;
            if (buffering) {
                binding.titleText.setText(R.string.notify_pre_play);
                binding.artistText.setVisibility(View.INVISIBLE);
            } else {
                binding.titleText.setText(cMusic.getDisplayName());
                // A null or empty artist leaves the artist view as it was, which may still be
                // hidden from buffering.
                if (cMusic.getArtist() != null && cMusic.getArtist().length() > 0) {
                    binding.artistText.setVisibility(View.VISIBLE);
                    binding.artistText.setText(cMusic.getArtist());
                }
            }

            // set cover art
            loadCoverImage(binding.albumImage, cMusic.getCoverImg());

            // Set fav icon if already exist in db
            if (MediaStoreHelper.isFavorite(cMusic)) {
                Logger2.info("Already favorite");
                favButton.setImageResource(R.drawable.music_ic_favorite_yes);
            } else {
                Logger2.info("Not favorite");
                favButton.setImageResource(R.drawable.music_ic_favorite_no);
            }

            // Shows the elapsed time in the timer format, which takes milliseconds.
            updateTimer(Stopwatch.formatTime(MusicPlaybackManager.getInstance().getElapsedSeconds() * 1000));

            if (listener != null)
                listener.addToQueue(cMusic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the formatted elapsed time onto the stop button, which doubles as the timer display.
     */
    public void updateTimer(String text) {
        try {
            if (!isAdded() || getDialog() == null || !getDialog().isShowing())
                return;
            if (binding == null)
                return;
            binding.stopButton.setText(text);
        } catch(Throwable e) { e.printStackTrace(); }
    }

    public void showBuffering2(final boolean show) {
        if (!isAdded() || binding == null)
            return;
        // Stored before the showing check, so a later updateMusicInfo still respects the new state
        // even if this call returns early.
        buffering = show;
        try {
            if (!isAdded() || getDialog() == null || !getDialog().isShowing())
                return;
            if (binding == null)
                return;
            Logger2.info("showBuffering() : " + show);
            if (show) {
                binding.titleText.setText(R.string.notify_pre_play);
                binding.artistText.setVisibility(View.INVISIBLE);
                binding.playerView.findViewById(R.id.buffer).setVisibility(View.VISIBLE);
                binding.playerControls.bufferingIndicator.setVisibility(View.VISIBLE);
            } else {
                // Turning buffering off restores the name and artist from the stored item and
                // hides both buffer indicators.
                binding.titleText.setText(music.getDisplayName());
                binding.artistText.setVisibility(View.VISIBLE);
                binding.artistText.setText(music.getArtist());
                binding.playerView.findViewById(R.id.buffer).setVisibility(View.GONE);
                binding.playerControls.bufferingIndicator.setVisibility(View.GONE);
            }
        } catch(Throwable e) { e.printStackTrace(); }
    }

    /**
     * The state is stored before the guards, so it is kept even when the dialog is not showing.
     */
    public void togglePlayPause2(final boolean _isPlaying) {
        Logger2.info("togglePlayPause() "+_isPlaying);
        this.isPlaying = _isPlaying;

        try {
            if (!isAdded() || getDialog() == null || !getDialog().isShowing())
                return;
            if (binding == null)
                return;

            binding.playerControls.playPauseButton.setImageResource(_isPlaying ? R.drawable.music_player_ic_pause : R.drawable.music_player_ic_play);
            if (_isPlaying) {
                // Each start resets the chronometer base to now, so it counts from zero after
                // every resume, and a pause replaces its text with "now".
                binding.playerControls.progressChronometer.setBase(SystemClock.elapsedRealtime());
                binding.playerControls.progressChronometer.start();
            }
            else {
                binding.playerControls.progressChronometer.stop();
                binding.playerControls.progressChronometer.setText("now");
            }
        } catch(Throwable e) { e.printStackTrace(); }
    }

    public void handleAudioSession(int sessionId) {
        try {
            if (!isAdded() || getDialog() == null || !getDialog().isShowing())
                return;
            if (binding == null)
                return;
        } catch(Throwable e) { e.printStackTrace(); }
    }
}
