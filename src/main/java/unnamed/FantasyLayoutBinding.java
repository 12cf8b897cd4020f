/*
 * Inflates or wraps the fantasy_layout view tree and keeps references to its root LinearLayout and
 * five child views: the banner container, claim button, empty-state text, message layout and list.
 * inflate builds the tree and hands it to bind. bind resolves each view by ID and returns a
 * binding only when all five exist; otherwise it throws with the name of the first absent ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code fantasy_layout} layout: a list with a claim button, a message shown
 * instead of the list, and a banner.
 */
public final class FantasyLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind gets it by casting the bound view, so the layout's root must be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bannerContainer;

    @NonNull
    public final MaterialButton claimButton;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final LinearLayout messageLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only bind calls this, once every view has been found, so no field is ever null.
     */
    private FantasyLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bannerContainer, @NonNull MaterialButton claimButton,
            @NonNull TextView emptyText, @NonNull LinearLayout messageLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.claimButton = claimButton;
        this.emptyText = emptyText;
        this.messageLayout = messageLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FantasyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root is inflated without a container's
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FantasyLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fantasy_layout, parent, false);
        // Attaching is a separate step after the unattached inflate; a null parent with true here
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FantasyLayoutBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // The lookups run in declaration order; the first one returning null jumps past the return
        // to the throw below.
        missingId: {
            id = R.id.bannerContainer;
            LinearLayout bannerContainer = rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.claimButton;
            MaterialButton claimButton = rootView.findViewById(id);
            if (claimButton == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.messageLayout;
            LinearLayout messageLayout = rootView.findViewById(id);
            if (messageLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast is the last check: a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-view error.
            return new FantasyLayoutBinding((LinearLayout) rootView, bannerContainer, claimButton,
                    emptyText, messageLayout, recyclerView);
        }
        // id still holds the failed lookup's ID, so, for example, a layout without claimButton
        // reports that name and not one of the views checked before it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
