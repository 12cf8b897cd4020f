/*
 * Binds the fragment_history layout to typed fields. inflate builds the view tree without
 * attaching it, adds it to a parent only when asked, then hands it to bind. bind looks up four
 * child views by ID and stops at the first one it cannot find, throwing with that view's resource
 * name. The finished object only holds view references and keeps no other state, so it can be
 * rebuilt by calling bind again on the same root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code fragment_history} layout.
 */
public final class FragmentHistoryBinding implements ViewBinding {
    /**
     * The inflated root itself, kept private and handed out only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adContainer;

    /**
     * Holds the included empty-state layout wrapped in its own binding, not the raw view, so
     * callers reach its children through that binding.
     */
    @NonNull
    public final EmptyViewBinding emptyView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout adContainer,
            @NonNull EmptyViewBinding emptyView,
            @NonNull ProgressBar progress,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.emptyView = emptyView;
        this.progress = progress;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not resolved against any parent,
        // and the root is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below rather than by the inflater, so root is always the
        // inflated view itself; a true flag with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Every failed lookup breaks out of this block, skipping the return and reaching the
        // throw; lookups run in a fixed order, so when two views are missing, the earlier one in
        // this order is reported.
        missingId: {
            id = R.id.adContainer;
            LinearLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.emptyView;
            View emptyViewView = rootView.findViewById(id);
            if (emptyViewView == null) {
                break missingId;
            }
            // Reached only after the included view was found, so the nested bind always receives a
            // non-null root.
            EmptyViewBinding emptyView = EmptyViewBinding.bind(emptyViewView);

            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentHistoryBinding((LinearLayout) rootView,
                    adContainer,
                    emptyView,
                    progress,
                    recyclerView);
        }
        // Turns the numeric ID into its full package:type/name resource name for the message;
        // getResourceName throws Resources.NotFoundException if the ID has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
