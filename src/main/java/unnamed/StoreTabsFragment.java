/*
 * Hosts a two-page ViewPager2 for tickets and rewards. newInstance stores the starting page under
 * "PAGE", optionally with an id. onViewCreated builds the adapter, links tab titles through
 * TabLayoutMediator, jumps to the stored page and keeps the title text in step with the selected
 * page. Both child pages receive this fragment's arguments. Tapping the title opens
 * BaseFragmentActivity with type 4 and a jump_to index that matches the current page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.google.android.material.tabs.TabLayoutMediator;

import org.jetbrains.annotations.NotNull;

public class StoreTabsFragment extends Fragment {
    private FragmentStoreBinding binding;
    private final String tag = "StoreFragment";
    private StorePagerAdapter pagerAdapter;
    /**
     * Set in onAttach. The cast requires the host context to implement ListenerHost, or it throws
     * ClassCastException.
     */
    private ListenerHost host;

    public StoreTabsFragment() {
    }

    /**
     * jump_to is 0 on the first page and 1 on any other page, and the signup extra is "PF" in both
     * cases. The bundle travels nested inside the intent under "bundle".
     */
    private void openSignup(View view) {
        Intent startUpDetailsIntent = new Intent(getContext(), BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        if (binding.viewPager.getCurrentItem() == 0) {
            bundle.putInt("jump_to", 0);
            startUpDetailsIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
        }
        else{
            bundle.putInt("jump_to", 1);
            startUpDetailsIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
        }

        startUpDetailsIntent.putExtra("bundle", bundle);
        startActivity(startUpDetailsIntent);
    }

    public static StoreTabsFragment newInstance(int pageNum) {
        Bundle args = new Bundle();
        args.putInt("PAGE", pageNum);
        StoreTabsFragment fragment = new StoreTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, plus an "id" string that reaches both pages through the shared
     * arguments.
     */
    public static StoreTabsFragment newInstanceWithId(int pageNum, String id) {
        Bundle args = new Bundle();
        args.putInt("PAGE", pageNum);
        args.putString("id", id);
        StoreTabsFragment fragment = new StoreTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = (ListenerHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStoreBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // binding is cleared only when App.isBindingEnabled() is true.
        if(App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built from this fragment, so the pages live in its child fragment manager
        // and follow its lifecycle.
        pagerAdapter = new StorePagerAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);

        // Position 0 is titled tickets and position 1 rewards. attach() comes after setAdapter
        // because the mediator reads the adapter to create the tabs.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            switch (position){
                case 0: {
                    tab.setText(R.string.tab_title_tickets);
                    break;
                }
                case 1: {
                    tab.setText(R.string.tab_title_rewards);
                    break;
                }
            }
        }).attach();
        // Defaults to page 0 when there are no arguments, and getInt also returns 0 when "PAGE" is
        // absent.
        int page = 0;
        try{
            Bundle args = getArguments();
            if (args != null) {
                page = args.getInt("PAGE");
            }
        }
        catch (Throwable th){
            th.printStackTrace();
        }

        // ViewPager2 clamps the value to the adapter range, so for example a stored 5 lands on
        // page 1.
        binding.viewPager.setCurrentItem(page);

        // Listen to page changes of the pager.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Set Dynamic title as per the current fragment (page).
                getBinding(StoreTabsFragment.this).titleText.setText(position == 0 ? R.string.title_my_ticket : R.string.title_my_rewards);
            }
        });

        // The signup target is chosen from the page that is current when the title is tapped.
        binding.titleText.setOnClickListener(this::openSignup);
    }

    /**
     * Reads the field when called, so the page callback sees the current binding, which may be
     * null after onDestroyView has cleared it.
     */
    public static FragmentStoreBinding getBinding(StoreTabsFragment fragment) {
        return fragment.binding;
    }

    /**
     * A non-static inner class so createFragment can reach the outer fragment's getArguments().
     */
    public class StorePagerAdapter extends FragmentStateAdapter {

        public StorePagerAdapter(@NonNull @NotNull Fragment fragment) {
            super(fragment);
        }

        @NotNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0: {
                    // Both pages receive the same arguments bundle, including "PAGE" and any "id".
                    return TicketFragment.newInstance(getArguments());
                }
                case 1: {
                    return RewardsFragment.newInstance(getArguments());
                }
                default:
                    return null;
            }
        }

        @Override
        public int getItemCount() {
            // Must agree with the tab titles and the createFragment cases, which cover positions 0
            // and 1.
            return 2;
        }
    }
}
