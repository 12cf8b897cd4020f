/*
 * Binds the fragment_refer layout to eleven typed child views under a LinearLayout root. Callers
 * get an instance from inflate, which inflates the layout and then binds it, or from bind on an
 * existing tree. bind looks the views up in a fixed order and throws NullPointerException naming
 * the first absent ID. Nine of the eleven, including btnBack and the six share entries, are typed
 * as TextView, so the layout may use any TextView subclass for them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code fragment_refer} layout: the referral code, the share buttons and the
 * banner slot.
 */
public final class FragmentReferBinding implements ViewBinding {
    /**
     * The inflated root, handed out only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adContainer;

    /**
     * Typed as TextView rather than a button, and bind attaches no click behaviour, so any
     * listener is set by the caller.
     */
    @NonNull
    public final TextView btnBack;

    @NonNull
    public final LinearLayout layRefer;

    @NonNull
    public final TextView linkReferUser;

    @NonNull
    public final TextView shareFb;

    @NonNull
    public final TextView shareInsta;

    @NonNull
    public final TextView shareMail;

    @NonNull
    public final TextView shareOther;

    @NonNull
    public final TextView shareTele;

    @NonNull
    public final TextView shareWp;

    /**
     * Looked up last, so its absence is reported only when every other view exists.
     */
    @NonNull
    public final TextView tvReferCode;

    /**
     * Private, so instances are only created by bind after every view has been found.
     */
    private FragmentReferBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer,
            @NonNull TextView btnBack, @NonNull LinearLayout layRefer,
            @NonNull TextView linkReferUser, @NonNull TextView shareFb,
            @NonNull TextView shareInsta, @NonNull TextView shareMail, @NonNull TextView shareOther,
            @NonNull TextView shareTele, @NonNull TextView shareWp, @NonNull TextView tvReferCode) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnBack = btnBack;
        this.layRefer = layRefer;
        this.linkReferUser = linkReferUser;
        this.shareFb = shareFb;
        this.shareInsta = shareInsta;
        this.shareMail = shareMail;
        this.shareOther = shareOther;
        this.shareTele = shareTele;
        this.shareWp = shareWp;
        this.tvReferCode = tvReferCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static FragmentReferBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_refer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReferBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // A break from any check below skips the return and jumps to the throw.
        missingId: {
            id = R.id.adContainer;
            LinearLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.btnBack;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.layRefer;
            LinearLayout layRefer = rootView.findViewById(id);
            if (layRefer == null) {
                break missingId;
            }

            id = R.id.linkReferUser;
            TextView linkReferUser = rootView.findViewById(id);
            if (linkReferUser == null) {
                break missingId;
            }

            // The six share views are found in alphabetical order of their IDs, so with several
            // missing, the message names the earliest, for example shareFb before shareWp.
            id = R.id.shareFb;
            TextView shareFb = rootView.findViewById(id);
            if (shareFb == null) {
                break missingId;
            }

            id = R.id.shareInsta;
            TextView shareInsta = rootView.findViewById(id);
            if (shareInsta == null) {
                break missingId;
            }

            id = R.id.shareMail;
            TextView shareMail = rootView.findViewById(id);
            if (shareMail == null) {
                break missingId;
            }

            id = R.id.shareOther;
            TextView shareOther = rootView.findViewById(id);
            if (shareOther == null) {
                break missingId;
            }

            id = R.id.shareTele;
            TextView shareTele = rootView.findViewById(id);
            if (shareTele == null) {
                break missingId;
            }

            id = R.id.shareWp;
            TextView shareWp = rootView.findViewById(id);
            if (shareWp == null) {
                break missingId;
            }

            id = R.id.tvReferCode;
            TextView tvReferCode = rootView.findViewById(id);
            if (tvReferCode == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            return new FragmentReferBinding((LinearLayout) rootView, adContainer, btnBack, layRefer,
                    linkReferUser, shareFb, shareInsta, shareMail, shareOther, shareTele, shareWp,
                    tvReferCode);
        }
        // Converts the numeric ID to its full resource name; getResourceName throws
        // Resources.NotFoundException if the ID has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
