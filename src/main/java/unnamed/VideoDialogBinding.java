/*
 * Wraps an inflated video_dialog layout. inflate builds the view tree and hands its root to bind.
 * bind looks up the close button and the player view by ID. It then returns a binding that holds
 * both views and the FrameLayout root, or it throws an exception that names the first ID it could
 * not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code video_dialog} layout: a news video player and its close button.
 */
public final class VideoDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final PlayerView playerView;

    private VideoDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
            @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.video_dialog, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly. The one-argument inflate passes false, so a null parent only ever comes
        // through that path.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoDialogBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.playerView;
            PlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout. Binding any other kind of
            // view throws ClassCastException here, after both lookups have already succeeded.
            return new VideoDialogBinding((FrameLayout) rootView, closeButton, playerView);
        }
        // This line is reached only through a break, so id is always the ID whose lookup returned
        // null. getResourceName turns it into its full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
