/*
 * Binds the seven child views of the lucky_wheel layout to typed fields. inflate creates the tree
 * unattached, optionally adds it to a parent, and passes the root to bind. bind looks up each view
 * by ID in a fixed order and either builds the binding from all seven or throws a
 * NullPointerException naming the first ID it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.spinner.PielView;

/**
 * View binding for the {@code lucky_wheel} layout.
 */
public final class LuckyWheelBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot; the layout's top element must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ImageView coinIcon;

    @NonNull
    public final ImageView cursorView;

    @NonNull
    public final PielView pieView;

    @NonNull
    public final LinearLayout rewardLayout;

    @NonNull
    public final TextView rewardText;

    @NonNull
    public final TextView timerText;

    /**
     * Private, so only bind creates instances, and only after all seven lookups succeed.
     */
    private LuckyWheelBinding(@NonNull RelativeLayout rootView,
            @NonNull LottieAnimationView animationView,
            @NonNull ImageView coinIcon,
            @NonNull ImageView cursorView,
            @NonNull PielView pieView,
            @NonNull LinearLayout rewardLayout,
            @NonNull TextView rewardText,
            @NonNull TextView timerText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.coinIcon = coinIcon;
        this.cursorView = cursorView;
        this.pieView = pieView;
        this.rewardLayout = rewardLayout;
        this.rewardText = rewardText;
        this.timerText = timerText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LuckyWheelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no parent layout params are applied, and the caller must add the
        // returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LuckyWheelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.lucky_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LuckyWheelBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Breaking out of this block skips the return and reaches the throw. The first missing
        // view in lookup order is the one reported, so coinIcon is named before timerText.
        missingId: {
            id = R.id.animationView;
            LottieAnimationView animationView = rootView.findViewById(id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.coinIcon;
            ImageView coinIcon = rootView.findViewById(id);
            if (coinIcon == null) {
                break missingId;
            }

            id = R.id.cursorView;
            ImageView cursorView = rootView.findViewById(id);
            if (cursorView == null) {
                break missingId;
            }

            id = R.id.pieView;
            PielView pieView = rootView.findViewById(id);
            if (pieView == null) {
                break missingId;
            }

            id = R.id.rewardLayout;
            LinearLayout rewardLayout = rootView.findViewById(id);
            if (rewardLayout == null) {
                break missingId;
            }

            id = R.id.rewardText;
            TextView rewardText = rootView.findViewById(id);
            if (rewardText == null) {
                break missingId;
            }

            id = R.id.timerText;
            TextView timerText = rootView.findViewById(id);
            if (timerText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new LuckyWheelBinding((RelativeLayout) rootView,
                    animationView,
                    coinIcon,
                    cursorView,
                    pieView,
                    rewardLayout,
                    rewardText,
                    timerText);
        }
        // The full resource name of the last ID tried, in the form package:id/name, tells which
        // view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
