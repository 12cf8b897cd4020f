/*
 * Binds the withdraw_rule layout. Its LinearLayout root must contain a TextView with the ID
 * txtDescription, and bind returns a binding holding both or throws an exception naming that ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code withdraw_rule} layout.
 */
public final class WithdrawRuleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtDescription;

    private WithdrawRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDescription) {
        this.rootView = rootView;
        this.txtDescription = txtDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.withdraw_rule, parent, false);
        // parent must not be null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawRuleBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            id = R.id.txtDescription;
            TextView txtDescription = rootView.findViewById(id);
            if (txtDescription == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view of another type throws
            // ClassCastException after the lookup has succeeded.
            return new WithdrawRuleBinding((LinearLayout) rootView, txtDescription);
        }
        // With a single lookup, the message can only ever name txtDescription.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
