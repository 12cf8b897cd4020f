/*
 * Shows the leaderboard for one reward type, read from the fragment arguments with coins as the
 * fallback. Once the view exists, it requests the ranking with the user's bearer token and splits
 * the list it gets back. The first three users fill the podium views, and the rest go to an
 * adapter whose numbering continues at 4. A null, empty or failed result shows the empty view
 * instead. Each callback checks that the fragment is still added and its binding still set before
 * it touches any view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.LeaderBoardResponse;
import com.lanrilin.realcashgames.pro.core.model.User;

import java.text.NumberFormat;
import java.util.List;

/**
 * One leaderboard page (WalletTabsFragment, type 1): the users ranked by balance or by coins, the
 * first three on the podium and the rest in the list below.
 */
public class LeaderBoardFragment extends BaseFragment {

    private LeaderBoardBinding binding;
    private String rewardType;

    /**
     * The type travels in the arguments bundle so it survives the system recreating the fragment;
     * onCreate reads it back.
     */
    public static LeaderBoardFragment newInstance(String rewardType) {
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        Bundle args = new Bundle();
        args.putString("reward_type", rewardType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or key leaves the coin type, so valueOf shows coins unless balance was
        // asked for.
        rewardType = getArguments() != null ? getArguments().getString("reward_type") : null;
        if (rewardType == null) {
            rewardType = Server.REWARD_TYPE.coin.name();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LeaderBoardBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rvLeaderBoard.setLayoutManager(new LinearLayoutManager(getContext()));
        loadLeaderBoard();
        loadBanner();
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped only when the App flag allows it. The callbacks test both
        // isAdded() and binding, so either check stops them once the view is gone.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    private void loadLeaderBoard() {
        // The progress dialog stays up until one of the three callbacks dismisses it.
        showProgressDialog();
        ApiClient.get(Server.leaderboardUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("type", rewardType)
                .build()
                .getAsObject(LeaderBoardResponse.class, new ResponseHandler<>(new ApiCallback2<LeaderBoardResponse>() {
                    @Override
                    public void onResponse(LeaderBoardResponse response) {
                        // The response can arrive after the user has left the screen; returning
                        // here keeps the callback away from released views.
                        if (!isAdded() || binding == null) {
                            return;
                        }
                        dismissProgressDialog();
                        showUsers(response.getUserList());
                    }

                    @Override
                    public void onError(int code, String message, Object errorResponse) {
                        if (!isAdded() || binding == null) {
                            return;
                        }
                        dismissProgressDialog();
                        // An error shows its message and then the empty view, so no earlier podium
                        // data stays visible.
                        showError(message);
                        showUsers(null);
                    }

                    @Override
                    public void onEmpty(String message) {
                        if (!isAdded() || binding == null) {
                            return;
                        }
                        dismissProgressDialog();
                        showUsers(null);
                    }
                }));
    }

    private void showUsers(List<User> users) {
        // A null list and an empty list both switch to the empty view and hide the content;
        // nothing below runs then.
        boolean empty = users == null || users.isEmpty();
        binding.emptyView.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.layContent.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        // Podium places are filled by index; with only two users, the third place's texts are set
        // to empty.
        bindPodium(users, 0, binding.txtRank1, binding.userNameRank1, binding.coinRank1, binding.imgRank1);
        bindPodium(users, 1, binding.txtRank2, binding.userNameRank2, binding.coinRank2, binding.imgRank2);
        bindPodium(users, 2, binding.txtRank3, binding.userNameRank3, binding.coinRank3, binding.imgRank3);
        // A new adapter is set on every call, so a reload replaces the old rows instead of adding
        // to them.
        RankAdapter adapter = new RankAdapter();
        binding.rvLeaderBoard.setAdapter(adapter);
        if (users.size() > 3) {
            // With 5 users, the adapter gets indexes 3 and 4, shown as ranks 4 and 5. With 3 or
            // fewer users, the list stays empty.
            adapter.setList(users.subList(3, users.size()));
        }
    }

    private void bindPodium(List<User> users, int index, TextView rank, TextView name, TextView value, ImageView avatar) {
        // Only the texts are cleared; the avatar keeps whatever image it already had.
        if (index >= users.size()) {
            rank.setText("");
            name.setText("");
            value.setText("");
            return;
        }
        User user = users.get(index);
        rank.setText(String.valueOf(index + 1));
        name.setText(user.getName());
        value.setText(valueOf(user));
        Glide.with(this)
                .load(AppUtils.resolveServerUrl(user.getAvatar()))
                .placeholder(R.drawable.guest_user)
                .error(R.drawable.guest_user)
                .into(avatar);
    }

    /** The ranked value: the balance with the currency, or the coins. */
    private String valueOf(User user) {
        // A balance is formatted in the default locale with at most two decimals, after the
        // currency string for Indian or other users. For example, 1234.567 in an English locale
        // becomes 1,234.57 after the prefix.
        if (Server.REWARD_TYPE.balance.name().equals(rewardType)) {
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            return getString(App.getInstance().isIndianUser() ? R.string.currency : R.string.currency_dollar)
                    .concat(numberFormat.format(user.getBalance()));
        }
        // Coins are shown as the server's string, with "0" when the value is absent.
        return user.getCoin() != null ? user.getCoin() : "0";
    }

    private void loadBanner() {
        try {
            binding.adWrapper.setVisibility(View.GONE);
            // The wrapper stays hidden until the ad code calls showBanner. Any Throwable from the
            // ad code is only printed, so the page still loads.
            new AdManager().loadBanner5(activity, "banner_leader_board", binding.adWrapper, this::showBanner);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showBanner() {
        // The ad callback may arrive after the view is destroyed, hence this check.
        if (isAdded() && binding != null) {
            binding.adWrapper.setVisibility(View.VISIBLE);
        }
    }

    /** Ranks 4 and on, one row each: rank, name and value. */
    private class RankAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

        RankAdapter() {
            super(R.layout.item_referal_user);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, User user) {
            // Adapter positions start at 0 for the fourth user, so adding 4 gives the rank; for
            // example, position 2 reads "6. name  value".
            holder.setText(R.id.userName, (holder.getAdapterPosition() + 4) + ". " + user.getName() + "  " + valueOf(user));
            Glide.with(holder.itemView)
                    .load(AppUtils.resolveServerUrl(user.getAvatar()))
                    .placeholder(R.drawable.guest_user)
                    .error(R.drawable.guest_user)
                    .into((ImageView) holder.getView(R.id.imgUserProfile));
        }
    }
}
