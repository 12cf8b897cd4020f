package unnamed;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.Game;

/**
 * A list of games, each with its image and name in the given item layout (item_all_game or
 * item_all_quiz); the player count of those layouts stays hidden.
 */
public class GameAdapter extends BaseQuickAdapter<Game, BaseViewHolder> {

    public GameAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Game game) {
        if (getContext() != null) {
            Glide.with(getContext())
                    .load(AppUtils.resolveServerUrl(game.getImage()))
                    .placeholder(R.drawable.quiz)
                    .error(R.drawable.ic_app_logo_joystick)
                    .into((ImageView) holder.getView(R.id.imgGameLogo));
        }
        holder.setText(R.id.txtGameName, game.getName());
        holder.getView(R.id.txtGameName).setSelected(true);
        holder.setVisible(R.id.txtPlayerCount, false);
    }
}
