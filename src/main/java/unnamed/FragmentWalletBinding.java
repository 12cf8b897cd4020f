/*
 * Binds the fragment_wallet layout, whose root is a ScrollView, into typed fields: the profile
 * avatar and name texts, a set of TextView rows, three SwitchCompat toggles and the logout row.
 * inflate builds the tree and passes it to bind, which finds the thirteen children by ID in a
 * fixed order and only then calls the private constructor. A missing child aborts binding with a
 * NullPointerException naming its resource, so a caller never receives a partly filled binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.views.roundedimageview.RoundedImageView;

/**
 * View binding for the {@code fragment_wallet} layout.
 */
public final class FragmentWalletBinding implements ViewBinding {
  /**
   * A ScrollView allows a single direct child, so every bound view lies within that child's
   * subtree; getRoot returns the ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * RoundedImageView is the app's own view class, so the layout must declare it or a subclass for
   * the lookup in bind to succeed.
   */
  @NonNull
  public final RoundedImageView imgAvatar;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtUsername;

  @NonNull
  public final TextView rowHistory;

  @NonNull
  public final TextView rowLeaderboard;

  @NonNull
  public final TextView rowMyItems;

  @NonNull
  public final TextView rowRefer;

  @NonNull
  public final TextView rowWithdraw;

  @NonNull
  public final TextView rowLanguage;

  /**
   * The three toggles are SwitchCompat. A plain android.widget.Switch with one of these IDs is not
   * assignable, so bind would throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final SwitchCompat switchTheme;

  @NonNull
  public final SwitchCompat switchTour;

  @NonNull
  public final TextView rowLogout;

  private FragmentWalletBinding(@NonNull ScrollView rootView,
      @NonNull RoundedImageView imgAvatar,
      @NonNull TextView txtName,
      @NonNull TextView txtUsername,
      @NonNull TextView rowHistory,
      @NonNull TextView rowLeaderboard,
      @NonNull TextView rowMyItems,
      @NonNull TextView rowRefer,
      @NonNull TextView rowWithdraw,
      @NonNull TextView rowLanguage,
      @NonNull SwitchCompat switchSound,
      @NonNull SwitchCompat switchTheme,
      @NonNull SwitchCompat switchTour,
      @NonNull TextView rowLogout) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.txtName = txtName;
    this.txtUsername = txtUsername;
    this.rowHistory = rowHistory;
    this.rowLeaderboard = rowLeaderboard;
    this.rowMyItems = rowMyItems;
    this.rowRefer = rowRefer;
    this.rowWithdraw = rowWithdraw;
    this.rowLanguage = rowLanguage;
    this.switchSound = switchSound;
    this.switchTheme = switchTheme;
    this.switchTour = switchTour;
    this.rowLogout = rowLogout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is left to addView so that
    // bind runs on the same root either way. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup so the error after the block names the first missing view. With
    // both rowLanguage and rowLogout absent, the message names rowLanguage.
    int id;
    missingId: {
      id = R.id.imgAvatar;
      RoundedImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      TextView txtUsername = rootView.findViewById(id);
      if (txtUsername == null) {
        break missingId;
      }

      id = R.id.rowHistory;
      TextView rowHistory = rootView.findViewById(id);
      if (rowHistory == null) {
        break missingId;
      }

      id = R.id.rowLeaderboard;
      TextView rowLeaderboard = rootView.findViewById(id);
      if (rowLeaderboard == null) {
        break missingId;
      }

      id = R.id.rowMyItems;
      TextView rowMyItems = rootView.findViewById(id);
      if (rowMyItems == null) {
        break missingId;
      }

      id = R.id.rowRefer;
      TextView rowRefer = rootView.findViewById(id);
      if (rowRefer == null) {
        break missingId;
      }

      id = R.id.rowWithdraw;
      TextView rowWithdraw = rootView.findViewById(id);
      if (rowWithdraw == null) {
        break missingId;
      }

      id = R.id.rowLanguage;
      TextView rowLanguage = rootView.findViewById(id);
      if (rowLanguage == null) {
        break missingId;
      }

      id = R.id.switchSound;
      SwitchCompat switchSound = rootView.findViewById(id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switchTheme;
      SwitchCompat switchTheme = rootView.findViewById(id);
      if (switchTheme == null) {
        break missingId;
      }

      id = R.id.switchTour;
      SwitchCompat switchTour = rootView.findViewById(id);
      if (switchTour == null) {
        break missingId;
      }

      id = R.id.rowLogout;
      TextView rowLogout = rootView.findViewById(id);
      if (rowLogout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The ScrollView cast throws ClassCastException if
      // the layout's root is some other view group.
      return new FragmentWalletBinding((ScrollView) rootView, imgAvatar, txtName, txtUsername, rowHistory, rowLeaderboard, rowMyItems, rowRefer, rowWithdraw, rowLanguage, switchSound, switchTheme, switchTour, rowLogout);
    }
    // getResourceName returns the package:id/name form of the ID, so the message ends in something
    // like id/rowLogout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
