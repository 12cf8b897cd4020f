/*
 * Finds eight views of the filter_sheet layout once and keeps them as final fields for the code
 * that shows the sheet. Both inflate overloads inflate the layout unattached and hand the root to
 * bind, which looks each view up in turn and stops at the first one missing. On success every
 * field is non-null; on failure a NullPointerException names the ID that was not found, so an ID
 * renamed in the layout shows up at bind time rather than at first use.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code filter_sheet} layout: tournament, date and gender chips with close,
 * save and reset buttons.
 */
public final class FilterSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under the layout ID close, not closeButton; the field name and the ID differ.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ChipGroup dateChipGroup;

    @NonNull
    public final ChipGroup genderChipGroup;

    /**
     * Bound from the layout ID btnReset.
     */
    @NonNull
    public final MaterialButton resetButton;

    /**
     * Bound from the layout ID btnSave.
     */
    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final CheckBox selectAllCheckBox;

    @NonNull
    public final ChipGroup tournamentChipGroup;

    @NonNull
    public final LinearLayout tournamentLayout;

    /**
     * Private, so instances are only created by bind after every view has been found.
     */
    private FilterSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
            @NonNull ChipGroup dateChipGroup, @NonNull ChipGroup genderChipGroup,
            @NonNull MaterialButton resetButton, @NonNull MaterialButton saveButton,
            @NonNull CheckBox selectAllCheckBox, @NonNull ChipGroup tournamentChipGroup,
            @NonNull LinearLayout tournamentLayout) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.dateChipGroup = dateChipGroup;
        this.genderChipGroup = genderChipGroup;
        this.resetButton = resetButton;
        this.saveButton = saveButton;
        this.selectAllCheckBox = selectAllCheckBox;
        this.tournamentChipGroup = tournamentChipGroup;
        this.tournamentLayout = tournamentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.filter_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterSheetBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // The labelled block lets each failed lookup jump to the error code with a single break;
        // reaching the return means all eight views were found.
        missingId: {
            // The lookup order decides which ID is reported when several are missing: the first
            // one in this order wins, so if both close and btnSave are absent, the message names
            // close.
            id = R.id.close;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.dateChipGroup;
            ChipGroup dateChipGroup = rootView.findViewById(id);
            if (dateChipGroup == null) {
                break missingId;
            }

            id = R.id.genderChipGroup;
            ChipGroup genderChipGroup = rootView.findViewById(id);
            if (genderChipGroup == null) {
                break missingId;
            }

            // The layout IDs btnReset and btnSave feed the fields resetButton and saveButton, so a
            // rename in the layout means editing these lines, not the field names.
            id = R.id.btnReset;
            MaterialButton resetButton = rootView.findViewById(id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.btnSave;
            MaterialButton saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.selectAllCheckBox;
            CheckBox selectAllCheckBox = rootView.findViewById(id);
            if (selectAllCheckBox == null) {
                break missingId;
            }

            id = R.id.tournamentChipGroup;
            ChipGroup tournamentChipGroup = rootView.findViewById(id);
            if (tournamentChipGroup == null) {
                break missingId;
            }

            id = R.id.tournamentLayout;
            LinearLayout tournamentLayout = rootView.findViewById(id);
            if (tournamentLayout == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            return new FilterSheetBinding((LinearLayout) rootView, closeButton, dateChipGroup,
                    genderChipGroup, resetButton, saveButton, selectAllCheckBox,
                    tournamentChipGroup, tournamentLayout);
        }
        // getResourceName returns the full package:type/entry name, and throws
        // Resources.NotFoundException if the ID is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull return contract: bind either
        // returns a complete binding or does not return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
