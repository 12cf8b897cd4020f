/*
 * Gives typed access to the four required views of the all_games layout. inflate builds the view
 * tree from the layout and hands its root to bind. bind looks up each id in turn and either
 * returns a binding holding every view or throws an error naming the first id it could not find.
 * The root view must be a LinearLayout, since bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the all_games layout: the recently played games in a row above the grid of
 * all games and its header.
 */
public final class AllGamesBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gamesHeader;

  @NonNull
  public final LinearLayout recentGamesLayout;

  @NonNull
  public final RecyclerView rvGames;

  @NonNull
  public final RecyclerView rvRecentGames;

  private AllGamesBinding(@NonNull LinearLayout rootView, @NonNull TextView gamesHeader,
      @NonNull LinearLayout recentGamesLayout, @NonNull RecyclerView rvGames,
      @NonNull RecyclerView rvRecentGames) {
    this.rootView = rootView;
    this.gamesHeader = gamesHeader;
    this.recentGamesLayout = recentGamesLayout;
    this.rvGames = rvGames;
    this.rvRecentGames = rvRecentGames;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the root is added by hand below, because inflate with true
    // would return parent instead of the layout's own root. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.all_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllGamesBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so the error below names the missing view.
    int id;
    missingId: {
      id = R.id.gamesHeader;
      TextView gamesHeader = rootView.findViewById(id);
      if (gamesHeader == null) {
        break missingId;
      }

      id = R.id.recentGamesLayout;
      LinearLayout recentGamesLayout = rootView.findViewById(id);
      if (recentGamesLayout == null) {
        break missingId;
      }

      id = R.id.rvGames;
      RecyclerView rvGames = rootView.findViewById(id);
      if (rvGames == null) {
        break missingId;
      }

      id = R.id.rvRecentGames;
      RecyclerView rvRecentGames = rootView.findViewById(id);
      if (rvRecentGames == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; a root of another type fails this cast
      // with ClassCastException.
      return new AllGamesBinding((LinearLayout) rootView, gamesHeader, recentGamesLayout, rvGames,
          rvRecentGames);
    }
    // getResourceName gives the full name, such as package:id/rvGames, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
