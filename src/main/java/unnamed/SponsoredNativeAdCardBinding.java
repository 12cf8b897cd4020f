/*
 * Inflates or wraps the card version of the sponsored native ad, whose root is a MaterialCardView,
 * and keeps typed references to the same four child views. inflate always inflates
 * R.layout.sponsored_native_ad_card and hands the root to bind. bind checks the ad choices
 * container, advertiser name, media view and sponsored label in that order, and throws on the
 * first one it cannot find.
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
import com.facebook.ads.MediaView;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the sponsored_native_ad_card layout, the Facebook native ad that AdManager lays out itself.
 */
public final class SponsoredNativeAdCardBinding implements ViewBinding {
  /**
   * bind casts the root to MaterialCardView, so inflating a layout with a different root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final TextView advertiserName;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final TextView sponsoredLabel;

  private SponsoredNativeAdCardBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout adChoicesContainer, @NonNull TextView advertiserName,
      @NonNull MediaView mediaView, @NonNull TextView sponsoredLabel) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.advertiserName = advertiserName;
    this.mediaView = mediaView;
    this.sponsoredLabel = sponsoredLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredNativeAdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredNativeAdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sponsored_native_ad_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredNativeAdCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID it searched for. For
    // example, a layout without media_view stops at the third check and reports media_view, even
    // if sponsored_label is also missing.
    missingId: {
      id = R.id.ad_choices_container;
      LinearLayout adChoicesContainer = rootView.findViewById(id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.advertiser_name;
      TextView advertiserName = rootView.findViewById(id);
      if (advertiserName == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = rootView.findViewById(id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.sponsored_label;
      TextView sponsoredLabel = rootView.findViewById(id);
      if (sponsoredLabel == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new SponsoredNativeAdCardBinding((MaterialCardView) rootView, adChoicesContainer,
          advertiserName, mediaView, sponsoredLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
