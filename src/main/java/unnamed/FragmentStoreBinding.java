/*
 * Binds the fragment_store layout, a LinearLayout root with a TabLayout, a title TextView and a
 * ViewPager2, into typed fields. inflate builds the view tree and hands it to bind. Only bind
 * checks that every view is present and calls the private constructor, so an instance always holds
 * three non-null children.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code fragment_store} layout.
 */
public final class FragmentStoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentStoreBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tabLayout,
            @NonNull TextView titleText,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params derived from the parent without
        // attaching it yet. Attaching happens through addView, and only when asked for.
        View root = inflater.inflate(R.layout.fragment_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStoreBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first null, so a layout missing both
            // titleText and viewPager reports titleText.
            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
            // findViewById's generic result likewise fails the assignment when a view with that ID
            // has another type.
            return new FragmentStoreBinding((LinearLayout) rootView,
                    tabLayout,
                    titleText,
                    viewPager);
        }
        // getResourceName gives the package:type/entry form, so the message ends in something like
        // id/viewPager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
