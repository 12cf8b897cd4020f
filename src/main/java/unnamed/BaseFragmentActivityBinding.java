/*
 * Binds the views of the base_fragment_activity layout: inflate builds the view tree and hands its
 * root to bind, which finds the fragment container, toolbar and toolbar title by ID and keeps them
 * with the root in final fields. Callers then reach each view through these fields with no further
 * lookups, and bind fails with a NullPointerException naming the first ID it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code base_fragment_activity} layout: toolbar, its title and the fragment
 * container.
 */
public final class BaseFragmentActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot, so callers can show or attach the whole layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout layoutFHostFragment;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Private, so instances come only from bind, after it has found every view.
     */
    private BaseFragmentActivityBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout layoutFHostFragment, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.layoutFHostFragment = layoutFHostFragment;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.base_fragment_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseFragmentActivityBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Lookups run in field order, and a break leaves id on the failing lookup; with no
        // toolbar, id is R.id.toolbar and toolbarTitle is never looked up.
        missingId: {
            id = R.id.layoutFHostFragment;
            FrameLayout layoutFHostFragment = rootView.findViewById(id);
            if (layoutFHostFragment == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return new BaseFragmentActivityBinding((LinearLayout) rootView, layoutFHostFragment,
                    toolbar, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
