/*
 * Gives typed access to the player sheet's views. The inflate overloads inflate the layout and
 * pass its root to bind, which finds each required view by ID in a fixed order and returns a
 * binding only if all are present. The controls row is stored as a MusicPlayerControlsBinding made
 * from the view found under playerControls, not as a plain view, so its inner views are reached
 * through that field. A view missing at this level or inside the controls row stops binding with a
 * NullPointerException naming that view's ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code music_player} layout, the player sheet: cover, title and artist, the
 * song player or the live label, the controls ({@code music_player_controls}), the stop/timer
 * button, the close button and the native ad container.
 */
public final class MusicPlayerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final ImageView albumImage;

    @NonNull
    public final TextView artistText;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView liveIndicator;

    /**
     * Nested binding for the controls row; its views are looked up only inside the row's own view,
     * not across the whole sheet.
     */
    @NonNull
    public final MusicPlayerControlsBinding playerControls;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final MaterialButton stopButton;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind once all nine lookups have succeeded.
     */
    private MusicPlayerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer,
            @NonNull ImageView albumImage, @NonNull TextView artistText,
            @NonNull ImageView closeButton, @NonNull TextView liveIndicator,
            @NonNull MusicPlayerControlsBinding playerControls, @NonNull PlayerView playerView,
            @NonNull MaterialButton stopButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.albumImage = albumImage;
        this.artistText = artistText;
        this.closeButton = closeButton;
        this.liveIndicator = liveIndicator;
        this.playerControls = playerControls;
        this.playerView = playerView;
        this.stopButton = stopButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.music_player, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicPlayerBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // A null result breaks out of this block to the throw below, so the order adContainer,
        // albumImage, artistText, closeButton, liveIndicator, playerControls, playerView,
        // stopButton, titleText decides which missing view is named.
        missingId: {
            id = R.id.adContainer;
            LinearLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.albumImage;
            ImageView albumImage = rootView.findViewById(id);
            if (albumImage == null) {
                break missingId;
            }

            id = R.id.artistText;
            TextView artistText = rootView.findViewById(id);
            if (artistText == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.liveIndicator;
            TextView liveIndicator = rootView.findViewById(id);
            if (liveIndicator == null) {
                break missingId;
            }

            id = R.id.playerControls;
            View playerControls = rootView.findViewById(id);
            if (playerControls == null) {
                break missingId;
            }
            // MusicPlayerControlsBinding.bind throws its own NullPointerException for a missing
            // inner view, so that message names the inner ID, for example :id/liveText, not
            // playerControls.
            MusicPlayerControlsBinding binding_playerControls = MusicPlayerControlsBinding.bind(playerControls);

            id = R.id.playerView;
            // The result is cast to the declared type on assignment, so an element of another
            // class under this ID throws ClassCastException instead of reaching the error below.
            PlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.stopButton;
            MaterialButton stopButton = rootView.findViewById(id);
            if (stopButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The layout's top element must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            return new MusicPlayerBinding((LinearLayout) rootView, adContainer, albumImage,
                    artistText, closeButton, liveIndicator, binding_playerControls, playerView,
                    stopButton, titleText);
        }
        // For example, a layout lacking only stopButton gets past the first seven lookups and ends
        // the message in :id/stopButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
