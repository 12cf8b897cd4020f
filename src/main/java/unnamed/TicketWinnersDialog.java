/*
 * Shows a dialog whose list has one row per winner, each with the user's name and avatar. The
 * winners list comes from the constructor and is handed to a BaseQuickAdapter once the view
 * exists. Each row is filled by convert, and avatars load through Glide. onStart widens the window
 * to the screen's width, and the binding is dropped in onDestroyView only when App reports binding
 * enabled.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the winners of a ticket: avatar and name of each.
 */
public class TicketWinnersDialog extends AppCompatDialogFragment {

    /**
     * Never null: a null or missing list is replaced by an empty one, so the adapter below always
     * gets a list.
     */
    private final List<User> winners;
    private DialogTicketWinnersBinding binding;

    /** Used when the framework recreates the dialog; it then shows no one. */
    public TicketWinnersDialog() {
        this(null);
    }

    public TicketWinnersDialog(List<User> winners) {
        this.winners = winners != null ? winners : new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, since the fragment attaches the
        // returned root itself.
        binding = DialogTicketWinnersBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WinnerAdapter adapter = new WinnerAdapter();
        // LinearLayoutManager with the default vertical orientation, so winners are stacked one
        // per row in list order.
        binding.rvWinners.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvWinners.setAdapter(adapter);
        adapter.setList(winners);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window's own width wraps the rows, whose name is 0 dp wide: the dialog takes the screen's width.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // The binding is cleared only when App's isBindingEnabled returns true; otherwise the
        // reference is kept after the view is gone.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    private static class WinnerAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

        WinnerAdapter() {
            // Rows reuse the item_referal_user layout; convert fills its userName text and
            // imgUserProfile image.
            super(R.layout.item_referal_user);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, User user) {
            holder.setText(R.id.userName, user.getName());
            // Glide is tied to the row's view; guest_user is shown while the avatar loads and also
            // when the load fails.
            Glide.with(holder.itemView)
                    .load(AppUtils.resolveServerUrl(user.getAvatar()))
                    .placeholder(R.drawable.guest_user)
                    .error(R.drawable.guest_user)
                    .into((ImageView) holder.getView(R.id.imgUserProfile));
        }
    }
}
