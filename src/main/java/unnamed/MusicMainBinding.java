/*
 * Gives typed access to the music screen's views without repeated lookups. Both inflate overloads
 * inflate the layout and hand its root to bind. bind finds each required view by ID, wraps the
 * included player bar in its own binding, and builds the instance only if every lookup succeeds. A
 * missing view stops binding with a NullPointerException naming its ID, so a broken layout fails
 * on first inflation rather than on later use.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code music_main} layout: the app bar (back button, play-time label, coin
 * slabs), the page container and, at the bottom, the player bar ({@code include_music_pan}).
 */
public final class MusicMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView claimList;

    @NonNull
    public final IncludeMusicPanBinding playerBar;

    @NonNull
    public final FrameLayout playerLayout;

    @NonNull
    public final TextView timerText;

    /**
     * Private, so a binding exists only after bind has found every view; each field is assigned
     * here once and is final.
     */
    private MusicMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ImageView backButton, @NonNull RecyclerView claimList,
            @NonNull IncludeMusicPanBinding playerBar, @NonNull FrameLayout playerLayout,
            @NonNull TextView timerText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.claimList = claimList;
        this.playerBar = playerBar;
        this.playerLayout = playerLayout;
        this.timerText = timerText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.music_main, parent, false);
        if (attachToParent) {
            // Passing true for attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicMainBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the constructor and
        // reaching the throw below. Lookups run appBar, backButton, claimList, playerBar,
        // playerLayout, timerText, so only the first missing one is reported.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.claimList;
            RecyclerView claimList = rootView.findViewById(id);
            if (claimList == null) {
                break missingId;
            }

            id = R.id.playerBar;
            // Taken as a plain View because only the binding built from it is stored.
            View playerBar = rootView.findViewById(id);
            if (playerBar == null) {
                break missingId;
            }
            // Any exception this bind throws propagates before playerLayout and timerText are
            // checked.
            IncludeMusicPanBinding binding_playerBar = IncludeMusicPanBinding.bind(playerBar);

            id = R.id.playerLayout;
            FrameLayout playerLayout = rootView.findViewById(id);
            if (playerLayout == null) {
                break missingId;
            }

            id = R.id.timerText;
            TextView timerText = rootView.findViewById(id);
            if (timerText == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a CoordinatorLayout; any other root
            // type throws ClassCastException here.
            return new MusicMainBinding((CoordinatorLayout) rootView, appBar, backButton,
                    claimList, binding_playerBar, playerLayout, timerText);
        }
        // getResourceName gives the full package:id/name form, so a missing timerText ends the
        // message in :id/timerText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
