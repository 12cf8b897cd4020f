/*
 * Ties the spinner layout's nine views, including the LuckyWheelView, to typed fields. inflate
 * builds the tree and passes it to bind, which looks up each view by id in a fixed order and
 * creates the binding only when every lookup succeeds, so no field of an instance is ever null.
 * getRoot returns the RelativeLayout root. A missing view makes bind throw NullPointerException
 * with that view's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.spinner.LuckyWheelView;

/**
 * View binding for the {@code spinner} layout.
 */
public final class SpinnerBinding implements ViewBinding {
    /**
     * Root of the inflated tree, a RelativeLayout here, reached only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final LinearLayout bannerContainer;

    @NonNull
    public final TextView coinText;

    /**
     * Typed as the wheel class, so the view with this id in the layout must be a LuckyWheelView;
     * any other view class makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final LuckyWheelView luckyWheel;

    @NonNull
    public final Button spinButton;

    @NonNull
    public final LinearLayout spinnerContainer;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView timerText;

    /**
     * Private, so bind is the only caller, and only once all nine views have been found.
     */
    private SpinnerBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView backButton,
            @NonNull ImageView backgroundImage,
            @NonNull LinearLayout bannerContainer,
            @NonNull TextView coinText,
            @NonNull LuckyWheelView luckyWheel,
            @NonNull Button spinButton,
            @NonNull LinearLayout spinnerContainer,
            @NonNull TextView statusText,
            @NonNull TextView timerText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backgroundImage = backgroundImage;
        this.bannerContainer = bannerContainer;
        this.coinText = coinText;
        this.luckyWheel = luckyWheel;
        this.spinButton = spinButton;
        this.spinnerContainer = spinnerContainer;
        this.statusText = statusText;
        this.timerText = timerText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and then added by hand, so the parent only supplies layout
        // params; attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // The lookups run from backButton to timerText; the first one that fails breaks out to the
        // throw, so when several views are missing, only the earliest is named.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.backgroundImage;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.bannerContainer;
            LinearLayout bannerContainer = rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.coinText;
            TextView coinText = rootView.findViewById(id);
            if (coinText == null) {
                break missingId;
            }

            id = R.id.luckyWheel;
            LuckyWheelView luckyWheel = rootView.findViewById(id);
            if (luckyWheel == null) {
                break missingId;
            }

            id = R.id.spinButton;
            Button spinButton = rootView.findViewById(id);
            if (spinButton == null) {
                break missingId;
            }

            id = R.id.spinnerContainer;
            LinearLayout spinnerContainer = rootView.findViewById(id);
            if (spinnerContainer == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.timerText;
            TextView timerText = rootView.findViewById(id);
            if (timerText == null) {
                break missingId;
            }

            // The spinner layout's root must be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new SpinnerBinding((RelativeLayout) rootView,
                    backButton,
                    backgroundImage,
                    bannerContainer,
                    coinText,
                    luckyWheel,
                    spinButton,
                    spinnerContainer,
                    statusText,
                    timerText);
        }
        // getResourceName turns the id that failed into its full package:type/entry name; an id
        // unknown to the resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
