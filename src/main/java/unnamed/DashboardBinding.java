/*
 * Connects the dashboard layout to typed references to its views. inflate builds the view tree
 * from the layout resource, optionally adds it to a parent, and hands the root to bind. bind looks
 * up each required child by ID in a fixed order and, once all eleven are found, passes them with
 * the cast root to the private constructor. The first ID that finds no view ends the lookup with a
 * NullPointerException naming that ID. Every reference is final and set once, so a binding keeps
 * pointing at the tree it was built from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code dashboard} layout: the home tab's sliders, quizzes, tournaments,
 * bonus row and recent quizzes.
 */
public final class DashboardBinding implements ViewBinding {
    /**
     * Typed as the layout's root class and kept private, so callers reach it only through getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Like every public field here, this is the view bind found under the matching R.id; bind
     * never builds a binding with any of them null.
     */
    @NonNull
    public final RecyclerView bonusRecycler;

    @NonNull
    public final TextView bonusTitle;

    @NonNull
    public final LinearLayout quizHeader;

    @NonNull
    public final RecyclerView quizRecycler;

    @NonNull
    public final TextView quizViewAll;

    @NonNull
    public final RecyclerView recentQuizRecycler;

    @NonNull
    public final TextView recentQuizzesTitle;

    @NonNull
    public final RecyclerView sliderRecycler;

    /**
     * The two header fields are typed as LinearLayout, so bind casts the views with those IDs to
     * that class.
     */
    @NonNull
    public final LinearLayout tournamentHeader;

    @NonNull
    public final RecyclerView tournamentRecycler;

    @NonNull
    public final TextView tournamentViewAll;

    /**
     * Private, so instances are only created by bind after every view has been found.
     */
    private DashboardBinding(@NonNull NestedScrollView rootView,
            @NonNull RecyclerView bonusRecycler, @NonNull TextView bonusTitle,
            @NonNull LinearLayout quizHeader, @NonNull RecyclerView quizRecycler,
            @NonNull TextView quizViewAll, @NonNull RecyclerView recentQuizRecycler,
            @NonNull TextView recentQuizzesTitle, @NonNull RecyclerView sliderRecycler,
            @NonNull LinearLayout tournamentHeader, @NonNull RecyclerView tournamentRecycler,
            @NonNull TextView tournamentViewAll) {
        this.rootView = rootView;
        this.bonusRecycler = bonusRecycler;
        this.bonusTitle = bonusTitle;
        this.quizHeader = quizHeader;
        this.quizRecycler = quizRecycler;
        this.quizViewAll = quizViewAll;
        this.recentQuizRecycler = recentQuizRecycler;
        this.recentQuizzesTitle = recentQuizzesTitle;
        this.sliderRecycler = sliderRecycler;
        this.tournamentHeader = tournamentHeader;
        this.tournamentRecycler = tournamentRecycler;
        this.tournamentViewAll = tournamentViewAll;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the same object bind received as rootView, not a new inflation.
        return rootView;
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dashboard, parent, false);
        // Only when attachToParent is true is the root added, through addView, at the end of the
        // parent's children and before bind runs its lookups.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only within root, so attaching or not does not change which views it
        // finds.
        return bind(root);
    }

    @NonNull
    public static DashboardBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // The labelled block has two exits: the return once every lookup succeeds, or a break on
        // the first null, which falls through to the error code after the block. Because the
        // checks run in this order, when several views are missing only the earliest one, counting
        // from bonusRecycler, is reported.
        missingId: {
            id = R.id.bonusRecycler;
            // findViewById searches rootView and all its descendants, and its generic result is
            // cast to the declared type on assignment, so a view of another class under this ID
            // throws ClassCastException here instead of returning null.
            RecyclerView bonusRecycler = rootView.findViewById(id);
            if (bonusRecycler == null) {
                break missingId;
            }

            id = R.id.bonusTitle;
            TextView bonusTitle = rootView.findViewById(id);
            if (bonusTitle == null) {
                break missingId;
            }

            id = R.id.quizHeader;
            LinearLayout quizHeader = rootView.findViewById(id);
            if (quizHeader == null) {
                break missingId;
            }

            id = R.id.quizRecycler;
            RecyclerView quizRecycler = rootView.findViewById(id);
            if (quizRecycler == null) {
                break missingId;
            }

            id = R.id.quizViewAll;
            TextView quizViewAll = rootView.findViewById(id);
            if (quizViewAll == null) {
                break missingId;
            }

            id = R.id.recentQuizRecycler;
            RecyclerView recentQuizRecycler = rootView.findViewById(id);
            if (recentQuizRecycler == null) {
                break missingId;
            }

            id = R.id.recentQuizzesTitle;
            TextView recentQuizzesTitle = rootView.findViewById(id);
            if (recentQuizzesTitle == null) {
                break missingId;
            }

            id = R.id.sliderRecycler;
            RecyclerView sliderRecycler = rootView.findViewById(id);
            if (sliderRecycler == null) {
                break missingId;
            }

            id = R.id.tournamentHeader;
            LinearLayout tournamentHeader = rootView.findViewById(id);
            if (tournamentHeader == null) {
                break missingId;
            }

            id = R.id.tournamentRecycler;
            RecyclerView tournamentRecycler = rootView.findViewById(id);
            if (tournamentRecycler == null) {
                break missingId;
            }

            id = R.id.tournamentViewAll;
            TextView tournamentViewAll = rootView.findViewById(id);
            if (tournamentViewAll == null) {
                // Last of the eleven lookups; getting past it means every required view exists.
                break missingId;
            }

            // The layout's root must be a NestedScrollView, otherwise this cast throws
            // ClassCastException.
            return new DashboardBinding((NestedScrollView) rootView, bonusRecycler, bonusTitle,
                    quizHeader, quizRecycler, quizViewAll, recentQuizRecycler, recentQuizzesTitle,
                    sliderRecycler, tournamentHeader, tournamentRecycler, tournamentViewAll);
        }
        // Reached only through a break. Example: if only tournamentHeader is absent, the first
        // eight lookups succeed, id still holds R.id.tournamentHeader, and getResourceName yields
        // a name of the form package:id/tournamentHeader.
        String missingId = rootView.getResources().getResourceName(id);
        // concat appends the resource name to the fixed prefix, so the message reads the prefix
        // followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
