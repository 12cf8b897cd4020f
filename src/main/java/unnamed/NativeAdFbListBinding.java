/*
 * View binding for the native_ad_fb_list layout, whose root is a MaterialCardView that also serves
 * as the card field. inflate builds the view without attaching it, optionally adds it to the
 * parent, and passes it to bind. bind looks up seven required children by id and throws
 * NullPointerException naming the first one that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.facebook.ads.MediaView;
import com.google.android.material.card.MaterialCardView;

public final class NativeAdFbListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final Button cta;

  @NonNull
  public final MediaView icon;

  @NonNull
  public final CardView iconLayout;

  @NonNull
  public final MediaView mainImage;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final RelativeLayout privacyIcon;

  @NonNull
  public final TextView secondaryText;

  /**
   * Parameter names follow the layout ids, while the public fields use other names: layIcon
   * becomes iconLayout, mainImg mainImage, primary primaryText, privacyIconImg privacyIcon and
   * secondary secondaryText.
   */
  private NativeAdFbListBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull Button cta, @NonNull MediaView icon, @NonNull CardView layIcon,
      @NonNull MediaView mainImg, @NonNull TextView primary,
      @NonNull RelativeLayout privacyIconImg, @NonNull TextView secondary) {
    this.rootView = rootView;
    this.card = card;
    this.cta = cta;
    this.icon = icon;
    this.iconLayout = layIcon;
    this.mainImage = mainImg;
    this.primaryText = primary;
    this.privacyIcon = privacyIconImg;
    this.secondaryText = secondary;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdFbListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdFbListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachment is off, the returned view is the inflated layout root itself. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.native_ad_fb_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdFbListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // card is the root view cast, not a child lookup, so card and rootView refer to the same
      // object. The cast fails for a root that is not a MaterialCardView.
      MaterialCardView card = (MaterialCardView) rootView;

      // Lookups run in a fixed order and id is set before each one, so after a break it names the
      // first missing view. If cta is found but icon is not, the error names the icon id.
      id = R.id.cta;
      Button cta = rootView.findViewById(id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.icon;
      MediaView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layIcon;
      CardView iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.mainImg;
      MediaView mainImage = rootView.findViewById(id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.privacyIconImg;
      RelativeLayout privacyIcon = rootView.findViewById(id);
      if (privacyIcon == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondaryText = rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      return new NativeAdFbListBinding((MaterialCardView) rootView, card, cta, icon, iconLayout,
          mainImage, primaryText, privacyIcon, secondaryText);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
