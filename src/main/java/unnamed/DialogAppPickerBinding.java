/*
 * Binds the fantasy app picker dialog layout to typed view references. inflate builds the tree
 * from the layout resource, optionally adds it to a parent, and passes the root to bind. bind
 * finds nine required children by ID, one after another, and on success passes them with the root
 * to the private constructor. The first lookup that returns null stops bind with a
 * NullPointerException naming that ID. The references are final, so the binding always refers to
 * the tree it was built from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code dialog_app_picker} layout: the fantasy app picker, the contest
 * fields and the submit and cancel buttons.
 */
public final class DialogAppPickerBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as the layout's root class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public field here, this is final and never null once a binding exists, because
     * bind checks each lookup first.
     */
    @NonNull
    public final Spinner appSpinner;

    /**
     * cancelButton and submitButton are MaterialButton, so bind casts the views with those IDs to
     * that class.
     */
    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final EditText entryFeeInput;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final EditText totalTeamInput;

    @NonNull
    public final EditText totalWinnerInput;

    @NonNull
    public final EditText winningAmountInput;

    /**
     * Private, so instances are only created by bind after every view has been found.
     */
    private DialogAppPickerBinding(@NonNull LinearLayout rootView, @NonNull Spinner appSpinner,
            @NonNull MaterialButton cancelButton, @NonNull EditText codeInput,
            @NonNull EditText entryFeeInput, @NonNull ProgressBar progressBar,
            @NonNull MaterialButton submitButton, @NonNull EditText totalTeamInput,
            @NonNull EditText totalWinnerInput, @NonNull EditText winningAmountInput) {
        this.rootView = rootView;
        this.appSpinner = appSpinner;
        this.cancelButton = cancelButton;
        this.codeInput = codeInput;
        this.entryFeeInput = entryFeeInput;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.totalTeamInput = totalTeamInput;
        this.totalWinnerInput = totalWinnerInput;
        this.winningAmountInput = winningAmountInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the exact object passed to bind as rootView.
        return rootView;
    }

    @NonNull
    public static DialogAppPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_app_picker, parent, false);
        if (attachToParent) {
            // addView places the root after the parent's existing children; this happens before
            // bind, which searches only within root, so the result of the lookups is the same
            // either way.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppPickerBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Two exits: the return after the last check, or a break on the first null, which jumps to
        // the error code after this block.
        missingId: {
            id = R.id.appSpinner;
            // findViewById searches rootView and all descendants; its generic result is cast on
            // assignment, so a view of another class under this ID throws ClassCastException
            // rather than being reported as missing.
            Spinner appSpinner = rootView.findViewById(id);
            if (appSpinner == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            MaterialButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.codeInput;
            EditText codeInput = rootView.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.entryFeeInput;
            EditText entryFeeInput = rootView.findViewById(id);
            if (entryFeeInput == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.submitButton;
            MaterialButton submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.totalTeamInput;
            EditText totalTeamInput = rootView.findViewById(id);
            if (totalTeamInput == null) {
                break missingId;
            }

            id = R.id.totalWinnerInput;
            EditText totalWinnerInput = rootView.findViewById(id);
            if (totalWinnerInput == null) {
                break missingId;
            }

            // Last of the nine lookups; passing this check means every required view exists and
            // the return below runs.
            id = R.id.winningAmountInput;
            EditText winningAmountInput = rootView.findViewById(id);
            if (winningAmountInput == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            return new DialogAppPickerBinding((LinearLayout) rootView, appSpinner, cancelButton,
                    codeInput, entryFeeInput, progressBar, submitButton, totalTeamInput,
                    totalWinnerInput, winningAmountInput);
        }
        // Reached only by a break. Example: if codeInput and progressBar are both missing, bind
        // stops at codeInput, so id holds R.id.codeInput and only that name, in the form
        // package:id/codeInput, appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // concat joins the fixed prefix and the resource name into the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
