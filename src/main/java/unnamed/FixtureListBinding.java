/*
 * Inflates or wraps the fixture_list view tree and keeps references to its root LinearLayout and
 * seven child views: the filter button, category strip container, empty-state image and text, the
 * two RecyclerViews and the title. Both inflate overloads end in bind, which finds each view by
 * ID. Only when every view is found does it construct the binding; otherwise it throws and names
 * the first ID not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code fixture_list} layout: the category strip with the filter button, the
 * list title, the fixtures and the empty view.
 */
public final class FixtureListBinding implements ViewBinding {
    /**
     * Root of the inflated tree; bind casts its argument to this type, so it must be the layout's
     * LinearLayout root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnFilter;

    @NonNull
    public final LinearLayout categoryContainer;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final RecyclerView rvCategories;

    @NonNull
    public final RecyclerView rvFixtures;

    @NonNull
    public final TextView txtEmpty;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private so that a binding exists only after bind has found every view; each field is then
     * non-null for the binding's whole life.
     */
    private FixtureListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnFilter,
            @NonNull LinearLayout categoryContainer, @NonNull ImageView emptyImage,
            @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvFixtures,
            @NonNull TextView txtEmpty, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnFilter = btnFilter;
        this.categoryContainer = categoryContainer;
        this.emptyImage = emptyImage;
        this.rvCategories = rvCategories;
        this.rvFixtures = rvFixtures;
        this.txtEmpty = txtEmpty;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FixtureListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false); the caller places getRoot() into a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FixtureListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fixture_list, parent, false);
        // Only after inflating unattached is the root added to the parent; passing true with a
        // null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FixtureListBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Lookups go one per view in alphabetical order of ID, and the first null breaks out of
        // this block.
        missingId: {
            id = R.id.btnFilter;
            ImageView btnFilter = rootView.findViewById(id);
            if (btnFilter == null) {
                break missingId;
            }

            id = R.id.categoryContainer;
            LinearLayout categoryContainer = rootView.findViewById(id);
            if (categoryContainer == null) {
                break missingId;
            }

            id = R.id.emptyImage;
            ImageView emptyImage = rootView.findViewById(id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.rvCategories;
            RecyclerView rvCategories = rootView.findViewById(id);
            if (rvCategories == null) {
                break missingId;
            }

            // rvCategories is looked up first; if both lists were absent, the error would name
            // rvCategories.
            id = R.id.rvFixtures;
            RecyclerView rvFixtures = rootView.findViewById(id);
            if (rvFixtures == null) {
                break missingId;
            }

            id = R.id.txtEmpty;
            TextView txtEmpty = rootView.findViewById(id);
            if (txtEmpty == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // All seven views were found; only the root's type is still unchecked and the cast
            // enforces it.
            return new FixtureListBinding((LinearLayout) rootView, btnFilter, categoryContainer,
                    emptyImage, rvCategories, rvFixtures, txtEmpty, txtTitle);
        }
        // Example: a tree without txtEmpty stops with id equal to R.id.txtEmpty, and the message
        // ends with that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
