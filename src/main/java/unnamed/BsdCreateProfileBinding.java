/*
 * Wraps one inflated layout whose root is a LinearLayout and holds direct references to seven of
 * its child views. The two inflate overloads build the view hierarchy and pass its root to bind.
 * bind looks each child up by id in a fixed order and only then calls the private constructor. If
 * any lookup returns null, bind throws a NullPointerException naming the missing id, so a
 * constructed instance never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.views.roundedimageview.RoundedImageView;

/**
 * View binding for the {@code bsd_create_profile} layout.
 */
public final class BsdCreateProfileBinding implements ViewBinding {
    /**
     * Top of the wrapped hierarchy; it is private, so callers reach it only through getRoot, which
     * returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below is found under rootView by a matching id in bind, and is final, so
     * it points at the same view for the life of this object.
     */
    @NonNull
    public final AppCompatButton btnLetsPlay;

    @NonNull
    public final EditText etDisplayName;

    @NonNull
    public final EditText etUserName;

    @NonNull
    public final RoundedImageView imgAvatar;

    @NonNull
    public final ImageView imgLeftArrow;

    @NonNull
    public final ImageView imgRightArrow;

    @NonNull
    public final RecyclerView rvAvatar;

    private BsdCreateProfileBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnLetsPlay, @NonNull EditText etDisplayName,
            @NonNull EditText etUserName, @NonNull RoundedImageView imgAvatar,
            @NonNull ImageView imgLeftArrow, @NonNull ImageView imgRightArrow,
            @NonNull RecyclerView rvAvatar) {
        this.rootView = rootView;
        this.btnLetsPlay = btnLetsPlay;
        this.etDisplayName = etDisplayName;
        this.etUserName = etUserName;
        this.imgAvatar = imgAvatar;
        this.imgLeftArrow = imgLeftArrow;
        this.imgRightArrow = imgRightArrow;
        this.rvAvatar = rvAvatar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BsdCreateProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the three-argument overload then skips
        // addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BsdCreateProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root rather than the parent,
        // which is the view bind needs; parent still supplies layout params, and attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.bsd_create_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BsdCreateProfileBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // Any null lookup breaks out of this block and skips the return; lookups run in the listed
        // order, so only the first missing view is reported.
        missingId: {
            id = R.id.btnLetsPlay;
            AppCompatButton btnLetsPlay = rootView.findViewById(id);
            if (btnLetsPlay == null) {
                break missingId;
            }

            id = R.id.etDisplayName;
            EditText etDisplayName = rootView.findViewById(id);
            if (etDisplayName == null) {
                break missingId;
            }

            id = R.id.etUserName;
            EditText etUserName = rootView.findViewById(id);
            if (etUserName == null) {
                break missingId;
            }

            id = R.id.imgAvatar;
            RoundedImageView imgAvatar = rootView.findViewById(id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.imgLeftArrow;
            ImageView imgLeftArrow = rootView.findViewById(id);
            if (imgLeftArrow == null) {
                break missingId;
            }

            id = R.id.imgRightArrow;
            ImageView imgRightArrow = rootView.findViewById(id);
            if (imgRightArrow == null) {
                break missingId;
            }

            id = R.id.rvAvatar;
            RecyclerView rvAvatar = rootView.findViewById(id);
            if (rvAvatar == null) {
                break missingId;
            }

            // The cast assumes the root passed in is a LinearLayout; any other type fails here
            // with a ClassCastException.
            return new BsdCreateProfileBinding((LinearLayout) rootView, btnLetsPlay, etDisplayName,
                    etUserName, imgAvatar, imgLeftArrow, imgRightArrow, rvAvatar);
        }
        // getResourceName turns the saved numeric id into its package:type/entry name, so a
        // missing etUserName, for example, is reported by that entry name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
