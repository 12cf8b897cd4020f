/*
 * Binds the views of the dialog_pred_confirm layout: inflate builds the view tree and passes its
 * root to bind, which finds the six views by ID and stores them with the root in final fields.
 * bind checks every view before it builds the binding, so a binding either holds all six or is
 * never created, and a missing view raises a NullPointerException naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code dialog_pred_confirm} layout: the question, the chosen option, its
 * cost and the confirm and cancel buttons.
 */
public final class DialogPredConfirmBinding implements ViewBinding {
    /**
     * Returned by getRoot, so callers can show or attach the whole layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final TextView coinText;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final TextView optionText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView questionText;

    /**
     * Private: only bind builds an instance, after checking each view; the arguments follow the
     * fields, which are in alphabetical order of their IDs.
     */
    private DialogPredConfirmBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton cancelButton, @NonNull TextView coinText,
            @NonNull MaterialButton confirmButton, @NonNull TextView optionText,
            @NonNull ProgressBar progressBar, @NonNull TextView questionText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.coinText = coinText;
        this.confirmButton = confirmButton;
        this.optionText = optionText;
        this.progressBar = progressBar;
        this.questionText = questionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPredConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPredConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_pred_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPredConfirmBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Each lookup sets id first, so a break leaves id on the view that was missing; with no
        // confirmButton, id is R.id.confirmButton, and optionText, progressBar and questionText
        // are never looked up.
        missingId: {
            id = R.id.cancelButton;
            MaterialButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.coinText;
            TextView coinText = rootView.findViewById(id);
            if (coinText == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            MaterialButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.optionText;
            TextView optionText = rootView.findViewById(id);
            if (optionText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.questionText;
            TextView questionText = rootView.findViewById(id);
            if (questionText == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogPredConfirmBinding((LinearLayout) rootView, cancelButton, coinText,
                    confirmButton, optionText, progressBar, questionText);
        }
        // getResourceName gives the full package:type/entry name, so the message points to the
        // exact view; it throws Resources.NotFoundException if id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
