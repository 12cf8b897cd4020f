/*
 * Binds the fragment_music_list layout, one layout reused for several list screens, to a
 * LinearLayout root plus fifteen typed child views. inflate creates the tree unattached, adds it
 * to the parent only on request, and passes it to bind. bind finds each view by ID in the order of
 * the fields and stops at the first absent one with a NullPointerException naming it. Every field
 * is required, so each screen that uses this layout still needs all fifteen views present in it,
 * even the ones that screen never shows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.lanrilin.realcashgames.pro.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

/**
 * View binding for the {@code fragment_music_list} layout, shared by the song list, the album and
 * artist lists and the radio page: header with back button, title and search, the radio category
 * strip, the song list and the radio grid, and the loading, empty and storage-permission views.
 */
public final class FragmentMusicListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * An ImageView, not a button type; bind sets no click behaviour, so any click listener is
     * added by the caller.
     */
    @NonNull
    public final ImageView btnBack;

    /**
     * A MaterialButton; the view under this ID must be that class, or the assignment in bind fails
     * with ClassCastException.
     */
    @NonNull
    public final MaterialButton btnMPerm;

    @NonNull
    public final LinearLayout categoryContainer;

    @NonNull
    public final RecyclerView categoryList;

    /**
     * A LottieAnimationView; declaring a different view class under this ID makes bind fail with
     * ClassCastException.
     */
    @NonNull
    public final LottieAnimationView emptyAnimation;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final TextView emptyText;

    /**
     * loadingView and progressBar are two separate ProgressBar views, and bind requires both IDs.
     */
    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final LinearLayout permissionLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView radioList;

    /**
     * Typed as FastScrollRecyclerView from the fastscroll library, while categoryList and
     * radioList are plain RecyclerViews; the view under the recyclerView ID must be that subclass.
     */
    @NonNull
    public final FastScrollRecyclerView recyclerView;

    /**
     * The AppCompat SearchView, not android.widget.SearchView, so the layout must declare the
     * matching class.
     */
    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tvMessage;

    /**
     * Private, so only bind creates instances; it takes the root and the fifteen views in the same
     * order bind finds them.
     */
    private FragmentMusicListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
            @NonNull MaterialButton btnMPerm, @NonNull LinearLayout categoryContainer,
            @NonNull RecyclerView categoryList, @NonNull LottieAnimationView emptyAnimation,
            @NonNull LinearLayout emptyLayout, @NonNull TextView emptyText,
            @NonNull ProgressBar loadingView, @NonNull LinearLayout permissionLayout,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView radioList,
            @NonNull FastScrollRecyclerView recyclerView, @NonNull SearchView searchView,
            @NonNull TextView titleText, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnMPerm = btnMPerm;
        this.categoryContainer = categoryContainer;
        this.categoryList = categoryList;
        this.emptyAnimation = emptyAnimation;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.loadingView = loadingView;
        this.permissionLayout = permissionLayout;
        this.progressBar = progressBar;
        this.radioList = radioList;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.titleText = titleText;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are dropped and the tree stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_music_list, parent, false);
        // addView uses the params the inflater created from parent; passing true with a null
        // parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusicListBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Any failed check breaks out of this block, skipping the return and reaching the throw
        // with id set to the missing view's ID.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            // btnMPerm is checked second, so when btnMPerm and emptyText are both absent, the
            // message names btnMPerm.
            id = R.id.btnMPerm;
            MaterialButton btnMPerm = rootView.findViewById(id);
            if (btnMPerm == null) {
                break missingId;
            }

            id = R.id.categoryContainer;
            LinearLayout categoryContainer = rootView.findViewById(id);
            if (categoryContainer == null) {
                break missingId;
            }

            id = R.id.categoryList;
            RecyclerView categoryList = rootView.findViewById(id);
            if (categoryList == null) {
                break missingId;
            }

            id = R.id.emptyAnimation;
            LottieAnimationView emptyAnimation = rootView.findViewById(id);
            if (emptyAnimation == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            LinearLayout emptyLayout = rootView.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.permissionLayout;
            LinearLayout permissionLayout = rootView.findViewById(id);
            if (permissionLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.radioList;
            RecyclerView radioList = rootView.findViewById(id);
            if (radioList == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // findViewById returns its generic type, so a plain RecyclerView under this ID fails
            // with ClassCastException here instead of later, when it is first used.
            FastScrollRecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = rootView.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentMusicListBinding((LinearLayout) rootView, btnBack, btnMPerm,
                    categoryContainer, categoryList, emptyAnimation, emptyLayout, emptyText,
                    loadingView, permissionLayout, progressBar, radioList, recyclerView,
                    searchView, titleText, tvMessage);
        }
        // Maps the numeric ID to its full resource name for the message; an ID with no name makes
        // getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
