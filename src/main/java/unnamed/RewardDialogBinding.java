/*
 * Ties the reward_dialog layout's amount text, close button and won label to typed fields. inflate
 * builds the tree and passes it to bind, which finds each view by id and creates the binding only
 * when all three are present; otherwise it throws NullPointerException naming the missing view.
 * getRoot returns the LinearLayout root for display.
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

/**
 * View binding for the {@code reward_dialog} layout.
 */
public final class RewardDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final TextView wonLabel;

    /**
     * Private, so bind is the only caller, and only after all three lookups have succeeded.
     */
    private RewardDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView amountText,
            @NonNull Button closeButton,
            @NonNull TextView wonLabel) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.closeButton = closeButton;
        this.wonLabel = wonLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and then added by hand; attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.reward_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardDialogBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // The lookups run in the order amountText, closeButton, wonLabel; the first one that fails
        // breaks out to the throw with its id.
        missingId: {
            id = R.id.amountText;
            TextView amountText = rootView.findViewById(id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.closeButton;
            Button closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.wonLabel;
            TextView wonLabel = rootView.findViewById(id);
            if (wonLabel == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return new RewardDialogBinding((LinearLayout) rootView,
                    amountText,
                    closeButton,
                    wonLabel);
        }
        // getResourceName gives the full package:type/entry name of the id for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
