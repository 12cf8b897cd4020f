/*
 * Binds the card_tournament layout to typed fields so code can reach its nineteen child views
 * without repeated lookups. inflate loads the layout without attaching it, optionally adds it to a
 * parent, and passes the result to bind. bind finds each child by ID in a fixed order and calls
 * the private constructor only when every lookup succeeds; the constructor stores the children
 * together with the root. The root must be a LinearLayout and each child must have the class it is
 * cast to, or a ClassCastException is thrown instead of the missing-view error. Instances hold
 * only final references and do no work after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.views.roundedimageview.RoundedImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding for the card_tournament layout.
 */
public final class TournamentCardBinding implements ViewBinding {
    /**
     * Filled from the view with ID btnJoinNow, the first ID bind checks.
     */
    @NonNull
    public final AppCompatButton joinNowButton;
    /**
     * The view passed to bind, cast to LinearLayout and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView cancelView;
    @NonNull
    public final TextView entryFeesView;
    /**
     * The three rank images come from imgRank1, imgRank2 and imgRank3 in that order, so rankImage1
     * matches imgRank1, and so on.
     */
    @NonNull
    public final RoundedImageView rankImage1;
    @NonNull
    public final RoundedImageView rankImage2;
    @NonNull
    public final RoundedImageView rankImage3;
    /**
     * Filled from the view with ID l1.
     */
    @NonNull
    public final LinearLayout innerLayout;
    @NonNull
    public final LinearLayout autoStartLayout;
    /**
     * Filled from ID layParent and cast to RelativeLayout, unlike the other layouts here; changing
     * its type in the XML means changing both this field and the cast in bind.
     */
    @NonNull
    public final RelativeLayout parentLayout;
    @NonNull
    public final LinearLayout rankersLayout;
    @NonNull
    public final ImageView logoView;
    @NonNull
    public final TextView playersView;
    @NonNull
    public final TextView timeView;
    /**
     * Filled from ID title and typed as MaterialTextView rather than TextView, so the XML element
     * must be a MaterialTextView or a subclass of it.
     */
    @NonNull
    public final MaterialTextView titleView;
    @NonNull
    public final ImageView tournamentCounterImage;
    /**
     * Filled from ID txtCounter; kept apart from tournamentCounterText, which comes from
     * txtTournamentCounter.
     */
    @NonNull
    public final TextView counterText;
    @NonNull
    public final TextView howToPlayText;
    @NonNull
    public final TextView tournamentCounterText;
    /**
     * Filled from ID txtTournamentStatus, the last ID bind checks before building the binding.
     */
    @NonNull
    public final TextView tournamentStatusText;

    /**
     * Each lookup is nested inside the previous null check, so checking stops at the first missing
     * view and later IDs are never looked up.
     */
    @NonNull
    public static TournamentCardBinding bind(@NonNull View view) {
        // missingId always holds the ID about to be looked up. If imgRank2 and logo were both
        // absent, checking stops at imgRank2, and only that ID appears in the message.
        int missingId = R.id.btnJoinNow;
        AppCompatButton btnJoinNow = (AppCompatButton) view.findViewById(R.id.btnJoinNow);
        if (btnJoinNow != null) {
            missingId = R.id.cancel;
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            if (cancel != null) {
                missingId = R.id.entryFees;
                TextView entryFees = (TextView) view.findViewById(R.id.entryFees);
                if (entryFees != null) {
                    missingId = R.id.imgRank1;
                    // A view with this ID that is not a RoundedImageView fails here with
                    // ClassCastException, not with the missing-view message below.
                    RoundedImageView imgRank1 = (RoundedImageView) view.findViewById(R.id.imgRank1);
                    if (imgRank1 != null) {
                        missingId = R.id.imgRank2;
                        RoundedImageView imgRank2 = (RoundedImageView) view.findViewById(R.id.imgRank2);
                        if (imgRank2 != null) {
                            missingId = R.id.imgRank3;
                            RoundedImageView imgRank3 = (RoundedImageView) view.findViewById(R.id.imgRank3);
                            if (imgRank3 != null) {
                                missingId = R.id.l1;
                                LinearLayout l1 = (LinearLayout) view.findViewById(R.id.l1);
                                if (l1 != null) {
                                    missingId = R.id.layAutoStart;
                                    LinearLayout layAutoStart = (LinearLayout) view.findViewById(R.id.layAutoStart);
                                    if (layAutoStart != null) {
                                        missingId = R.id.layParent;
                                        RelativeLayout layParent = (RelativeLayout) view.findViewById(R.id.layParent);
                                        if (layParent != null) {
                                            missingId = R.id.llRankers;
                                            LinearLayout llRankers = (LinearLayout) view.findViewById(R.id.llRankers);
                                            if (llRankers != null) {
                                                missingId = R.id.logo;
                                                ImageView logo = (ImageView) view.findViewById(R.id.logo);
                                                if (logo != null) {
                                                    missingId = R.id.players;
                                                    TextView players = (TextView) view.findViewById(R.id.players);
                                                    if (players != null) {
                                                        missingId = R.id.time;
                                                        TextView time = (TextView) view.findViewById(R.id.time);
                                                        if (time != null) {
                                                            missingId = R.id.title;
                                                            MaterialTextView title = (MaterialTextView) view.findViewById(R.id.title);
                                                            if (title != null) {
                                                                missingId = R.id.tournamentCounterImg;
                                                                ImageView tournamentCounterImg = (ImageView) view.findViewById(R.id.tournamentCounterImg);
                                                                if (tournamentCounterImg != null) {
                                                                    missingId = R.id.txtCounter;
                                                                    TextView txtCounter = (TextView) view.findViewById(R.id.txtCounter);
                                                                    if (txtCounter != null) {
                                                                        missingId = R.id.txtHowToPlay;
                                                                        TextView txtHowToPlay = (TextView) view.findViewById(R.id.txtHowToPlay);
                                                                        if (txtHowToPlay != null) {
                                                                            missingId = R.id.txtTournamentCounter;
                                                                            TextView txtTournamentCounter = (TextView) view.findViewById(R.id.txtTournamentCounter);
                                                                            if (txtTournamentCounter != null) {
                                                                                missingId = R.id.txtTournamentStatus;
                                                                                TextView txtTournamentStatus = (TextView) view.findViewById(R.id.txtTournamentStatus);
                                                                                if (txtTournamentStatus != null) {
                                                                                    // The arguments are positional and many share the
                                                                                    // TextView type, so swapping two still compiles but
                                                                                    // binds the wrong views; this order must match the
                                                                                    // constructor's parameters.
                                                                                    return new TournamentCardBinding((LinearLayout) view, btnJoinNow, cancel, entryFees, imgRank1, imgRank2, imgRank3, l1, layAutoStart, layParent, llRankers, logo, players, time, title, tournamentCounterImg, txtCounter, txtHowToPlay, txtTournamentCounter, txtTournamentStatus);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName converts the stored numeric ID
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static TournamentCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so no parent layout params are applied and the view is not attached.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // Returns LinearLayout rather than View, so callers get the root's concrete type without a
        // cast.
        return this.rootView;
    }
    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private TournamentCardBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton joinNowButton, @NonNull TextView cancelView, @NonNull TextView entryFeesView, @NonNull RoundedImageView rankImage1, @NonNull RoundedImageView rankImage2, @NonNull RoundedImageView rankImage3, @NonNull LinearLayout innerLayout, @NonNull LinearLayout autoStartLayout, @NonNull RelativeLayout parentLayout, @NonNull LinearLayout rankersLayout, @NonNull ImageView logoView, @NonNull TextView playersView, @NonNull TextView timeView, @NonNull MaterialTextView titleView, @NonNull ImageView tournamentCounterImage, @NonNull TextView counterText, @NonNull TextView howToPlayText, @NonNull TextView tournamentCounterText, @NonNull TextView tournamentStatusText) {
        this.rootView = rootView;
        this.joinNowButton = joinNowButton;
        this.cancelView = cancelView;
        this.entryFeesView = entryFeesView;
        this.rankImage1 = rankImage1;
        this.rankImage2 = rankImage2;
        this.rankImage3 = rankImage3;
        this.innerLayout = innerLayout;
        this.autoStartLayout = autoStartLayout;
        this.parentLayout = parentLayout;
        this.rankersLayout = rankersLayout;
        this.logoView = logoView;
        this.playersView = playersView;
        this.timeView = timeView;
        this.titleView = titleView;
        this.tournamentCounterImage = tournamentCounterImage;
        this.counterText = counterText;
        this.howToPlayText = howToPlayText;
        this.tournamentCounterText = tournamentCounterText;
        this.tournamentStatusText = tournamentStatusText;
    }

    @NonNull
    public static TournamentCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true, then adds the view
        // itself; in that case viewGroup must be non-null or addView throws a
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.card_tournament, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView call, so a missing child throws only after the card has
        // already been added to viewGroup.
        return bind(inflate);
    }
}
