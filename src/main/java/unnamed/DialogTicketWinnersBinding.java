/*
 * Holds the one RecyclerView of the dialog_ticket_winners layout, found once so callers reach it
 * without looking it up again. Either inflate overload inflates the layout and passes the root to
 * bind, which checks that the list exists before building the instance; bind can also wrap a view
 * that was inflated elsewhere.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code dialog_ticket_winners} layout.
 */
public final class DialogTicketWinnersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvWinners;

    /**
     * Private, so instances only come from bind after the list view has been found.
     */
    private DialogTicketWinnersBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvWinners) {
        this.rootView = rootView;
        this.rvWinners = rvWinners;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTicketWinnersBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTicketWinnersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout params; with attachToParent true
        // and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_ticket_winners, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTicketWinnersBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            id = R.id.rvWinners;
            RecyclerView rvWinners = rootView.findViewById(id);
            if (rvWinners == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogTicketWinnersBinding((LinearLayout) rootView, rvWinners);
        }
        // Turns the numeric ID into its full resource name for the message, so a missing list is
        // reported by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
