/*
 * Binds the withdraw_task layout. inflate builds it, and bind finds the ad banner container, the
 * back button and the list under the LinearLayout root. bind returns a binding holding all three,
 * or throws an exception with the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code withdraw_task} layout.
 */
public final class WithdrawTaskBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adBanner;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final RecyclerView list;

    private WithdrawTaskBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout adBanner,
            @NonNull ImageView btnBack,
            @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.btnBack = btnBack;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.withdraw_task, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawTaskBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            // Lookups run in the order adBanner, btnBack, list, and the first that returns null
            // ends the block. A layout missing both btnBack and list therefore reports btnBack.
            id = R.id.adBanner;
            LinearLayout adBanner = rootView.findViewById(id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // Reached only when all three lookups found a view; the LinearLayout cast is the last
            // way bind can fail.
            return new WithdrawTaskBinding((LinearLayout) rootView, adBanner, btnBack, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
