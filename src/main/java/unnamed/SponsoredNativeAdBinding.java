/*
 * Inflates or wraps the sponsored native ad layout and keeps typed references to its four child
 * views under a LinearLayout root. Both inflate overloads end in bind, which looks each child up
 * by ID in a fixed order. If any lookup comes back empty, bind throws a NullPointerException
 * naming that ID, so a built binding never holds a null view.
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

/**
 * Binding for the sponsored_native_ad layout, the Facebook native ad that AdManager lays out itself.
 */
public final class SponsoredNativeAdBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a layout with any other
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final TextView advertiserName;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final TextView sponsoredLabel;

  private SponsoredNativeAdBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params that fit it; attaching
    // is done below by hand, and attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.sponsored_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredNativeAdBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that came back null,
    // and every failed lookup shares the one error path after the labeled block.
    int id;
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

      return new SponsoredNativeAdBinding((LinearLayout) rootView, adChoicesContainer,
          advertiserName, mediaView, sponsoredLabel);
    }
    // getResourceName gives the full name, as in package:id/media_view, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
