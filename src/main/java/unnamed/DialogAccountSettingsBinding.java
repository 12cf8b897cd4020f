/*
 * Binds the account settings dialog layout. inflate builds the tree, optionally attaches it, and
 * passes the root to bind, which finds the save button and four EditText fields by ID in a fixed
 * order. bind then hands them, with the root cast to LinearLayout, to the private constructor. A
 * missing ID stops bind with a NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code dialog_account_settings} layout.
 */
public final class DialogAccountSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etAmazon;

    @NonNull
    public final EditText etPaypal;

    @NonNull
    public final EditText etPaytm;

    /**
     * Private, so a binding exists only after bind has found every view; the arguments are stored
     * unchanged.
     */
    private DialogAccountSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnSave,
            @NonNull EditText etAddress,
            @NonNull EditText etAmazon,
            @NonNull EditText etPaypal,
            @NonNull EditText etPaytm) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etAddress = etAddress;
        this.etAmazon = etAmazon;
        this.etPaypal = etPaypal;
        this.etPaytm = etPaytm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false; any attaching is done by addView below, so passing
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_account_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAccountSettingsBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // A break on any null lookup skips the return and lands on the error code after the block,
        // so the first missing ID in order is the one reported.
        missingId: {
            id = R.id.btnSave;
            Button btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.etAddress;
            EditText etAddress = rootView.findViewById(id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.etAmazon;
            EditText etAmazon = rootView.findViewById(id);
            if (etAmazon == null) {
                break missingId;
            }

            id = R.id.etPaypal;
            EditText etPaypal = rootView.findViewById(id);
            if (etPaypal == null) {
                break missingId;
            }

            id = R.id.etPaytm;
            EditText etPaytm = rootView.findViewById(id);
            if (etPaytm == null) {
                break missingId;
            }

            // The root view itself must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogAccountSettingsBinding((LinearLayout) rootView,
                    btnSave,
                    etAddress,
                    etAmazon,
                    etPaypal,
                    etPaytm);
        }
        // Example: with only etAddress missing, btnSave is found, id stops at R.id.etAddress, and
        // the message ends with its resource name, in the form package:id/etAddress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
