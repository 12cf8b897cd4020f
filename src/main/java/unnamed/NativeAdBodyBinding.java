/*
 * Turns an inflated native ad layout into a set of typed view references. inflate creates the
 * layout and hands its root to bind. bind looks up the ad choices container, advertiser name, body
 * text, call-to-action button and media view, and builds the binding only once all five are found.
 * Callers then read the public fields and getRoot. The layout root must be a LinearLayout that
 * holds every one of those views, or bind throws.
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
 * Binding for the native_ad_body layout, the Facebook native ad that AdManager lays out itself.
 */
public final class NativeAdBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final TextView advertiserName;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Button callToAction;

  @NonNull
  public final MediaView mediaView;

  /**
   * Private, so every instance comes from bind, and each field is therefore non-null.
   */
  private NativeAdBodyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adChoicesContainer, @NonNull TextView advertiserName,
      @NonNull TextView bodyText, @NonNull Button callToAction, @NonNull MediaView mediaView) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.advertiserName = advertiserName;
    this.bodyText = bodyText;
    this.callToAction = callToAction;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here. With attachToParent true it is added afterwards, and a null
    // parent then makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.native_ad_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBodyBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup made last, so after a break it names the first view that was not
    // found.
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

      id = R.id.body_text;
      TextView bodyText = rootView.findViewById(id);
      if (bodyText == null) {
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

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new NativeAdBodyBinding((LinearLayout) rootView, adChoicesContainer, advertiserName,
          bodyText, callToAction, mediaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
