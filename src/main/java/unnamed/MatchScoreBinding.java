/*
 * Holds typed references to the views of the match_score layout, including a nested binding for
 * its loading-state view. inflate builds the tree and passes the root to bind, which finds
 * twenty-three views by ID in a fixed order. The loading-state view is handed on to
 * PredLoadingStateBinding.bind, whose result is stored in place of the view. If any lookup returns
 * null, bind stops and throws a NullPointerException naming that ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code match_score} layout: the live scoreboard (match info, the user's
 * predictions, both batting cards, both squads), its loading state and a banner.
 */
public final class MatchScoreBinding implements ViewBinding {
    /**
     * The inflated root, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bannerContainer;

    @NonNull
    public final NestedScrollView contentLayout;

    /**
     * Not a view but the binding made from the view with ID loadingState; its own fields reach the
     * loading views.
     */
    @NonNull
    public final PredLoadingStateBinding loadingState;

    @NonNull
    public final TextView matchTime;

    @NonNull
    public final TextView matchTitle;

    @NonNull
    public final CardView predictionCard;

    /**
     * The binding only finds this list and the batting and squad lists; bind sets no adapter or
     * layout manager on any of them.
     */
    @NonNull
    public final RecyclerView predictionList;

    /**
     * Bound from the view with ID txtTtlPrediction, not predictionTitle, so the layout must keep
     * that ID.
     */
    @NonNull
    public final TextView predictionTitle;

    @NonNull
    public final MaterialButton squadButton;

    @NonNull
    public final LinearLayout squadContainer;

    /**
     * Team A and team B each have a card, a batting list, a squad list, a short title and a full
     * title, under matching IDs.
     */
    @NonNull
    public final RecyclerView teamABattingList;

    @NonNull
    public final CardView teamACard;

    @NonNull
    public final RecyclerView teamASquadList;

    @NonNull
    public final TextView teamATitle;

    @NonNull
    public final TextView teamATitleFull;

    @NonNull
    public final RecyclerView teamBBattingList;

    @NonNull
    public final CardView teamBCard;

    @NonNull
    public final RecyclerView teamBSquadList;

    @NonNull
    public final TextView teamBTitle;

    @NonNull
    public final TextView teamBTitleFull;

    @NonNull
    public final TextView tossText;

    @NonNull
    public final TextView tournamentName;

    @NonNull
    public final TextView venueName;

    /**
     * Private, so instances are only created by bind after every view has been found.
     */
    private MatchScoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bannerContainer,
            @NonNull NestedScrollView contentLayout, @NonNull PredLoadingStateBinding loadingState,
            @NonNull TextView matchTime, @NonNull TextView matchTitle,
            @NonNull CardView predictionCard, @NonNull RecyclerView predictionList,
            @NonNull TextView predictionTitle, @NonNull MaterialButton squadButton,
            @NonNull LinearLayout squadContainer, @NonNull RecyclerView teamABattingList,
            @NonNull CardView teamACard, @NonNull RecyclerView teamASquadList,
            @NonNull TextView teamATitle, @NonNull TextView teamATitleFull,
            @NonNull RecyclerView teamBBattingList, @NonNull CardView teamBCard,
            @NonNull RecyclerView teamBSquadList, @NonNull TextView teamBTitle,
            @NonNull TextView teamBTitleFull, @NonNull TextView tossText,
            @NonNull TextView tournamentName, @NonNull TextView venueName) {
        // Each argument is stored unchanged; no view is modified here, so binding has no visible
        // effect on the layout.
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.contentLayout = contentLayout;
        this.loadingState = loadingState;
        this.matchTime = matchTime;
        this.matchTitle = matchTitle;
        this.predictionCard = predictionCard;
        this.predictionList = predictionList;
        this.predictionTitle = predictionTitle;
        this.squadButton = squadButton;
        this.squadContainer = squadContainer;
        this.teamABattingList = teamABattingList;
        this.teamACard = teamACard;
        this.teamASquadList = teamASquadList;
        this.teamATitle = teamATitle;
        this.teamATitleFull = teamATitleFull;
        this.teamBBattingList = teamBBattingList;
        this.teamBCard = teamBCard;
        this.teamBSquadList = teamBSquadList;
        this.teamBTitle = teamBTitle;
        this.teamBTitleFull = teamBTitleFull;
        this.tossText = tossText;
        this.tournamentName = tournamentName;
        this.venueName = venueName;
    }

    /**
     * Returns the same LinearLayout on every call: the root that bind was given.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MatchScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MatchScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.match_score, parent, false);
        // addView puts the root after the parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MatchScoreBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Each failed lookup breaks out of this labelled block, skipping the return and falling
        // through to the throw. The order of lookups decides which ID is reported: if both
        // matchTime and venueName are missing, the message names matchTime.
        missingId: {
            id = R.id.bannerContainer;
            LinearLayout bannerContainer = rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            NestedScrollView contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.loadingState;
            // Found as a plain View because it is wrapped by PredLoadingStateBinding rather than
            // stored directly.
            View loadingStateView = rootView.findViewById(id);
            if (loadingStateView == null) {
                break missingId;
            }
            // Any exception from PredLoadingStateBinding.bind passes out of this method uncaught,
            // before the remaining lookups run.
            PredLoadingStateBinding loadingState = PredLoadingStateBinding.bind(loadingStateView);

            id = R.id.matchTime;
            TextView matchTime = rootView.findViewById(id);
            if (matchTime == null) {
                break missingId;
            }

            id = R.id.matchTitle;
            TextView matchTitle = rootView.findViewById(id);
            if (matchTitle == null) {
                break missingId;
            }

            id = R.id.predictionCard;
            CardView predictionCard = rootView.findViewById(id);
            if (predictionCard == null) {
                break missingId;
            }

            id = R.id.predictionList;
            RecyclerView predictionList = rootView.findViewById(id);
            if (predictionList == null) {
                break missingId;
            }

            // A failure here names txtTtlPrediction, the layout's ID, in the error, not the field
            // name.
            id = R.id.txtTtlPrediction;
            TextView predictionTitle = rootView.findViewById(id);
            if (predictionTitle == null) {
                break missingId;
            }

            id = R.id.squadButton;
            // A view with this ID that is not a MaterialButton makes this assignment throw
            // ClassCastException rather than the missing-view error.
            MaterialButton squadButton = rootView.findViewById(id);
            if (squadButton == null) {
                break missingId;
            }

            id = R.id.squadContainer;
            LinearLayout squadContainer = rootView.findViewById(id);
            if (squadContainer == null) {
                break missingId;
            }

            // Team A's views are looked up before team B's, each as batting list, card, squad
            // list, title and full title, which fixes which missing ID is reported first.
            id = R.id.teamABattingList;
            RecyclerView teamABattingList = rootView.findViewById(id);
            if (teamABattingList == null) {
                break missingId;
            }

            id = R.id.teamACard;
            CardView teamACard = rootView.findViewById(id);
            if (teamACard == null) {
                break missingId;
            }

            id = R.id.teamASquadList;
            RecyclerView teamASquadList = rootView.findViewById(id);
            if (teamASquadList == null) {
                break missingId;
            }

            id = R.id.teamATitle;
            TextView teamATitle = rootView.findViewById(id);
            if (teamATitle == null) {
                break missingId;
            }

            id = R.id.teamATitleFull;
            TextView teamATitleFull = rootView.findViewById(id);
            if (teamATitleFull == null) {
                break missingId;
            }

            id = R.id.teamBBattingList;
            RecyclerView teamBBattingList = rootView.findViewById(id);
            if (teamBBattingList == null) {
                break missingId;
            }

            id = R.id.teamBCard;
            CardView teamBCard = rootView.findViewById(id);
            if (teamBCard == null) {
                break missingId;
            }

            id = R.id.teamBSquadList;
            RecyclerView teamBSquadList = rootView.findViewById(id);
            if (teamBSquadList == null) {
                break missingId;
            }

            id = R.id.teamBTitle;
            TextView teamBTitle = rootView.findViewById(id);
            if (teamBTitle == null) {
                break missingId;
            }

            id = R.id.teamBTitleFull;
            TextView teamBTitleFull = rootView.findViewById(id);
            if (teamBTitleFull == null) {
                break missingId;
            }

            id = R.id.tossText;
            TextView tossText = rootView.findViewById(id);
            if (tossText == null) {
                break missingId;
            }

            id = R.id.tournamentName;
            TextView tournamentName = rootView.findViewById(id);
            if (tournamentName == null) {
                break missingId;
            }

            id = R.id.venueName;
            TextView venueName = rootView.findViewById(id);
            if (venueName == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            return new MatchScoreBinding((LinearLayout) rootView, bannerContainer, contentLayout,
                    loadingState, matchTime, matchTitle, predictionCard, predictionList,
                    predictionTitle, squadButton, squadContainer, teamABattingList, teamACard,
                    teamASquadList, teamATitle, teamATitleFull, teamBBattingList, teamBCard,
                    teamBSquadList, teamBTitle, teamBTitleFull, tossText, tournamentName,
                    venueName);
        }
        // The resource name, in the form package:id/name, is that of the last ID tried, which is
        // the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
