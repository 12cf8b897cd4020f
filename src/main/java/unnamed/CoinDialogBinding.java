/*
 * Finds the coin dialog's four views (animation, coin image, counter text, subtitle text) under a
 * FrameLayout root and keeps them as final fields. inflate builds the coin_dialog layout and hands
 * its root to bind. bind looks the views up in a fixed order and either builds the binding or
 * throws, naming the first view it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code coin_dialog} layout.
 */
public final class CoinDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ImageView coinImage;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Private, so a binding only comes from bind, after all four lookups returned non-null views.
     */
    private CoinDialogBinding(@NonNull FrameLayout rootView,
            @NonNull LottieAnimationView animationView,
            @NonNull ImageView coinImage,
            @NonNull TextView counterText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.coinImage = coinImage;
        this.counterText = counterText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoinDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoinDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than the parent, which is the view bind must search. Attaching with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.coin_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoinDialogBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Each failed lookup breaks out of this block with id still set to that view, so the
        // constructor below is skipped.
        missingId: {
            id = R.id.animationView;
            LottieAnimationView animationView = rootView.findViewById(id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.coinImage;
            ImageView coinImage = rootView.findViewById(id);
            if (coinImage == null) {
                break missingId;
            }

            id = R.id.counterText;
            TextView counterText = rootView.findViewById(id);
            if (counterText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            // If the layout's root is not a FrameLayout, this cast throws ClassCastException.
            return new CoinDialogBinding((FrameLayout) rootView,
                    animationView,
                    coinImage,
                    counterText,
                    subtitleText);
        }
        // getResourceName gives the package:type/name form, so a missing subtitle gives a message
        // ending in :id/subtitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
