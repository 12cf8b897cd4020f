/*
 * Binds the fragment_tabs layout, a LinearLayout root holding a Toolbar, a title TextView, a
 * TabLayout and a ViewPager, into typed fields. Either inflate overload builds the tree and
 * delegates to bind. bind looks up each child by ID and throws before construction if one is
 * missing, so all four public fields are non-null once an instance exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code fragment_tabs} layout.
 */
public final class FragmentTabsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * This is androidx.viewpager's ViewPager, not ViewPager2, so the layout must declare that
     * class (or a subclass); otherwise the lookup in bind fails with ClassCastException.
     */
    @NonNull
    public final ViewPager viewPager;

    private FragmentTabsBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tabLayout,
            @NonNull TextView title,
            @NonNull Toolbar toolbar,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form passes no parent, so the root's XML layout params are not
        // applied and the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabsBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            // Each ID is checked in turn. findViewById searches the root and all its descendants,
            // so these views may sit at any depth, not only as direct children.
            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. The root is cast to LinearLayout here
            // without a prior type check.
            return new FragmentTabsBinding((LinearLayout) rootView,
                    tabLayout,
                    title,
                    toolbar,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
