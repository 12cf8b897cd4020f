/*
 * Binds the game_activity layout, a RelativeLayout root holding a WebView, an
 * ExtendedFloatingActionButton, a banner LinearLayout and an ImageView close button, into typed
 * fields. Both inflate overloads create the tree and pass it to bind. bind looks up the four
 * children by ID in a fixed order and constructs the binding only when none is missing, so every
 * public field is non-null afterward.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the game_activity layout: the web view an internal game plays in, its timer
 * button and the banner with its close button.
 */
public final class GameActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ImageView closeBannerButton;

  /**
   * ExtendedFloatingActionButton comes from the Material components library. The layout must use
   * it or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExtendedFloatingActionButton timerButton;

  @NonNull
  public final WebView webView;

  private GameActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull ImageView closeBannerButton,
      @NonNull ExtendedFloatingActionButton timerButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.closeBannerButton = closeBannerButton;
    this.timerButton = timerButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from the parent without joining it.
    // addView below attaches the root only on request, and throws NullPointerException if parent
    // is null.
    View root = inflater.inflate(R.layout.game_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameActivityBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so the error below names the missing view.
    int id;
    missingId: {
      // The banner is checked first, so if both it and the web view are missing, the message names
      // bannerContainer.
      id = R.id.bannerContainer;
      LinearLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.closeBannerButton;
      ImageView closeBannerButton = rootView.findViewById(id);
      if (closeBannerButton == null) {
        break missingId;
      }

      id = R.id.timerButton;
      ExtendedFloatingActionButton timerButton = rootView.findViewById(id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a different root type in the layout throws
      // ClassCastException here.
      return new GameActivityBinding((RelativeLayout) rootView, bannerContainer, closeBannerButton,
          timerButton, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
