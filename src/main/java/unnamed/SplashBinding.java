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

/**
 * View binding for the {@code splash} layout: logo, status text, version and retry button.
 */
public final class SplashBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnRetry;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final TextView txtInfoVersion;

    @NonNull
    public final TextView txtMsg;

    /**
     * Private, so instances are only created by bind after every view has been found.
     */
    private SplashBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
            @NonNull ImageView imgLogo, @NonNull TextView txtInfoVersion,
            @NonNull TextView txtMsg) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.imgLogo = imgLogo;
        this.txtInfoVersion = txtInfoVersion;
        this.txtMsg = txtMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            id = R.id.btnRetry;
            Button btnRetry = rootView.findViewById(id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            ImageView imgLogo = rootView.findViewById(id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.txtInfoVersion;
            TextView txtInfoVersion = rootView.findViewById(id);
            if (txtInfoVersion == null) {
                break missingId;
            }

            id = R.id.txtMsg;
            TextView txtMsg = rootView.findViewById(id);
            if (txtMsg == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            return new SplashBinding((LinearLayout) rootView, btnRetry, imgLogo, txtInfoVersion,
                    txtMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
