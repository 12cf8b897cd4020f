/*
 * Wraps an inflated native ad view tree and keeps typed references to its five child views, each
 * looked up once by ID. Callers either inflate the layout through an inflate overload, which ends
 * in bind, or call bind on a view tree they already have. bind fails fast, naming the first ID it
 * cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.facebook.ads.MediaView;

/**
 * Binding for the native_ad_action layout, the Facebook native ad that AdManager lays out itself.
 */
public final class NativeAdActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final TextView advertiserName;

  @NonNull
  public final Button callToAction;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final TextView sponsoredLabel;

  private NativeAdActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adChoicesContainer, @NonNull TextView advertiserName,
      @NonNull Button callToAction, @NonNull MediaView mediaView,
      @NonNull TextView sponsoredLabel) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.advertiserName = advertiserName;
    this.callToAction = callToAction;
    this.mediaView = mediaView;
    this.sponsoredLabel = sponsoredLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so a true flag with a null
    // parent throws NullPointerException at addView. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.native_ad_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdActionBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the ID of the view that
    // was missing.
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

      id = R.id.call_to_action;
      Button callToAction = rootView.findViewById(id);
      if (callToAction == null) {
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

      // The root itself is cast to LinearLayout, so a root of another type fails here with
      // ClassCastException rather than the missing-ID error.
      return new NativeAdActionBinding((LinearLayout) rootView, adChoicesContainer, advertiserName,
          callToAction, mediaView, sponsoredLabel);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
