/*
 * Holds typed references to the views of its layout so callers need no lookups of their own. Both
 * inflate overloads create the layout unattached, add it to the parent only on request and hand it
 * to bind, which finds the six required views in a fixed order and either builds the binding or
 * throws, naming the first ID that was not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code activity_newsfeed_main} layout: the news header (menu and category
 * buttons, title), the pager of the news pages, the swipe hint and the loading overlay.
 */
public final class ActivityNewsfeedMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnCat;

    @NonNull
    public final ImageView btnMbm;

    /**
     * Typed as a plain View, so whatever view carries this ID in the layout is accepted.
     */
    @NonNull
    public final View loading;

    @NonNull
    public final ImageView swipeImg;

    @NonNull
    public final TextView tvTitle;

    /**
     * Found by a generic findViewById, so a view of another type under this ID throws
     * ClassCastException inside bind.
     */
    @NonNull
    public final ViewPager2 viewPager;

    private ActivityNewsfeedMainBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnCat, @NonNull ImageView btnMbm, @NonNull View loading,
            @NonNull ImageView swipeImg, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnCat = btnCat;
        this.btnMbm = btnMbm;
        this.loading = loading;
        this.swipeImg = swipeImg;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewsfeedMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent and no attach leaves the root without parent layout params; the caller
        // adds it wherever it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewsfeedMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_newsfeed_main, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, which then needs a non-null parent or addView
            // is called on null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewsfeedMainBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            id = R.id.btnCat;
            ImageView btnCat = rootView.findViewById(id);
            // If several views are missing, the first check that fails ends the search; for
            // example, with btnCat present and btnMbm absent the error names btnMbm.
            if (btnCat == null) {
                break missingId;
            }

            id = R.id.btnMbm;
            ImageView btnMbm = rootView.findViewById(id);
            if (btnMbm == null) {
                break missingId;
            }

            id = R.id.loading;
            View loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.swipeImg;
            ImageView swipeImg = rootView.findViewById(id);
            if (swipeImg == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type makes this cast throw
            // ClassCastException.
            return new ActivityNewsfeedMainBinding((RelativeLayout) rootView, btnCat, btnMbm,
                    loading, swipeImg, tvTitle, viewPager);
        }
        // getResourceName gives the full package:id/name form of the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
