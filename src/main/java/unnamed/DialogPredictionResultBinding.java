/*
 * Inflates or wraps the dialog_prediction_result view tree and keeps direct references to its root
 * LinearLayout and seven child views, so callers read them as fields instead of calling
 * findViewById. Both inflate overloads build the tree and pass it to bind. bind looks up each view
 * by ID in a fixed order and either builds the binding from all of them or throws, naming the
 * first ID it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code dialog_prediction_result} layout: the question, the user's and the
 * correct answer, the reward line and the close button.
 */
public final class DialogPredictionResultBinding implements ViewBinding {
    /**
     * Root of the tree; bind casts whatever view it gets to LinearLayout, so a root of another
     * type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout correctAnswerLayout;

    @NonNull
    public final TextView correctAnswerText;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView rewardText;

    @NonNull
    public final LinearLayout userAnswerLayout;

    @NonNull
    public final TextView userAnswerText;

    /**
     * Private, so instances come only from bind after every lookup succeeded, which is what lets
     * every field be non-null.
     */
    private DialogPredictionResultBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeButton, @NonNull LinearLayout correctAnswerLayout,
            @NonNull TextView correctAnswerText, @NonNull TextView questionText,
            @NonNull TextView rewardText, @NonNull LinearLayout userAnswerLayout,
            @NonNull TextView userAnswerText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.correctAnswerLayout = correctAnswerLayout;
        this.correctAnswerText = correctAnswerText;
        this.questionText = questionText;
        this.rewardText = rewardText;
        this.userAnswerLayout = userAnswerLayout;
        this.userAnswerText = userAnswerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPredictionResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes
        // get no container to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPredictionResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_prediction_result, parent, false);
        // The root is added as the parent's last child only after inflating; with attachToParent
        // false the caller must add getRoot() itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPredictionResultBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Each lookup stores its ID and then breaks out of this block on null, so the code after
        // the block runs only when a view is missing.
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.correctAnswerLayout;
            LinearLayout correctAnswerLayout = rootView.findViewById(id);
            if (correctAnswerLayout == null) {
                break missingId;
            }

            id = R.id.correctAnswerText;
            TextView correctAnswerText = rootView.findViewById(id);
            if (correctAnswerText == null) {
                break missingId;
            }

            id = R.id.questionText;
            TextView questionText = rootView.findViewById(id);
            if (questionText == null) {
                break missingId;
            }

            id = R.id.rewardText;
            TextView rewardText = rootView.findViewById(id);
            if (rewardText == null) {
                break missingId;
            }

            id = R.id.userAnswerLayout;
            LinearLayout userAnswerLayout = rootView.findViewById(id);
            if (userAnswerLayout == null) {
                break missingId;
            }

            id = R.id.userAnswerText;
            TextView userAnswerText = rootView.findViewById(id);
            if (userAnswerText == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view.
            return new DialogPredictionResultBinding((LinearLayout) rootView, closeButton,
                    correctAnswerLayout, correctAnswerText, questionText, rewardText,
                    userAnswerLayout, userAnswerText);
        }
        // Example: if rewardText is absent, id is still R.id.rewardText at the break, so the
        // message ends with that ID's full resource name in package:id/rewardText form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
