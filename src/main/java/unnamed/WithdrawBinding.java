/*
 * Wraps an inflated withdraw layout. inflate builds the layout and passes its root to bind. bind
 * looks up eleven views by ID in a fixed order, then either returns a binding holding them with
 * the NestedScrollView root or throws an exception that names the first missing ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.views.roundedimageview.RoundedImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * View binding for the {@code withdraw} layout.
 */
public final class WithdrawBinding implements ViewBinding {
    /**
     * The view returned by getRoot. bind casts whatever root it is given to this type.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final LinearLayout historyContainer;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout taskContainer;

    @NonNull
    public final TextView taskCountText;

    @NonNull
    public final CircularProgressBar taskProgress;

    @NonNull
    public final TextView usernameText;

    @NonNull
    public final Button withdrawButton;

    /**
     * The constructor is private, so instances come only from bind, after every lookup has
     * succeeded; no field is null.
     */
    private WithdrawBinding(@NonNull NestedScrollView rootView,
            @NonNull RoundedImageView avatarImage,
            @NonNull TextView balanceText,
            @NonNull LinearLayout historyContainer,
            @NonNull TextView nameText,
            @NonNull TextView noteText,
            @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout taskContainer,
            @NonNull TextView taskCountText,
            @NonNull CircularProgressBar taskProgress,
            @NonNull TextView usernameText,
            @NonNull Button withdrawButton) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.balanceText = balanceText;
        this.historyContainer = historyContainer;
        this.nameText = nameText;
        this.noteText = noteText;
        this.recyclerView = recyclerView;
        this.taskContainer = taskContainer;
        this.taskCountText = taskCountText;
        this.taskProgress = taskProgress;
        this.usernameText = usernameText;
        this.withdrawButton = withdrawButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.withdraw, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it. The view
        // is inflated with false, so the parent only supplies layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            id = R.id.avatarImage;
            // findViewById searches the whole subtree under rootView, so a view may sit at any
            // depth. Its ID must resolve to the declared type, or this assignment throws
            // ClassCastException.
            RoundedImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.balanceText;
            TextView balanceText = rootView.findViewById(id);
            if (balanceText == null) {
                break missingId;
            }

            id = R.id.historyContainer;
            LinearLayout historyContainer = rootView.findViewById(id);
            if (historyContainer == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.noteText;
            TextView noteText = rootView.findViewById(id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.taskContainer;
            LinearLayout taskContainer = rootView.findViewById(id);
            if (taskContainer == null) {
                break missingId;
            }

            id = R.id.taskCountText;
            TextView taskCountText = rootView.findViewById(id);
            if (taskCountText == null) {
                break missingId;
            }

            id = R.id.taskProgress;
            CircularProgressBar taskProgress = rootView.findViewById(id);
            if (taskProgress == null) {
                break missingId;
            }

            id = R.id.usernameText;
            TextView usernameText = rootView.findViewById(id);
            if (usernameText == null) {
                break missingId;
            }

            id = R.id.withdrawButton;
            Button withdrawButton = rootView.findViewById(id);
            if (withdrawButton == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Five of them are TextViews
            // and two are LinearLayouts, so swapping two of the same type would still compile.
            return new WithdrawBinding((NestedScrollView) rootView,
                    avatarImage,
                    balanceText,
                    historyContainer,
                    nameText,
                    noteText,
                    recyclerView,
                    taskContainer,
                    taskCountText,
                    taskProgress,
                    usernameText,
                    withdrawButton);
        }
        // Reached only through a break, so id is the first ID that was not found. For example, if
        // the layout lacks taskProgress, the first eight lookups pass and the message names
        // taskProgress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
