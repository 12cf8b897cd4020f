/*
 * Drives the profile sheet: a horizontal row of avatars, a large preview of the chosen one and two
 * text fields. selected holds the index into avatars; a tap in the row moves it, redraws the old
 * and new items and refreshes the preview. On submit, the fields are checked, then a User is
 * filled from them and from the chosen avatar's image and passed to the listener. The list and
 * editProfile come from the constructor, so a sheet recreated through the empty constructor has no
 * avatars.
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.Avatar;
import com.lanrilin.realcashgames.pro.core.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile setup sheet (bsd_create_profile): the user picks an avatar from the row (an entry with
 * id "-1" is the user's own social photo), and enters a username and a display name. "Let's play"
 * refuses an empty username or display name; otherwise it hands the host a User carrying the
 * three through ClickListener.onItemClick(3, user).
 */
public class AvatarPickerFragment extends BottomSheetDialogFragment {

    /**
     * Not copied; the adapter and the preview read this same list.
     */
    private final List<Avatar> avatars;
    /** Editing an existing profile: the fields start with the user's username and name. */
    private final boolean editProfile;
    private ClickListener listener;
    private BsdCreateProfileBinding binding;
    /**
     * Index of the chosen avatar, 0 until the user taps another. It can be out of range when the
     * list is empty, hence the size checks.
     */
    private int selected = 0;

    /** For the framework when it recreates the sheet. */
    public AvatarPickerFragment() {
        this(new ArrayList<>(), false);
    }

    public AvatarPickerFragment(List<Avatar> avatars, boolean editProfile) {
        // A null list becomes empty, so the size checks and the adapter need no null test.
        this.avatars = avatars != null ? avatars : new ArrayList<>();
        this.editProfile = editProfile;
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BsdCreateProfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rvAvatar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvAvatar.setAdapter(new AvatarAdapter());
        // The arrows page the row by its visible width.
        binding.imgLeftArrow.setOnClickListener(v -> binding.rvAvatar.smoothScrollBy(-binding.rvAvatar.getWidth(), 0));
        binding.imgRightArrow.setOnClickListener(v -> binding.rvAvatar.smoothScrollBy(binding.rvAvatar.getWidth(), 0));
        binding.btnLetsPlay.setOnClickListener(v -> onLetsPlay());

        // Prefilled only when editing and the app has a current user; otherwise the fields start
        // empty.
        User user = App.getInstance().getCurrentUser();
        if (editProfile && user != null) {
            binding.etUserName.setText(user.getUsername());
            binding.etDisplayName.setText(user.getName());
        }
        // Loads the preview for the first avatar before any tap.
        showSelected();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void showSelected() {
        // With an empty list, selected is 0 and size is 0, so no image is loaded and the preview
        // stays as the layout draws it.
        if (selected < avatars.size()) {
            Glide.with(this)
                    .load(avatars.get(selected).getImage())
                    .placeholder(R.drawable.guest_user)
                    .into(binding.imgAvatar);
        }
    }

    private void onLetsPlay() {
        String username = binding.etUserName.getText().toString().trim();
        String displayName = binding.etDisplayName.getText().toString().trim();
        // Username is checked first; with both fields empty, only the username shows an error and
        // takes focus.
        if (username.isEmpty()) {
            binding.etUserName.setError(getString(R.string.profile_err_username));
            binding.etUserName.requestFocus();
            return;
        }
        if (displayName.isEmpty()) {
            binding.etDisplayName.setError(getString(R.string.profile_err_display_name));
            binding.etDisplayName.requestFocus();
            return;
        }
        User user = App.getInstance().getCurrentUser();
        // Starts from the current user so that fields not set here keep their values; a new User
        // is made when there is none.
        if (user == null) {
            user = new User();
        }
        user.setUsername(username);
        user.setName(displayName);
        // When the index is out of range, the user keeps whatever avatar it already had.
        if (selected < avatars.size()) {
            user.setAvatar(avatars.get(selected).getImage());
        }
        if (listener != null) {
            listener.onItemClick(3, user);
        }
    }

    private class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final AvatarItemBinding item;

            Holder(AvatarItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(AvatarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Avatar avatar = avatars.get(position);
            Glide.with(holder.itemView)
                    .load(avatar.getImage())
                    .placeholder(R.drawable.guest_user)
                    .into(holder.item.imgAvatar);
            // The camera badge marks the user's own photo.
            holder.item.icCamera.setVisibility("-1".equals(avatar.getId()) ? View.VISIBLE : View.GONE);
            // The chosen item is fully opaque and the rest are at half opacity.
            holder.item.getRoot().setAlpha(position == selected ? 1f : 0.5f);
            holder.itemView.setOnClickListener(v -> {
                // E.g. with 0 chosen and item 2 tapped, items 0 and 2 are rebound so their opacity
                // swaps, then the preview shows avatar 2.
                int old = selected;
                // Read at tap time, since the position this holder was bound with may be stale by
                // then.
                selected = holder.getAdapterPosition();
                notifyItemChanged(old);
                notifyItemChanged(selected);
                showSelected();
            });
        }

        @Override
        public int getItemCount() {
            return avatars.size();
        }
    }
}
