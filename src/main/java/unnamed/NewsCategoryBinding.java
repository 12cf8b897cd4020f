/*
 * Turns the inflated news_category layout into a set of typed references. inflate builds the view
 * tree. bind checks that each required view exists, in a fixed order, before it builds the
 * binding. The first view not found stops the lookups and produces a NullPointerException carrying
 * that view's resource name. The binding holds only references and keeps no state of its own.
 * Callers use getRoot to place the layout and the public fields to drive the category list, the
 * counter and the buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code news_category} layout: the category grid, the selection counter,
 * the clear and apply buttons and the loading indicator.
 */
public final class NewsCategoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton applyButton;

    @NonNull
    public final MaterialButton clearButton;

    @NonNull
    public final LinearLayout counterLayout;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, and called only once every lookup in bind has returned a view, so no field can be
     * null.
     */
    private NewsCategoryBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton applyButton, @NonNull MaterialButton clearButton,
            @NonNull LinearLayout counterLayout, @NonNull TextView counterText,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.clearButton = clearButton;
        this.counterLayout = counterLayout;
        this.counterText = counterText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout params from the XML are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.news_category, parent, false);
        // A true flag with a null parent reaches addView on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsCategoryBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        missingId: {
            // Lookups run in the order applyButton, clearButton, counterLayout, counterText,
            // progressBar and recyclerView. If two views are missing, the error names only the
            // earlier one.
            id = R.id.applyButton;
            MaterialButton applyButton = rootView.findViewById(id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.clearButton;
            MaterialButton clearButton = rootView.findViewById(id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.counterLayout;
            LinearLayout counterLayout = rootView.findViewById(id);
            if (counterLayout == null) {
                break missingId;
            }

            id = R.id.counterText;
            TextView counterText = rootView.findViewById(id);
            if (counterText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root of news_category must be a RelativeLayout, otherwise this cast throws
            // ClassCastException.
            return new NewsCategoryBinding((RelativeLayout) rootView, applyButton, clearButton,
                    counterLayout, counterText, progressBar, recyclerView);
        }
        // Turns the numeric ID into its full resource name, so the message identifies the view in
        // the layout XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
