package unnamed;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.DailyBonus;

/**
 * The seven day tiles of the daily bonus: each shows its day and coins. Days already reached are
 * green, and today (currentDayIndex, counted from 0) stands out in yellow.
 */
public class BonusAdapter extends BaseQuickAdapter<DailyBonus, BaseViewHolder> {

    private final int currentDayIndex;

    public BonusAdapter(int currentDayIndex) {
        super(R.layout.item_bonus_day);
        this.currentDayIndex = currentDayIndex;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DailyBonus item) {
        int position = holder.getAdapterPosition();
        holder.setText(R.id.bonusDay, holder.itemView.getContext().getString(R.string.wallet_bonus_day, position + 1))
                .setText(R.id.bonusCoin, item.getCoin() != null ? String.valueOf(item.getCoin()) : "");
        if (position == currentDayIndex) {
            holder.setBackgroundResource(R.id.bonusCard, R.drawable.bg_yellow);
        } else if (item.isCollected()) {
            holder.setBackgroundResource(R.id.bonusCard, R.drawable.bg_green);
        } else {
            holder.setBackgroundResource(R.id.bonusCard, R.drawable.bg_light);
        }
    }
}
