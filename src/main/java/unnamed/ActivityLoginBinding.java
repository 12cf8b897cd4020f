package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code activity_login} layout: the backdrop and header shown behind the
 * avatar picker.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View avatarPickerBackground;

    @NonNull
    public final TextView avatarPickerHeader;

    /**
     * Private, so instances are only created by bind after every view has been found.
     */
    private ActivityLoginBinding(@NonNull FrameLayout rootView,
            @NonNull View avatarPickerBackground, @NonNull TextView avatarPickerHeader) {
        this.rootView = rootView;
        this.avatarPickerBackground = avatarPickerBackground;
        this.avatarPickerHeader = avatarPickerHeader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            id = R.id.avatarPickerBackground;
            View avatarPickerBackground = rootView.findViewById(id);
            if (avatarPickerBackground == null) {
                break missingId;
            }

            id = R.id.avatarPickerHeader;
            TextView avatarPickerHeader = rootView.findViewById(id);
            if (avatarPickerHeader == null) {
                break missingId;
            }

            // The layout's root must be a FrameLayout, otherwise this cast throws
            // ClassCastException.
            return new ActivityLoginBinding((FrameLayout) rootView, avatarPickerBackground,
                    avatarPickerHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
