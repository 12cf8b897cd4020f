/*
 * Gives typed access to the four views of the controls row. bind is reached through the inflate
 * overloads and also from the player sheet's binding, which passes the row it found. It looks up
 * bufferingIndicator, liveText, playPauseButton and progressChronometer in that order under the
 * given root. It builds the binding only if all four exist, and otherwise throws a
 * NullPointerException naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code music_player_controls} layout: play/pause, the buffering indicator,
 * the live label and the play-time chronometer.
 */
public final class MusicPlayerControlsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar bufferingIndicator;

    @NonNull
    public final TextView liveText;

    @NonNull
    public final ImageView playPauseButton;

    @NonNull
    public final Chronometer progressChronometer;

    /**
     * Private, so a binding is only made by bind with all four views found.
     */
    private MusicPlayerControlsBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar bufferingIndicator, @NonNull TextView liveText,
            @NonNull ImageView playPauseButton, @NonNull Chronometer progressChronometer) {
        this.rootView = rootView;
        this.bufferingIndicator = bufferingIndicator;
        this.liveText = liveText;
        this.playPauseButton = playPauseButton;
        this.progressChronometer = progressChronometer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.music_player_controls, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicPlayerControlsBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // A missing view breaks out of this block, skips the constructor and reaches the throw
        // below.
        missingId: {
            id = R.id.bufferingIndicator;
            ProgressBar bufferingIndicator = rootView.findViewById(id);
            if (bufferingIndicator == null) {
                break missingId;
            }

            id = R.id.liveText;
            TextView liveText = rootView.findViewById(id);
            if (liveText == null) {
                break missingId;
            }

            id = R.id.playPauseButton;
            ImageView playPauseButton = rootView.findViewById(id);
            if (playPauseButton == null) {
                break missingId;
            }

            id = R.id.progressChronometer;
            Chronometer progressChronometer = rootView.findViewById(id);
            if (progressChronometer == null) {
                break missingId;
            }

            // When called from the player sheet, rootView is the element under playerControls, so
            // that element must be a LinearLayout or this cast throws ClassCastException.
            return new MusicPlayerControlsBinding((LinearLayout) rootView, bufferingIndicator,
                    liveText, playPauseButton, progressChronometer);
        }
        // For example, a row without progressChronometer passes the first three lookups and the
        // message ends in :id/progressChronometer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
