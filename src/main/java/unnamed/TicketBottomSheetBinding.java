/*
 * Inflates or wraps the ticket bottom sheet layout and exposes its buy button and four text views,
 * under a LinearLayout root. The inflate overloads inflate R.layout.ticket_bottom_sheet,
 * optionally add it to a parent, and pass it to bind. bind looks up the five views in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. As a result,
 * callers can use every field without null checks.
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
 * View binding for the {@code ticket_bottom_sheet} layout.
 */
public final class TicketBottomSheetBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind means the layout's root must be a LinearLayout or bind
     * fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buyButton;

    @NonNull
    public final TextView coinsText;

    @NonNull
    public final TextView longDescText;

    @NonNull
    public final TextView shortDescText;

    @NonNull
    public final TextView titleText;

    private TicketBottomSheetBinding(@NonNull LinearLayout rootView,
            @NonNull Button buyButton,
            @NonNull TextView coinsText,
            @NonNull TextView longDescText,
            @NonNull TextView shortDescText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.buyButton = buyButton;
        this.coinsText = coinsText;
        this.longDescText = longDescText;
        this.shortDescText = shortDescText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for the root without
        // attaching it; attachToParent true then attaches it here and needs a non-null parent.
        View root = inflater.inflate(R.layout.ticket_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketBottomSheetBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Lookups run buyButton, coinsText, longDescText, shortDescText, titleText. If both
        // coinsText and titleText were missing, the error would name coinsText, because it is
        // checked first and the break skips the rest.
        missingId: {
            id = R.id.buyButton;
            Button buyButton = rootView.findViewById(id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.coinsText;
            TextView coinsText = rootView.findViewById(id);
            if (coinsText == null) {
                break missingId;
            }

            id = R.id.longDescText;
            TextView longDescText = rootView.findViewById(id);
            if (longDescText == null) {
                break missingId;
            }

            id = R.id.shortDescText;
            TextView shortDescText = rootView.findViewById(id);
            if (shortDescText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all five lookups succeeded.
            return new TicketBottomSheetBinding((LinearLayout) rootView,
                    buyButton,
                    coinsText,
                    longDescText,
                    shortDescText,
                    titleText);
        }
        // The message carries the full resource name of the missing ID, such as
        // package:id/titleText, instead of the bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
