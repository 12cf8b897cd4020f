/*
 * Holds typed references to the twenty views of the match screen's layout, found once so callers
 * use fields instead of lookups. inflate creates the layout unattached and adds it to the parent
 * only when asked, then both paths go through bind. bind checks the IDs one by one in field order
 * and stops at the first one that is missing, throwing with that ID's resource name; only when all
 * are found does it cast the root and build the binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code activity_pred} layout: the match header (teams, logos, status, live
 * scores, coins, fantasy and squad buttons), the tab strip and the pager.
 */
public final class ActivityPredBinding implements ViewBinding {
    /**
     * The layout's root view, returned by getRoot; it is the same view bind received, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * btnFantasy and ivFantasy are both MaterialButton, found under separate IDs.
     */
    @NonNull
    public final MaterialButton btnFantasy;

    @NonNull
    public final ImageView ivBack;

    /**
     * A MaterialButton despite the iv prefix its name shares with the ImageView fields, so button
     * methods apply to it.
     */
    @NonNull
    public final MaterialButton ivFantasy;

    @NonNull
    public final ImageView ivTeamA;

    @NonNull
    public final ImageView ivTeamB;

    /**
     * layoutHeader and layoutMatchInfo are containers; bind requires them to be LinearLayouts,
     * since each findViewById result is cast to the field type.
     */
    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final LinearLayout layoutMatchInfo;

    @NonNull
    public final TextView statusResultText;

    /**
     * Must be a Material TabLayout in the layout; a view of another type under this ID throws
     * ClassCastException in bind.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView teamAScoreText;

    @NonNull
    public final TextView teamBScoreText;

    @NonNull
    public final TextView tvCoin;

    /**
     * Required like every other view here, so a layout variant without this ID fails bind.
     */
    @NonNull
    public final TextView tvMatchCancelled;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTeamALabel;

    @NonNull
    public final TextView tvTeamAName;

    @NonNull
    public final TextView tvTeamBLabel;

    @NonNull
    public final TextView tvTeamBName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances are only created by bind after every view has been found.
     */
    private ActivityPredBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnFantasy,
            @NonNull ImageView ivBack, @NonNull MaterialButton ivFantasy,
            @NonNull ImageView ivTeamA, @NonNull ImageView ivTeamB,
            @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutMatchInfo,
            @NonNull TextView statusResultText, @NonNull TabLayout tabLayout,
            @NonNull TextView teamAScoreText, @NonNull TextView teamBScoreText,
            @NonNull TextView tvCoin, @NonNull TextView tvMatchCancelled,
            @NonNull TextView tvStatus, @NonNull TextView tvTeamALabel,
            @NonNull TextView tvTeamAName, @NonNull TextView tvTeamBLabel,
            @NonNull TextView tvTeamBName, @NonNull TextView tvTitle,
            @NonNull ViewPager2 viewPager) {
        // Each argument is stored as given; bind has already checked every one for null, which is
        // what backs the @NonNull on the fields.
        this.rootView = rootView;
        this.btnFantasy = btnFantasy;
        this.ivBack = ivBack;
        this.ivFantasy = ivFantasy;
        this.ivTeamA = ivTeamA;
        this.ivTeamB = ivTeamB;
        this.layoutHeader = layoutHeader;
        this.layoutMatchInfo = layoutMatchInfo;
        this.statusResultText = statusResultText;
        this.tabLayout = tabLayout;
        this.teamAScoreText = teamAScoreText;
        this.teamBScoreText = teamBScoreText;
        this.tvCoin = tvCoin;
        this.tvMatchCancelled = tvMatchCancelled;
        this.tvStatus = tvStatus;
        this.tvTeamALabel = tvTeamALabel;
        this.tvTeamAName = tvTeamAName;
        this.tvTeamBLabel = tvTeamBLabel;
        this.tvTeamBName = tvTeamBName;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    /**
     * Narrowed from View to LinearLayout, so callers get the root's layout type without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attach; the caller places the root itself.
     */
    @NonNull
    public static ActivityPredBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_pred, parent, false);
        // The root is added only after inflation, and bind then searches only within that root,
        // not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also callable directly on a root view inflated elsewhere; the same checks and cast apply.
     */
    @NonNull
    public static ActivityPredBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // The labelled block lets any failed check jump straight to the error below with a single
        // break, while id keeps the ID that failed.
        missingId: {
            id = R.id.btnFantasy;
            // findViewById searches the root and its descendants; its generic result is cast to
            // MaterialButton on assignment, so a different view type here throws
            // ClassCastException rather than reaching the null check.
            MaterialButton btnFantasy = rootView.findViewById(id);
            if (btnFantasy == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivFantasy;
            MaterialButton ivFantasy = rootView.findViewById(id);
            if (ivFantasy == null) {
                break missingId;
            }

            id = R.id.ivTeamA;
            ImageView ivTeamA = rootView.findViewById(id);
            if (ivTeamA == null) {
                break missingId;
            }

            id = R.id.ivTeamB;
            ImageView ivTeamB = rootView.findViewById(id);
            if (ivTeamB == null) {
                break missingId;
            }

            id = R.id.layoutHeader;
            LinearLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.layoutMatchInfo;
            LinearLayout layoutMatchInfo = rootView.findViewById(id);
            if (layoutMatchInfo == null) {
                break missingId;
            }

            // Lookups continue in field order; for example, if statusResultText and tvCoin were
            // both absent, the break here fires first and only statusResultText is named.
            id = R.id.statusResultText;
            TextView statusResultText = rootView.findViewById(id);
            if (statusResultText == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.teamAScoreText;
            TextView teamAScoreText = rootView.findViewById(id);
            if (teamAScoreText == null) {
                break missingId;
            }

            id = R.id.teamBScoreText;
            TextView teamBScoreText = rootView.findViewById(id);
            if (teamBScoreText == null) {
                break missingId;
            }

            id = R.id.tvCoin;
            TextView tvCoin = rootView.findViewById(id);
            if (tvCoin == null) {
                break missingId;
            }

            id = R.id.tvMatchCancelled;
            TextView tvMatchCancelled = rootView.findViewById(id);
            if (tvMatchCancelled == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTeamALabel;
            TextView tvTeamALabel = rootView.findViewById(id);
            if (tvTeamALabel == null) {
                break missingId;
            }

            id = R.id.tvTeamAName;
            TextView tvTeamAName = rootView.findViewById(id);
            if (tvTeamAName == null) {
                break missingId;
            }

            id = R.id.tvTeamBLabel;
            TextView tvTeamBLabel = rootView.findViewById(id);
            if (tvTeamBLabel == null) {
                break missingId;
            }

            id = R.id.tvTeamBName;
            TextView tvTeamBName = rootView.findViewById(id);
            if (tvTeamBName == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The last required view; passing this check means all twenty were found.
            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            return new ActivityPredBinding((LinearLayout) rootView, btnFantasy, ivBack, ivFantasy,
                    ivTeamA, ivTeamB, layoutHeader, layoutMatchInfo, statusResultText, tabLayout,
                    teamAScoreText, teamBScoreText, tvCoin, tvMatchCancelled, tvStatus,
                    tvTeamALabel, tvTeamAName, tvTeamBLabel, tvTeamBName, tvTitle, viewPager);
        }
        // Reached only through a break, so id is the first missing ID; getResourceName turns it
        // into package:id/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown explicitly rather than from a dereference, with the message naming the view that
        // was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
