package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanrilin.realcashgames.pro.R;

/**
 * The music screen's pages, with a tab for each: home, all songs, radio and favourites. Opens on
 * the page it was created with; the radio page gets the stream url to play, if any.
 */
public class MusicPagerFragment extends Fragment {

    public static final int HOME_PAGE = 0;
    public static final int RADIO_PAGE = 2;
    public static final int FRAGMENT_FAV = 3;

    private static final int[] TITLES = {R.string.music_tab_home, R.string.music_album_all,
            R.string.music_album_radio, R.string.music_album_fav};

    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    public MusicPagerFragment() {
    }

    public static MusicPagerFragment newInstance(int page, String url) {
        MusicPagerFragment fragment = new MusicPagerFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.musicPager);
        tabLayout = view.findViewById(R.id.musicTabs);
        viewPager.setAdapter(new PagesAdapter());
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(TITLES[position])).attach();
        if (savedInstanceState == null && getArguments() != null) {
            viewPager.setCurrentItem(getArguments().getInt("page", HOME_PAGE), false);
        }
    }

    /**
     * The page on screen, or null before the pager has shown one.
     */
    @Nullable
    public Fragment getCurrentFragment() {
        if (viewPager == null || !isAdded()) {
            return null;
        }
        // FragmentStateAdapter tags each page "f" + its item id, which is its position.
        return getChildFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
    }

    public void navigateTo(int page) {
        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        }
    }

    /**
     * Lifts the tabs over the pages while the host's app bar is collapsed, and lays them flat when
     * it is expanded.
     */
    public void setToolbarCollapsed(boolean collapsed) {
        if (tabLayout != null) {
            tabLayout.setElevation(collapsed ? getResources().getDimension(R.dimen.music_tabs_elevation) : 0f);
        }
    }

    private class PagesAdapter extends FragmentStateAdapter {

        PagesAdapter() {
            super(MusicPagerFragment.this);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case HOME_PAGE:
                    return new MusicHomeFragment();
                case RADIO_PAGE:
                    return RadioFragment.newInstance(getArguments() != null ? getArguments().getString("url") : null);
                case FRAGMENT_FAV:
                    return MusicListFragment.newInstance(MusicPlaybackManager.LOAD_BY_FAV, null);
                default:
                    return MusicListFragment.newInstance(MusicPlaybackManager.LOAD_BY_ALL, null);
            }
        }

        @Override
        public int getItemCount() {
            return TITLES.length;
        }
    }
}
