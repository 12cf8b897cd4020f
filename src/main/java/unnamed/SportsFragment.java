package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;

/**
 * Sports tab of the dashboard: three pages in a ViewPager2, the match list, my matches (the
 * user's predictions and their rewards) and past matches. The page opened first comes from the
 * "PAGE" argument; "category_id" is handed to the match list.
 */
public class SportsFragment extends Fragment {
    private FragmentSportsBinding binding;

    public SportsFragment() {
    }

    public static SportsFragment newInstance(int pageNum) {
        Bundle args = new Bundle();
        args.putInt("PAGE", pageNum);
        SportsFragment fragment = new SportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The match list opened on one category. */
    public static SportsFragment newInstanceForCategory(String categoryId) {
        Bundle args = new Bundle();
        args.putInt("PAGE", 0);
        args.putString("category_id", categoryId);
        SportsFragment fragment = new SportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentSportsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.viewPager.setAdapter(new SportsPagerAdapter(this));
        // Titles follow the order of createFragment.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            if (position == 0) {
                tab.setText(R.string.dash_sports_tab_matches);
            } else if (position == 1) {
                tab.setText(R.string.dash_sports_tab_my_matches);
            } else {
                tab.setText(R.string.dash_sports_tab_history);
            }
        }).attach();
        int page = 0;
        if (getArguments() != null) {
            page = getArguments().getInt("PAGE");
        }
        binding.viewPager.setCurrentItem(page, false);
    }

    @Override
    public void onDestroyView() {
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    private class SportsPagerAdapter extends FragmentStateAdapter {

        SportsPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 1) {
                return MyMatchesFragment.newInstance();
            }
            // FixtureListFragment writes "isHistory" into the bundle it is given, so each page
            // gets its own.
            Bundle bundle = new Bundle();
            if (position == 0 && getArguments() != null && getArguments().getString("category_id") != null) {
                bundle.putString("category_id", getArguments().getString("category_id"));
            }
            return FixtureListFragment.newInstance(bundle, position == 2);
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
