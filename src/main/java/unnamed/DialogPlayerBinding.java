/*
 * Binds the player dialog layout: a picture, a close icon and eight profile text lines. inflate
 * builds the tree from the layout resource, optionally attaches it, and passes the root to bind.
 * bind looks up ten children by ID in a fixed order and, when all are found, passes them with the
 * root to the private constructor. The first lookup that returns null stops bind with a
 * NullPointerException naming that ID, so no binding exists with a null view.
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
 * View binding for the {@code dialog_player} layout: a player's picture and profile lines and the
 * close button.
 */
public final class DialogPlayerBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; typed as the layout's root class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public field here, this is final and set once from the lookup in bind, which
     * rejects null.
     */
    @NonNull
    public final TextView battingStyleText;

    @NonNull
    public final TextView birthDateText;

    @NonNull
    public final TextView bowlingStyleText;

    /**
     * closeButton is an ImageView, not a Button, so the view with this ID must be an ImageView or
     * bind throws ClassCastException.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView genderText;

    @NonNull
    public final TextView jerseyText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView nationalityText;

    /**
     * playerImage is also an ImageView and is required like the text lines; a layout without it
     * fails bind.
     */
    @NonNull
    public final ImageView playerImage;

    @NonNull
    public final TextView roleText;

    /**
     * Private, so instances are only created by bind after every view has been found.
     */
    private DialogPlayerBinding(@NonNull LinearLayout rootView, @NonNull TextView battingStyleText,
            @NonNull TextView birthDateText, @NonNull TextView bowlingStyleText,
            @NonNull ImageView closeButton, @NonNull TextView genderText,
            @NonNull TextView jerseyText, @NonNull TextView nameText,
            @NonNull TextView nationalityText, @NonNull ImageView playerImage,
            @NonNull TextView roleText) {
        this.rootView = rootView;
        this.battingStyleText = battingStyleText;
        this.birthDateText = birthDateText;
        this.bowlingStyleText = bowlingStyleText;
        this.closeButton = closeButton;
        this.genderText = genderText;
        this.jerseyText = jerseyText;
        this.nameText = nameText;
        this.nationalityText = nationalityText;
        this.playerImage = playerImage;
        this.roleText = roleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the exact object bind received as rootView.
        return rootView;
    }

    @NonNull
    public static DialogPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_player, parent, false);
        if (attachToParent) {
            // Adds the root after the parent's existing children, before bind runs; bind searches
            // only within root, so attaching does not change its result.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlayerBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // The block exits either by the return after the tenth check or by a break on the first
        // null, which jumps to the error code after it.
        missingId: {
            id = R.id.battingStyleText;
            // findViewById searches rootView and all descendants; its generic result is cast on
            // assignment, so a view of another class under this ID throws ClassCastException
            // rather than counting as missing.
            TextView battingStyleText = rootView.findViewById(id);
            if (battingStyleText == null) {
                break missingId;
            }

            id = R.id.birthDateText;
            TextView birthDateText = rootView.findViewById(id);
            if (birthDateText == null) {
                break missingId;
            }

            id = R.id.bowlingStyleText;
            TextView bowlingStyleText = rootView.findViewById(id);
            if (bowlingStyleText == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.genderText;
            TextView genderText = rootView.findViewById(id);
            if (genderText == null) {
                break missingId;
            }

            id = R.id.jerseyText;
            TextView jerseyText = rootView.findViewById(id);
            if (jerseyText == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.nationalityText;
            TextView nationalityText = rootView.findViewById(id);
            if (nationalityText == null) {
                break missingId;
            }

            id = R.id.playerImage;
            ImageView playerImage = rootView.findViewById(id);
            if (playerImage == null) {
                break missingId;
            }

            id = R.id.roleText;
            TextView roleText = rootView.findViewById(id);
            // Last of the ten checks; getting past it means every required view exists.
            if (roleText == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            return new DialogPlayerBinding((LinearLayout) rootView, battingStyleText, birthDateText,
                    bowlingStyleText, closeButton, genderText, jerseyText, nameText,
                    nationalityText, playerImage, roleText);
        }
        // Reached only through a break. Example: if genderText and roleText are both absent, bind
        // stops at genderText, the fifth lookup, so id holds R.id.genderText and the message names
        // only that ID, in the form package:id/genderText.
        String missingId = rootView.getResources().getResourceName(id);
        // concat appends the resource name to the fixed prefix to form the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
