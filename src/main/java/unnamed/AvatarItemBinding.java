/*
 * Holds typed references to the views of the item_avatar layout. inflate builds the view tree and
 * hands it to bind, which finds the two RoundedImageView children by id and wraps them with the
 * root. A child missing from the tree stops construction with a NullPointerException that names
 * its id, so a returned binding always has both views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.views.roundedimageview.RoundedImageView;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView icCamera;

  @NonNull
  public final RoundedImageView imgAvatar;

  private AvatarItemBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView icCamera,
      @NonNull RoundedImageView imgAvatar) {
    this.rootView = rootView;
    this.icCamera = icCamera;
    this.imgAvatar = imgAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only supplies layout params; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.item_avatar, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.icCamera;
      RoundedImageView icCamera = rootView.findViewById(id);
      if (icCamera == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      RoundedImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, the type getRoot returns.
      return new AvatarItemBinding((RelativeLayout) rootView, icCamera, imgAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
