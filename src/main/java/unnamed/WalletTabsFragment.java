/*
 * Shows a titled screen whose tabs depend on an integer type taken from the arguments. Type 1
 * gives balance and coin leaderboards, type 4 gives tickets and rewards for one tournament, and
 * type 3 gives withdraw, coin and reward history. onCreate reads the arguments, and onViewCreated
 * sets the title and connects a pager of child fragments to the tab layout. The inner adapter then
 * calls getCount, createFragment and getTabTitle, which all switch on the same type. These
 * switches must agree: a position that getCount allows but createFragment does not handle throws
 * when the pager asks for it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class WalletTabsFragment extends BaseFragment {

    /**
     * Stays 1 only when no arguments bundle is given. With a bundle, a missing key reads as 0,
     * which matches no title case and gives the pager 0 tabs.
     */
    private int type = 1;
    /**
     * Index of the tab selected after the pager is set up. A missing key gives 0, the first tab.
     */
    private int jumpToTab = 0;
    private TabPagerAdapter pagerAdapter;
    /**
     * Used only by type 4, where both tab fragments receive it. It is null when absent.
     */
    private String tournamentId;
    private FragmentTabsBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            jumpToTab = bundle.getInt("jump_to");
            tournamentId = bundle.getString("tournament_id");
        }
        Logger2.debug("isFrom: " + type + "\tjumpTo: " + jumpToTab);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTabsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideLoading();

        // Only types 1, 3 and 4 set a title, so any other type keeps the text from the layout.
        switch (type) {
            case 1: {
                binding.title.setText(R.string.title_leader_board);
                break;
            }
            case 4: {
                binding.title.setText(R.string.title_my_ticket_cards);
                break;
            }
            case 3: {
                binding.title.setText(R.string.title_history);
                break;
            }
        }

        // The toolbar's navigation button finishes the whole activity, not just this fragment.
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Uses the child fragment manager, so the tab fragments belong to this fragment and go
        // away with it.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Called after setupWithViewPager, so the tab layout follows the chosen page.
        binding.viewPager.setCurrentItem(jumpToTab);
    }

    private void onNavigationClick(View view) {
        activity.finish();
    }


    /**
     * Returns null for any type and position pair it does not list, which leaves that tab without
     * a title.
     */
    private String getTabTitle(int position) {
        String title = null;
        switch (type) {
            case 3: {
                switch (position) {
                    case 0:
                        title = getString(R.string.tab_title_withdraw);
                        break;
                    case 1:
                        title = getString(R.string.tab_title_coin);
                        break;
                    case 2:
                        title = getString(R.string.tab_title_rewards);
                        break;

                }
                break;
            }
            case 1: {
                switch (position) {
                    case 0:
                        title = getString(R.string.tab_title_bal);
                        break;
                    case 1:
                        title = getString(R.string.tab_title_coin);
                        break;
                }
                break;
            }
            case 2:
            case 4: {
                switch (position) {
                    case 0:
                        title = getString(R.string.tab_title_tickets);
                        break;
                    case 1:
                        title = getString(R.string.tab_title_rewards);
                        break;
                }
                break;
            }
        }
        return title;
    }

    /**
     * Returns null when type and position match no case. getItem turns that null into a
     * NullPointerException, so this method must cover every position that getCount allows; for
     * example, type 3 needs positions 0 to 2.
     */
    private Fragment createFragment(int position) {
        switch (type) {
            case 1: {
                switch (position) {
                    case 0:
                        return LeaderBoardFragment.newInstance(Server.REWARD_TYPE.balance.name());
                    case 1:
                        return LeaderBoardFragment.newInstance(Server.REWARD_TYPE.coin.name());
                }
                break;
            }
            case 4: {
                switch (position) {
                    case 0:
                        return MyTicketsFragment.newInstance(tournamentId);
                    case 1:
                        return MyRewardsFragment.newInstance(tournamentId);
                }
                break;
            }
            case 3: {
                switch (position) {
                    case 0:
                        return HistoryFragment.newInstance(Server.HISTORY_TYPE.withdraw.name());
                    case 1:
                        return HistoryFragment.newInstance(Server.HISTORY_TYPE.coins.name());
                    case 2:
                        return HistoryFragment.newInstance(Server.HISTORY_TYPE.rewards.name());
                }
                break;
            }
        }
        return null;
    }

    /**
     * An inner class rather than a static one, because it reads the fragment's type and calls its
     * helpers. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown tab reach the resumed
     * state, and the other pages stop at started.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            return Objects.requireNonNull(createFragment(position));
        }

        @Override
        public int getCount() {
            // Tab count per type: types 1 and 4 give 2, type 3 gives 3, and any other type gives
            // 0, which leaves the pager empty.
            int count = 0;
            switch (type) {
                case 1:
                case 4:
                    count = 2;
                    break;
                case 3:
                    count = 3;
                    break;
            }
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }
    }
}
