/*
 * Shows one player's details in a dialog. onCreateView inflates the binding. onViewCreated fills
 * the name and each optional line, loads the picture with Glide and wires the close button. The
 * binding lives only between view creation and onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.sports.PlayerInfo;

/**
 * A player's profile: picture, name, role, jersey name, gender, nationality, date of birth and
 * batting and bowling styles. Lines without a value are hidden. The player is given to the
 * constructor, so the dialog is not restored after the host is recreated.
 */
public class PlayerDialog extends DialogFragment {

    private final PlayerInfo player;
    private DialogPlayerBinding binding;

    /**
     * The framework needs a no-argument constructor to recreate the fragment. Such an instance has
     * no player and closes as soon as its view exists.
     */
    public PlayerDialog() {
        this(null);
    }

    public PlayerDialog(PlayerInfo player) {
        this.player = player;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogPlayerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No player means nothing to show. The state-loss variant avoids an exception when state
        // has already been saved.
        if (player == null) {
            dismissAllowingStateLoss();
            return;
        }
        binding.nameText.setText(player.getName());
        showLine(binding.roleText, R.string.pred_player_role, player.getSeasonalRole());
        showLine(binding.jerseyText, R.string.pred_player_jersey, player.getJerseyName());
        showLine(binding.genderText, R.string.pred_player_gender, player.getGender());
        showLine(binding.nationalityText, R.string.pred_player_nationality, player.getNationality());
        showLine(binding.birthDateText, R.string.pred_player_birth_date, player.getDateOfBirth());
        showLine(binding.battingStyleText, R.string.pred_player_batting_style, player.getBattingStyle());
        showLine(binding.bowlingStyleText, R.string.pred_player_bowling_style, player.getBowlingStyle());
        // Image load errors are only printed, so the rest of the dialog still shows.
        try {
            Glide.with(this)
                    .load(AppUtils.playerImageUrl(player.getKey()))
                    .placeholder(R.drawable.guest_user)
                    .into(binding.playerImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.closeButton.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so the binding is cleared to drop references to the
        // destroyed views.
        binding = null;
        super.onDestroyView();
    }

    private void showLine(TextView view, @StringRes int format, String value) {
        // Null and empty values both hide the line. Otherwise the value fills the format string,
        // so a role of Bowler with a format like Role: %s reads Role: Bowler.
        if (value == null || value.length() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(getString(format, value));
            view.setVisibility(View.VISIBLE);
        }
    }
}
