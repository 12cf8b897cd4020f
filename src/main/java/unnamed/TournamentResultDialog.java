/*
 * Shows the result of one played tournament in a dialog. It takes the detail, image and name
 * through the constructor and fills the dialog_tournament_result views by ID in onViewCreated.
 * Rank, score, time and reward are set only when a detail was given. The reward gets a coin or
 * money icon chosen from its reward type. The close button and restoring from saved state both
 * dismiss the dialog.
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
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.MyTournamentDetailResponse;

/**
 * The result of one played tournament: its image and name, the rank, score and time the server
 * gave, and the reward won, with the coin icon for a coin reward and the money icon otherwise.
 */
public class TournamentResultDialog extends DialogFragment {

    /**
     * All three are null when the no-arg constructor is used, which is the one the framework calls
     * to recreate the fragment.
     */
    private final MyTournamentDetailResponse.MyTournamentDetail detail;
    private final String image;
    private final String name;

    public TournamentResultDialog() {
        this(null, null, null);
    }

    public TournamentResultDialog(MyTournamentDetailResponse.MyTournamentDetail detail, String image, String name) {
        this.detail = detail;
        this.image = image;
        this.name = name;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_tournament_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated dialog has lost its constructor data, so it dismisses itself instead of
        // showing empty or null values.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        Glide.with(view.getContext())
                .load(AppUtils.resolveServerUrl(image))
                .placeholder(R.drawable.ic_app_logo_joystick)
                .error(R.drawable.ic_app_logo_joystick)
                .into((ImageView) view.findViewById(R.id.imgLogo));
        ((TextView) view.findViewById(R.id.txtName)).setText(name);
        // Without a detail, the rank, score, time and reward views keep whatever the layout gives
        // them.
        if (detail != null) {
            ((TextView) view.findViewById(R.id.txtRank)).setText(getString(R.string.result_rank, detail.getRank()));
            ((TextView) view.findViewById(R.id.txtScore)).setText(getString(R.string.result_score, detail.getScore()));
            ((TextView) view.findViewById(R.id.txtTime)).setText(getString(R.string.result_time, detail.getTime()));
            TextView txtReward = view.findViewById(R.id.txtReward);
            txtReward.setText(RankBreakupDialog.formatReward(detail.getReward()));
            // equalsIgnoreCase matches the enum constant's name, so "coin" and "COIN" both pick
            // R.drawable.coin. Any other type, and null, falls back to App's money icon.
            int icon = Server.REWARD_TYPE.coin.name().equalsIgnoreCase(detail.getRewardType())
                    ? R.drawable.coin : App.getInstance().getMoneyIconRes();
            // The icon is placed at the end (right) of the reward text, sized to its own bounds.
            txtReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        }
        // dismissAllowingStateLoss lets the close button work even after the host's state has been
        // saved.
        view.findViewById(R.id.btnClose).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
