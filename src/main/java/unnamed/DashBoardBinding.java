/*
 * Holds the dashboard screen's thirteen views, found under a CoordinatorLayout root, as final
 * fields. inflate builds the dash_board layout unattached and hands its root to bind. bind looks
 * each view up by id in a fixed order, and builds the binding only when every lookup succeeds.
 * Otherwise a NullPointerException names the first id it could not find. Several fields differ
 * from their ids: coinLayer is layCoin, giftButton is fab, profileImage is imgUserProfile and
 * walletLayer is layWallet.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.views.DraggableLottieView;
import com.lanrilin.realcashgames.pro.ui.views.roundedimageview.RoundedImageView;

import meow.bottomnavigation.MeowBottomNavigation;

/**
 * View binding for the {@code dash_board} layout: header (avatar, coins, wallet), fragment
 * container, gift and music buttons, bottom bar.
 */
public final class DashBoardBinding implements ViewBinding {
    /**
     * The root stays private and is reached through getRoot, which returns it typed as
     * CoordinatorLayout, so callers need no cast.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final MeowBottomNavigation bottomNav;

    @NonNull
    public final LinearLayout coinLayer;

    @NonNull
    public final TextView coinText;

    @NonNull
    public final CoordinatorLayout fabContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Found under the id fab, not giftButton, so a layout change to that id breaks bind, not this
     * name.
     */
    @NonNull
    public final DraggableLottieView giftButton;

    @NonNull
    public final ExtendedFloatingActionButton musicButton;

    /**
     * Found under the id imgUserProfile.
     */
    @NonNull
    public final RoundedImageView profileImage;

    @NonNull
    public final LinearLayout secondaryFab;

    @NonNull
    public final LinearLayout walletContainer;

    @NonNull
    public final LinearLayout walletLayer;

    @NonNull
    public final TextView welcomeText;

    /**
     * Private, so instances are only created by bind after every view has been found.
     */
    private DashBoardBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView balanceText,
            @NonNull MeowBottomNavigation bottomNav, @NonNull LinearLayout coinLayer,
            @NonNull TextView coinText, @NonNull CoordinatorLayout fabContainer,
            @NonNull FrameLayout fragmentContainer, @NonNull DraggableLottieView giftButton,
            @NonNull ExtendedFloatingActionButton musicButton,
            @NonNull RoundedImageView profileImage, @NonNull LinearLayout secondaryFab,
            @NonNull LinearLayout walletContainer, @NonNull LinearLayout walletLayer,
            @NonNull TextView welcomeText) {
        // bind has checked every argument for null, so all these @NonNull fields hold real views
        // once construction ends.
        this.rootView = rootView;
        this.balanceText = balanceText;
        this.bottomNav = bottomNav;
        this.coinLayer = coinLayer;
        this.coinText = coinText;
        this.fabContainer = fabContainer;
        this.fragmentContainer = fragmentContainer;
        this.giftButton = giftButton;
        this.musicButton = musicButton;
        this.profileImage = profileImage;
        this.secondaryFab = secondaryFab;
        this.walletContainer = walletContainer;
        this.walletLayer = walletLayer;
        this.welcomeText = welcomeText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Overrides ViewBinding's View return type with the narrower CoordinatorLayout.
        return rootView;
    }

    @NonNull
    public static DashBoardBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params. Attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dash_board, parent, false);
        if (attachToParent) {
            // Added after inflating so that root stays the layout's own root. Had inflate attached
            // it, inflate would return the parent, and bind would search and cast the wrong view.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashBoardBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // Labeled block: each null lookup breaks out here with id naming that view, so the
        // constructor below never sees a null.
        missingId: {
            id = R.id.balanceText;
            TextView balanceText = rootView.findViewById(id);
            if (balanceText == null) {
                break missingId;
            }

            // The lookups run in the same order as the constructor's parameters, so a new view
            // needs a matching lookup here and a matching parameter there.
            id = R.id.bottomNav;
            MeowBottomNavigation bottomNav = rootView.findViewById(id);
            if (bottomNav == null) {
                break missingId;
            }

            // The id layCoin fills the coinLayer field.
            id = R.id.layCoin;
            LinearLayout coinLayer = rootView.findViewById(id);
            if (coinLayer == null) {
                break missingId;
            }

            id = R.id.coinText;
            TextView coinText = rootView.findViewById(id);
            if (coinText == null) {
                break missingId;
            }

            id = R.id.fabContainer;
            CoordinatorLayout fabContainer = rootView.findViewById(id);
            if (fabContainer == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The id fab fills giftButton; a DraggableLottieView is expected, so the view under
            // this id must be of that type for the assignment to hold.
            id = R.id.fab;
            DraggableLottieView giftButton = rootView.findViewById(id);
            if (giftButton == null) {
                break missingId;
            }

            id = R.id.musicButton;
            ExtendedFloatingActionButton musicButton = rootView.findViewById(id);
            if (musicButton == null) {
                break missingId;
            }

            // The id imgUserProfile fills profileImage.
            id = R.id.imgUserProfile;
            RoundedImageView profileImage = rootView.findViewById(id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.secondaryFab;
            LinearLayout secondaryFab = rootView.findViewById(id);
            if (secondaryFab == null) {
                break missingId;
            }

            id = R.id.walletContainer;
            LinearLayout walletContainer = rootView.findViewById(id);
            if (walletContainer == null) {
                break missingId;
            }

            // The id layWallet fills walletLayer. Lookups stop at the first null, so if both
            // walletContainer and layWallet are missing, only walletContainer is reported.
            id = R.id.layWallet;
            LinearLayout walletLayer = rootView.findViewById(id);
            if (walletLayer == null) {
                break missingId;
            }

            id = R.id.welcomeText;
            TextView welcomeText = rootView.findViewById(id);
            if (welcomeText == null) {
                // welcomeText is the last check; the constructor runs only after all thirteen
                // lookups succeed.
                break missingId;
            }

            // The layout's root must be a CoordinatorLayout, otherwise this cast throws
            // ClassCastException.
            return new DashBoardBinding((CoordinatorLayout) rootView, balanceText, bottomNav,
                    coinLayer, coinText, fabContainer, fragmentContainer, giftButton, musicButton,
                    profileImage, secondaryFab, walletContainer, walletLayer, welcomeText);
        }
        // The message uses the resource name, not the field name. A missing coinLayer is reported
        // as ...:id/layCoin, and a missing giftButton as ...:id/fab.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
