/*
 * Shows a dialog listing a tournament's reward bands from the list and reward type given to its
 * constructor. onCreateView inflates the dialog layout, and onViewCreated fills a BreakupAdapter
 * on the RecyclerView and wires the close button. For each row, convert formats the rank band and
 * the reward, and picks the icon from the stored rewardType. The data lives only in fields, not in
 * the fragment arguments, so a dialog recreated from saved state has none and dismisses itself at
 * once.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.RankBreakUpDetail;

import java.util.List;

/**
 * The reward bands of a tournament: one row per band of ranks with its reward, shown with the coin
 * icon for a coin reward and the money icon otherwise.
 */
public class RankBreakupDialog extends DialogFragment {

    /**
     * Set only by the constructor and not saved anywhere; after recreation through the no-argument
     * constructor, both fields are null.
     */
    private final List<RankBreakUpDetail> breakUpDetailList;
    private final String rewardType;

    /**
     * The framework recreates fragments through a public no-argument constructor; that path gives
     * a null list and a null type.
     */
    public RankBreakupDialog() {
        this(null, null);
    }

    public RankBreakupDialog(List<RankBreakUpDetail> breakUpDetailList, String rewardType) {
        this.breakUpDetailList = breakUpDetailList;
        this.rewardType = rewardType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rank_breakup, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null state means recreation, where the list is null, so the dialog closes instead
        // of showing no rows; the state-loss variant commits without throwing
        // IllegalStateException if state has already been saved.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        RecyclerView rvRankBreakup = view.findViewById(R.id.rvRankBreakup);
        rvRankBreakup.setLayoutManager(new LinearLayoutManager(getContext()));
        BreakupAdapter adapter = new BreakupAdapter();
        rvRankBreakup.setAdapter(adapter);
        adapter.setList(breakUpDetailList);
        view.findViewById(R.id.btnClose).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    private class BreakupAdapter extends BaseQuickAdapter<RankBreakUpDetail, BaseViewHolder> {

        BreakupAdapter() {
            super(R.layout.item_rank_breakup);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, RankBreakUpDetail item) {
            // Uses equals, so getStart must not return null; for example, start 1 and end 1 give
            // rank_single with 1, while start 2 and end 5 give rank_range with 2 and 5.
            String ranks = item.getStart().equals(item.getEnd())
                    ? getString(R.string.rank_single, item.getStart())
                    : getString(R.string.rank_range, item.getStart(), item.getEnd());
            holder.setText(R.id.txtRank, ranks);
            holder.setText(R.id.txtReward, RankBreakupDialog.formatReward(item.getReward()));
            // Compared without regard to case with the coin constant's name, so "coin" or "COIN"
            // gives the coin drawable; any other value, including a null rewardType, gives the
            // money icon from App.
            int icon = Server.REWARD_TYPE.coin.name().equalsIgnoreCase(rewardType)
                    ? R.drawable.coin : App.getInstance().getMoneyIconRes();
            TextView txtReward = holder.getView(R.id.txtReward);
            // The icon goes in the right-hand slot; the zeros leave the other three slots empty.
            txtReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        }
    }

    /** A whole reward without decimals, any other with two. */
    static String formatReward(double reward) {
        // Math.rint returns the nearest whole value, so the test holds only for whole rewards:
        // 50.0 gives "50" and 12.5 gives "12.50". String.format uses the default locale, so the
        // separator may be a comma, and NaN fails the test and prints as NaN.
        return reward == Math.rint(reward) ? String.valueOf((long) reward) : String.format("%.2f", reward);
    }
}
