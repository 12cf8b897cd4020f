/*
 * Finds the game image, name, info text and play button of the fragment_gift layout and keeps them
 * with the LinearLayout root. Either inflate overload inflates the layout and calls bind, which
 * looks the four views up in order and throws at the first missing one, so an instance always has
 * all four.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code fragment_gift} layout.
 */
public final class FragmentGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGame;

  @NonNull
  public final TextView txtGameName;

  @NonNull
  public final TextView txtGameInfo;

  @NonNull
  public final Button btnPlay;

  /**
   * Private, so instances only come from bind after all four views have been found.
   */
  private FragmentGiftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgGame,
      @NonNull TextView txtGameName,
      @NonNull TextView txtGameInfo,
      @NonNull Button btnPlay) {
    this.rootView = rootView;
    this.imgGame = imgGame;
    this.txtGameName = txtGameName;
    this.txtGameInfo = txtGameInfo;
    this.btnPlay = btnPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching is a separate step, and with a null parent addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the message below names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.imgGame;
      ImageView imgGame = rootView.findViewById(id);
      if (imgGame == null) {
        break missingId;
      }

      id = R.id.txtGameName;
      TextView txtGameName = rootView.findViewById(id);
      if (txtGameName == null) {
        break missingId;
      }

      id = R.id.txtGameInfo;
      TextView txtGameInfo = rootView.findViewById(id);
      if (txtGameInfo == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      Button btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentGiftBinding((LinearLayout) rootView, imgGame, txtGameName, txtGameInfo, btnPlay);
    }
    // If txtGameInfo is absent, the lookups stop there, btnPlay is never searched for, and the
    // message names txtGameInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
