/*
 * Turns an inflated pred layout into typed fields. inflate() inflates the layout and may attach it
 * to a parent, then hands the root to bind(). bind() looks each view up by ID in a fixed order,
 * wraps the included noData view in its own PredLoadingStateBinding, and builds the instance only
 * when every lookup succeeds. The first missing view ends the lookups and throws, naming that
 * view's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code pred} layout: the two team cards with their player grids, the no-
 * team view and a banner.
 */
public final class PredBinding implements ViewBinding {
    /**
     * The view getRoot() returns. bind() casts the given root to LinearLayout, so the layout's
     * root element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout liveScoreBanner;

    /**
     * A nested binding over the included layout, not a plain view, so its message and animation
     * are reached through it.
     */
    @NonNull
    public final PredLoadingStateBinding noData;

    @NonNull
    public final CardView teamACard;

    @NonNull
    public final RecyclerView teamARecycler;

    @NonNull
    public final TextView teamATitle;

    @NonNull
    public final CardView teamBCard;

    @NonNull
    public final RecyclerView teamBRecycler;

    @NonNull
    public final TextView teamBTitle;

    /**
     * Private: only bind() calls this, after all nine views were found, so none of the fields is
     * ever null.
     */
    private PredBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout liveScoreBanner,
            @NonNull PredLoadingStateBinding noData, @NonNull CardView teamACard,
            @NonNull RecyclerView teamARecycler, @NonNull TextView teamATitle,
            @NonNull CardView teamBCard, @NonNull RecyclerView teamBRecycler,
            @NonNull TextView teamBTitle) {
        this.rootView = rootView;
        this.liveScoreBanner = liveScoreBanner;
        this.noData = noData;
        this.teamACard = teamACard;
        this.teamARecycler = teamARecycler;
        this.teamATitle = teamATitle;
        this.teamBCard = teamBCard;
        this.teamBRecycler = teamBRecycler;
        this.teamBTitle = teamBTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PredBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes have no parent to resolve against and are
        // dropped, as with any inflation without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.pred, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PredBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Labeled block: each break skips the return and lands on the throw below, with id still
        // set to the view that was not found.
        missingId: {
            id = R.id.liveScoreBanner;
            LinearLayout liveScoreBanner = rootView.findViewById(id);
            if (liveScoreBanner == null) {
                break missingId;
            }

            id = R.id.noData;
            // Looked up as a plain View because only the included layout's root is needed; its
            // children are checked by the nested bind().
            View noDataView = rootView.findViewById(id);
            if (noDataView == null) {
                break missingId;
            }
            // This can throw too, for a view missing inside the included layout, before any team
            // views are looked up.
            PredLoadingStateBinding noData = PredLoadingStateBinding.bind(noDataView);

            id = R.id.teamACard;
            CardView teamACard = rootView.findViewById(id);
            if (teamACard == null) {
                break missingId;
            }

            id = R.id.teamARecycler;
            RecyclerView teamARecycler = rootView.findViewById(id);
            if (teamARecycler == null) {
                break missingId;
            }

            id = R.id.teamATitle;
            TextView teamATitle = rootView.findViewById(id);
            if (teamATitle == null) {
                break missingId;
            }

            id = R.id.teamBCard;
            CardView teamBCard = rootView.findViewById(id);
            if (teamBCard == null) {
                break missingId;
            }

            id = R.id.teamBRecycler;
            RecyclerView teamBRecycler = rootView.findViewById(id);
            if (teamBRecycler == null) {
                break missingId;
            }

            id = R.id.teamBTitle;
            TextView teamBTitle = rootView.findViewById(id);
            if (teamBTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new PredBinding((LinearLayout) rootView, liveScoreBanner, noData, teamACard,
                    teamARecycler, teamATitle, teamBCard, teamBRecycler, teamBTitle);
        }
        // For example, when only teamBTitle is missing, id is R.id.teamBTitle and the message ends
        // with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
