/*
 * Lists the users who joined with this user's referral code. onCreateView inflates the binding,
 * and onViewCreated sets the title, the list and its adapter, then calls loadReferredUsers. That
 * method requests Server.referredToUrl with the app token as a bearer header, behind a progress
 * dialog. ResponseHandler routes the result to onResponse, onEmpty or onError; each closes the
 * dialog and refills the shared users list through showUsers, and errors are also shown. The
 * adapter reads that same list, so showUsers is the one place that changes it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.LeaderBoardResponse;
import com.lanrilin.realcashgames.pro.core.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who joined with this user's referral code ("RUF", opened from Refer &amp; earn): one
 * row each (avatar and name), from Server.referredToUrl.
 */
public class RuleUpdateFragment extends BaseFragment {
    /**
     * Set in onCreateView; cleared in onDestroyView only when App's isBindingEnabled returns true.
     */
    private FragmentRuleUpdateBinding binding;
    /**
     * Backing list of the adapter; it is final and refilled in place, so the adapter always reads
     * the same instance.
     */
    private final List<User> users = new ArrayList<>();

    public RuleUpdateFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentRuleUpdateBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityTitleRes(R.string.refer_referred_users);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new ReferredUserAdapter());
        loadReferredUsers();
    }

    private void loadReferredUsers() {
        showProgressDialog();
        ApiClient.get(Server.referredToUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(LeaderBoardResponse.class, new ResponseHandler<>(new ApiCallback2<LeaderBoardResponse>() {
                    @Override
                    public void onResponse(LeaderBoardResponse response) {
                        // The reply can arrive after the fragment is detached or its view
                        // destroyed; it then returns before touching any view.
                        if (!isAdded() || binding == null) return;
                        dismissProgressDialog();
                        showUsers(response.getUserList());
                    }

                    @Override
                    public void onEmpty(String errMsg) {
                        if (!isAdded() || binding == null) return;
                        dismissProgressDialog();
                        // A 404 status or an empty body leaves the list empty, so the empty view
                        // shows.
                        showUsers(null);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        if (!isAdded() || binding == null) return;
                        dismissProgressDialog();
                        showUsers(null);
                        // Rows are cleared before the message is shown, so no stale users stay on
                        // screen after a failed load.
                        showError(errMsg);
                    }
                }));
    }

    private void showUsers(List<User> userList) {
        // Cleared first so each load replaces the rows instead of appending them; a null list
        // counts as empty.
        users.clear();
        if (userList != null) {
            users.addAll(userList);
        }
        // The whole list is swapped, so the full data set is notified rather than single ranges.
        binding.recyclerView.getAdapter().notifyDataSetChanged();
        // The empty view shows only when no user is listed.
        binding.emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    private class ReferredUserAdapter extends RecyclerView.Adapter<ReferredUserAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ItemReferalUserBinding item;

            Holder(ItemReferalUserBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemReferalUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            User user = users.get(position);
            // A null or empty name falls back to the username; for example, name "" with username
            // "sam" shows "sam".
            String name = user.getName() != null && !user.getName().isEmpty() ? user.getName() : user.getUsername();
            holder.item.userName.setText(name);
            // Loading through the item view ties the request to that view; the guest image shows
            // while loading and also when the load fails.
            Glide.with(holder.itemView)
                    .load(AppUtils.resolveServerUrl(user.getAvatar()))
                    .placeholder(R.drawable.guest_user)
                    .error(R.drawable.guest_user)
                    .into(holder.item.imgUserProfile);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
