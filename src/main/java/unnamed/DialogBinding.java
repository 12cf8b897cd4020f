/*
 * Binds the dialog layout, which holds a banner container, two clickable rows, a content area, a
 * progress bar, a list and two coin labels, to typed references. inflate builds the tree and
 * passes its root to bind. bind finds the eight children by ID in a fixed order and, once all are
 * found, passes them with the root cast to LinearLayout to the private constructor. The first
 * missing ID stops bind with a NullPointerException that names it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code dialog} layout.
 */
public final class DialogBinding implements ViewBinding {
    /**
     * Private and returned only by getRoot, typed as the layout's root class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bannerContainer;

    /**
     * btnCollect and btnDouble are typed as LinearLayout, not Button, so the views with these IDs
     * must be LinearLayouts or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout btnCollect;

    @NonNull
    public final LinearLayout btnDouble;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvCoins;

    @NonNull
    public final TextView tvDoubleCoins;

    /**
     * Private, so a binding exists only after bind has found all eight views; each argument is
     * stored as given.
     */
    private DialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bannerContainer,
            @NonNull LinearLayout btnCollect,
            @NonNull LinearLayout btnDouble,
            @NonNull LinearLayout contentLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView tvCoins,
            @NonNull TextView tvDoubleCoins) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.btnCollect = btnCollect;
        this.btnDouble = btnDouble;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvCoins = tvCoins;
        this.tvDoubleCoins = tvDoubleCoins;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object bind received as rootView.
        return rootView;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attaching is left to addView below, so attachToParent true needs a
        // non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // The return is reached only if every lookup succeeds; any null breaks out to the error
        // code after this block, so only the first missing ID in this order is reported.
        missingId: {
            id = R.id.bannerContainer;
            // findViewById searches rootView and its descendants and casts its result on
            // assignment, so a view of another class under this ID throws ClassCastException here.
            LinearLayout bannerContainer = rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.btnCollect;
            LinearLayout btnCollect = rootView.findViewById(id);
            if (btnCollect == null) {
                break missingId;
            }

            id = R.id.btnDouble;
            LinearLayout btnDouble = rootView.findViewById(id);
            if (btnDouble == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvCoins;
            TextView tvCoins = rootView.findViewById(id);
            if (tvCoins == null) {
                break missingId;
            }

            id = R.id.tvDoubleCoins;
            TextView tvDoubleCoins = rootView.findViewById(id);
            if (tvDoubleCoins == null) {
                break missingId;
            }

            // The root view must itself be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            return new DialogBinding((LinearLayout) rootView,
                    bannerContainer,
                    btnCollect,
                    btnDouble,
                    contentLayout,
                    progressBar,
                    recyclerView,
                    tvCoins,
                    tvDoubleCoins);
        }
        // Example: if only tvCoins is missing, the first six lookups succeed, id holds
        // R.id.tvCoins, and the message ends with a name of the form package:id/tvCoins.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
