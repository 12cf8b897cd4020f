/*
 * Binds the fragment_web_view layout, a LinearLayout root holding a ProgressBar, a WebView and an
 * ad container LinearLayout, into typed fields. Both inflate overloads funnel into bind. bind
 * checks the three children in order and constructs the binding only once all of them exist.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code fragment_web_view} layout.
 */
public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout adContainer;

  private FragmentWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar,
      @NonNull WebView webView,
      @NonNull LinearLayout adContainer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, so the exception names the first view bind could not find. For
    // example, it names webView when progressBar exists but webView does not.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.adContainer;
      LinearLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new FragmentWebViewBinding((LinearLayout) rootView, progressBar, webView, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
