/*
 * Holds typed references to the music_list_item_mp_ad layout's views: an ad-choices container, a
 * Button, two ImageViews and two TextViews, plus the LinearLayout root. inflate builds the tree
 * and passes it to bind, which finds each child by id in declaration order. The first missing
 * child stops the lookups and a NullPointerException names it, so the private constructor only
 * ever receives found views.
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

public final class MusicAdItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final Button cta;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView primary;

  @NonNull
  public final ImageView privacyIconImg;

  @NonNull
  public final TextView secondary;

  private MusicAdItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout adChoicesContainer,
      @NonNull Button cta, @NonNull ImageView icon, @NonNull TextView primary,
      @NonNull ImageView privacyIconImg, @NonNull TextView secondary) {
    this.root = root;
    this.adChoicesContainer = adChoicesContainer;
    this.cta = cta;
    this.icon = icon;
    this.primary = primary;
    this.privacyIconImg = privacyIconImg;
    this.secondary = secondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MusicAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even with a parent, so the parent only supplies layout params. addView
    // below attaches the root when attachToParent asks for it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.music_list_item_mp_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicAdItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Any break skips the return and falls to the throw, with id left at the failed lookup. For
    // example, if cta is found but icon is null, id is R.id.icon, and primary, privacyIconImg and
    // secondary are never looked up.
    missingId: {
      id = R.id.ad_choices_container;
      LinearLayout adChoicesContainer = rootView.findViewById(id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.cta;
      Button cta = rootView.findViewById(id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = rootView.findViewById(id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.privacyIconImg;
      ImageView privacyIconImg = rootView.findViewById(id);
      if (privacyIconImg == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = rootView.findViewById(id);
      if (secondary == null) {
        break missingId;
      }

      // Cast to LinearLayout, the type getRoot returns.
      return new MusicAdItemBinding((LinearLayout) rootView, adChoicesContainer, cta, icon, primary,
          privacyIconImg, secondary);
    }
    // getResourceName expands the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
