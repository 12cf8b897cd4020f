/*
 * View binding for the item_referal_user layout. inflate creates the view tree, and bind finds the
 * RoundedImageView imgUserProfile and the TextView userName in it, wrapping them with the
 * LinearLayout root. A missing view makes bind throw a NullPointerException naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.views.roundedimageview.RoundedImageView;

public final class ItemReferalUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView imgUserProfile;

  @NonNull
  public final TextView userName;

  private ItemReferalUserBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView imgUserProfile, @NonNull TextView userName) {
    this.rootView = rootView;
    this.imgUserProfile = imgUserProfile;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferalUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferalUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_referal_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReferalUserBinding bind(@NonNull View rootView) {
    int id;
    // imgUserProfile is checked first, so when both views are missing the message names only
    // imgUserProfile.
    missingId: {
      id = R.id.imgUserProfile;
      RoundedImageView imgUserProfile = rootView.findViewById(id);
      if (imgUserProfile == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a LinearLayout.
      return new ItemReferalUserBinding((LinearLayout) rootView, imgUserProfile, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
