/*
 * Wraps the inflated news_feed layout in typed view references. inflate creates the tree and
 * passes its root to bind. bind resolves the bookmark button, share button, empty view, loading
 * view, options bar and list in a fixed order. It builds the binding only when all six exist. A
 * missing view stops the lookups and raises a NullPointerException with that view's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code news_feed} layout, shared by the feed and the bookmarks: the list of
 * news items, the bar with the bookmark and share buttons, and the loading and empty views.
 */
public final class NewsFeedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnBm;

    @NonNull
    public final MaterialButton btnShare;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so all instances come from bind after every lookup has succeeded, and no field is
     * ever null.
     */
    private NewsFeedBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnBm,
            @NonNull MaterialButton btnShare, @NonNull TextView emptyView,
            @NonNull ProgressBar loadingView, @NonNull LinearLayout optionsLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnBm = btnBm;
        this.btnShare = btnShare;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.optionsLayout = optionsLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent gives the root no container layout params and leaves it
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.news_feed, parent, false);
        // Attaching is done here rather than by the inflater. With a null parent and a true flag,
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsFeedBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            // The order of lookups decides which ID is reported: if both btnBm and emptyView are
            // missing, only btnBm is named.
            id = R.id.btnBm;
            MaterialButton btnBm = rootView.findViewById(id);
            if (btnBm == null) {
                break missingId;
            }

            id = R.id.btnShare;
            MaterialButton btnShare = rootView.findViewById(id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.emptyView;
            TextView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.optionsLayout;
            LinearLayout optionsLayout = rootView.findViewById(id);
            if (optionsLayout == null) {
                break missingId;
            }

            // The same ID name as in other layouts is fine, because the lookup is limited to this
            // root and its descendants.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root of news_feed is a RelativeLayout.
            return new NewsFeedBinding((RelativeLayout) rootView, btnBm, btnShare, emptyView,
                    loadingView, optionsLayout, recyclerView);
        }
        // getResourceName gives the package, type and entry name of the missing ID for the error
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
