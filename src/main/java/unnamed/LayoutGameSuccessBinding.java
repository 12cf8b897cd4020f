/*
 * Ties the views of the layout_game_success layout to typed fields so callers reach them without
 * doing their own lookups. inflate builds the view tree and hands its root to bind. bind looks up
 * twelve child views by ID and builds the binding only when it finds all of them; otherwise it
 * throws and names the first one missing. The binding holds only the views and no other state, so
 * it can be used as soon as inflate or bind returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the layout_game_success layout: the result of a game (animation, result and
 * coins), the share buttons, the other games and the banner.
 */
public final class LayoutGameSuccessBinding implements ViewBinding {
  /**
   * The inflated layout's root. It is kept private and exposed through getRoot, which is how the
   * binding satisfies ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allGamesLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ImageView fb;

  @NonNull
  public final ImageView insta;

  @NonNull
  public final ImageView other;

  @NonNull
  public final RecyclerView rvGames;

  @NonNull
  public final TextView shareLabel;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final ImageView whatsapp;

  /**
   * Private, so a binding exists only after bind has found every view. Each argument is stored
   * unchanged.
   */
  private LayoutGameSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allGamesLayout, @NonNull LottieAnimationView animationView,
      @NonNull LinearLayout bannerContainer, @NonNull ImageView fb, @NonNull ImageView insta,
      @NonNull ImageView other, @NonNull RecyclerView rvGames, @NonNull TextView shareLabel,
      @NonNull LinearLayout shareLayout, @NonNull TextView tvCoins, @NonNull TextView tvResult,
      @NonNull ImageView whatsapp) {
    this.rootView = rootView;
    this.allGamesLayout = allGamesLayout;
    this.animationView = animationView;
    this.bannerContainer = bannerContainer;
    this.fb = fb;
    this.insta = insta;
    this.other = other;
    this.rvGames = rvGames;
    this.shareLabel = shareLabel;
    this.shareLayout = shareLayout;
    this.tvCoins = tvCoins;
    this.tvResult = tvResult;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached;
   * the caller must add it.
   */
  @NonNull
  public static LayoutGameSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added below when attachToParent is true. In that
    // case parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_game_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameSuccessBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so the error below names the missing view.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and the return inside runs
    // only when all twelve succeed. Lookups run in a fixed order, so if both fb and whatsapp are
    // missing, the message names fb.
    missingId: {
      id = R.id.allGamesLayout;
      LinearLayout allGamesLayout = rootView.findViewById(id);
      if (allGamesLayout == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      LinearLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.fb;
      ImageView fb = rootView.findViewById(id);
      if (fb == null) {
        break missingId;
      }

      id = R.id.insta;
      ImageView insta = rootView.findViewById(id);
      if (insta == null) {
        break missingId;
      }

      id = R.id.other;
      ImageView other = rootView.findViewById(id);
      if (other == null) {
        break missingId;
      }

      id = R.id.rvGames;
      RecyclerView rvGames = rootView.findViewById(id);
      if (rvGames == null) {
        break missingId;
      }

      id = R.id.shareLabel;
      TextView shareLabel = rootView.findViewById(id);
      if (shareLabel == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      ImageView whatsapp = rootView.findViewById(id);
      if (whatsapp == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutGameSuccessBinding((LinearLayout) rootView, allGamesLayout, animationView,
          bannerContainer, fb, insta, other, rvGames, shareLabel, shareLayout, tvCoins, tvResult,
          whatsapp);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/name, so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
