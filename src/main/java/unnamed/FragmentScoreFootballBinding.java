/*
 * Inflates or wraps the fragment_score_football view tree and keeps its root LinearLayout, a
 * banner container and a WebView as fields. inflate builds the tree and bind finds both children
 * by ID, returning the binding or throwing with the name of the first ID it did not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code fragment_score_football} layout: the live football widget and a
 * banner below it.
 */
public final class FragmentScoreFootballBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bannerContainer;

    @NonNull
    public final WebView webView;

    /**
     * Reached only from bind once both views were found, so both fields are non-null.
     */
    private FragmentScoreFootballBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bannerContainer, @NonNull WebView webView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScoreFootballBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller adds getRoot() where it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScoreFootballBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_score_football, parent, false);
        // Attaching happens after an unattached inflate; with true, the parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScoreFootballBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // bannerContainer is checked before webView, so if both are absent the error names
        // bannerContainer.
        missingId: {
            id = R.id.bannerContainer;
            LinearLayout bannerContainer = rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // Both views exist; the cast requires the layout's root to be a LinearLayout.
            return new FragmentScoreFootballBinding((LinearLayout) rootView, bannerContainer,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
