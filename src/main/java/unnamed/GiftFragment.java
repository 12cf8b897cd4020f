package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.Game;
import com.lanrilin.realcashgames.pro.ui.activity.GamePlayerActivity;

import io.realm.Realm;

/**
 * The screen before an internal game when coins are shown ("GIF"): the game, the coins it pays
 * for the time played, and a play button. Arguments: "tournament" (the Game) and "is_quiz" (the
 * game list response as JSON, handed on to the player). Playing records the game among the recent
 * games and opens it in GamePlayerActivity.
 */
public class GiftFragment extends BaseFragment {
    private FragmentGiftBinding binding;
    private Game game;
    private String responseJson;

    public GiftFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentGiftBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            game = (Game) args.getSerializable("tournament");
            responseJson = args.getString("is_quiz");
        }
        if (game == null) {
            Logger2.debug("GiftFragment: no game");
            activity.finish();
            return;
        }
        setActivityTitle(game.getName());
        binding.txtGameName.setText(game.getName());
        if (game.getCoin() != null && game.getTime() != null) {
            binding.txtGameInfo.setText(getString(R.string.dash_gift_info, game.getTime(), game.getCoin()));
        } else {
            binding.txtGameInfo.setVisibility(View.GONE);
        }
        Glide.with(this)
                .load(AppUtils.resolveServerUrl(game.getImage()))
                .placeholder(R.drawable.ic_app_logo_joystick)
                .error(R.drawable.ic_app_logo_joystick)
                .into(binding.imgGame);
        binding.btnPlay.setOnClickListener(this::onPlayClick);
    }

    private void onPlayClick(View view) {
        saveGameToRealm();
        GamePlayerActivity.start(activity, game, responseJson);
        activity.finish();
    }

    /** Recent games (GameListFragment) are the games kept in Realm, one per id. */
    private void saveGameToRealm() {
        try {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            if (realm.where(Game.class).equalTo("id", game.getId()).findFirst() == null) {
                realm.insertOrUpdate(game);
            }
            realm.commitTransaction();
            if (!realm.isClosed())
                realm.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }
}
