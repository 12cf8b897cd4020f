/*
 * Wraps one inflated layout whose root is a CoordinatorLayout and exposes twenty-three references
 * into it: twenty-two child views plus a nested ErrorLayoutBinding. inflate builds the hierarchy
 * and hands its root to bind. bind finds every child by id in a fixed order, wraps the errorView
 * child with ErrorLayoutBinding.bind, and only then calls the private constructor. A lookup that
 * returns null makes bind throw a NullPointerException naming that id, so a returned instance has
 * no null fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.views.roundedimageview.RoundedImageView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for the {@code fragment_how_to_play} layout.
 */
public final class FragmentHowToPlayBinding implements ViewBinding {
    /**
     * Top of the hierarchy, exposed only through getRoot with its CoordinatorLayout type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The public view fields are final and set once by the constructor, which only bind calls,
     * after every lookup has succeeded.
     */
    @NonNull
    public final LinearLayout adWrapper;

    @NonNull
    public final AppCompatButton btnStartQuiz;

    @NonNull
    public final AppCompatButton btnVideo;

    @NonNull
    public final LinearLayout btnWatchAd;

    /**
     * Unlike the other fields this holds a binding, not a view: bind finds the errorView child as
     * a plain View and wraps it, so its inner views are reached through this object.
     */
    @NonNull
    public final ErrorLayoutBinding errorView;

    @NonNull
    public final RoundedImageView imgGameLogo;

    @NonNull
    public final NestedScrollView layContent;

    @NonNull
    public final LinearLayout layFees;

    @NonNull
    public final TextView linkRankBreakup;

    @NonNull
    public final TextView linkRules;

    @NonNull
    public final ProgressBar progressBtn;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final MaterialButton txtBalance;

    @NonNull
    public final TextView txtBtn;

    @NonNull
    public final TextView txtFees;

    @NonNull
    public final TextView txtNoQue;

    @NonNull
    public final TextView txtPlayNote;

    @NonNull
    public final TextView txtQuizReward;

    @NonNull
    public final TextView txtTDetails;

    @NonNull
    public final TextView txtTRules;

    @NonNull
    public final TextView txtTime;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private, so every instance comes from bind; the arguments arrive in the same order as the
     * field declarations.
     */
    private FragmentHowToPlayBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout adWrapper, @NonNull AppCompatButton btnStartQuiz,
            @NonNull AppCompatButton btnVideo, @NonNull LinearLayout btnWatchAd,
            @NonNull ErrorLayoutBinding errorView, @NonNull RoundedImageView imgGameLogo,
            @NonNull NestedScrollView layContent, @NonNull LinearLayout layFees,
            @NonNull TextView linkRankBreakup, @NonNull TextView linkRules,
            @NonNull ProgressBar progressBtn, @NonNull Toolbar toolBar,
            @NonNull TextView toolbarTitle, @NonNull MaterialButton txtBalance,
            @NonNull TextView txtBtn, @NonNull TextView txtFees, @NonNull TextView txtNoQue,
            @NonNull TextView txtPlayNote, @NonNull TextView txtQuizReward,
            @NonNull TextView txtTDetails, @NonNull TextView txtTRules, @NonNull TextView txtTime,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.adWrapper = adWrapper;
        this.btnStartQuiz = btnStartQuiz;
        this.btnVideo = btnVideo;
        this.btnWatchAd = btnWatchAd;
        this.errorView = errorView;
        this.imgGameLogo = imgGameLogo;
        this.layContent = layContent;
        this.layFees = layFees;
        this.linkRankBreakup = linkRankBreakup;
        this.linkRules = linkRules;
        this.progressBtn = progressBtn;
        this.toolBar = toolBar;
        this.toolbarTitle = toolbarTitle;
        this.txtBalance = txtBalance;
        this.txtBtn = txtBtn;
        this.txtFees = txtFees;
        this.txtNoQue = txtNoQue;
        this.txtPlayNote = txtPlayNote;
        this.txtQuizReward = txtQuizReward;
        this.txtTDetails = txtTDetails;
        this.txtTRules = txtTRules;
        this.txtTime = txtTime;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHowToPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent; the overload below then skips addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHowToPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned View as the layout root rather than the parent, so bind
        // receives the right view; parent is used only for layout params, and attaching happens in
        // the next step.
        View root = inflater.inflate(R.layout.fragment_how_to_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHowToPlayBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so that a break can report the one that failed.
        int id;
        // Lookups run in the listed order, and the first null breaks out and skips the return. If
        // both adWrapper and txtTitle were missing, only adWrapper's id would be named.
        missingId: {
            id = R.id.adWrapper;
            LinearLayout adWrapper = rootView.findViewById(id);
            if (adWrapper == null) {
                break missingId;
            }

            id = R.id.btnStartQuiz;
            AppCompatButton btnStartQuiz = rootView.findViewById(id);
            if (btnStartQuiz == null) {
                break missingId;
            }

            id = R.id.btnVideo;
            AppCompatButton btnVideo = rootView.findViewById(id);
            if (btnVideo == null) {
                break missingId;
            }

            id = R.id.btnWatchAd;
            LinearLayout btnWatchAd = rootView.findViewById(id);
            if (btnWatchAd == null) {
                break missingId;
            }

            // Found as a plain View because the next step wraps it instead of storing it directly.
            id = R.id.errorView;
            View errorView = rootView.findViewById(id);
            if (errorView == null) {
                break missingId;
            }
            // Any exception thrown while binding the nested layout is not caught here; it leaves
            // this method directly, not through the missingId path.
            ErrorLayoutBinding binding_errorView = ErrorLayoutBinding.bind(errorView);

            id = R.id.imgGameLogo;
            RoundedImageView imgGameLogo = rootView.findViewById(id);
            if (imgGameLogo == null) {
                break missingId;
            }

            id = R.id.layContent;
            NestedScrollView layContent = rootView.findViewById(id);
            if (layContent == null) {
                break missingId;
            }

            id = R.id.layFees;
            LinearLayout layFees = rootView.findViewById(id);
            if (layFees == null) {
                break missingId;
            }

            id = R.id.linkRankBreakup;
            TextView linkRankBreakup = rootView.findViewById(id);
            if (linkRankBreakup == null) {
                break missingId;
            }

            id = R.id.linkRules;
            TextView linkRules = rootView.findViewById(id);
            if (linkRules == null) {
                break missingId;
            }

            id = R.id.progressBtn;
            ProgressBar progressBtn = rootView.findViewById(id);
            if (progressBtn == null) {
                break missingId;
            }

            id = R.id.toolBar;
            Toolbar toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }

            // The resource entry is toolbar_title while the field is toolbarTitle; renaming the id
            // in the layout means changing this reference, not the field.
            id = R.id.toolbar_title;
            TextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.txtBalance;
            MaterialButton txtBalance = rootView.findViewById(id);
            if (txtBalance == null) {
                break missingId;
            }

            id = R.id.txtBtn;
            TextView txtBtn = rootView.findViewById(id);
            if (txtBtn == null) {
                break missingId;
            }

            id = R.id.txtFees;
            TextView txtFees = rootView.findViewById(id);
            if (txtFees == null) {
                break missingId;
            }

            id = R.id.txtNoQue;
            TextView txtNoQue = rootView.findViewById(id);
            if (txtNoQue == null) {
                break missingId;
            }

            id = R.id.txtPlayNote;
            TextView txtPlayNote = rootView.findViewById(id);
            if (txtPlayNote == null) {
                break missingId;
            }

            id = R.id.txtQuizReward;
            TextView txtQuizReward = rootView.findViewById(id);
            if (txtQuizReward == null) {
                break missingId;
            }

            id = R.id.txtTDetails;
            TextView txtTDetails = rootView.findViewById(id);
            if (txtTDetails == null) {
                break missingId;
            }

            id = R.id.txtTRules;
            TextView txtTRules = rootView.findViewById(id);
            if (txtTRules == null) {
                break missingId;
            }

            id = R.id.txtTime;
            TextView txtTime = rootView.findViewById(id);
            if (txtTime == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast requires the root passed in to be a CoordinatorLayout; any other type fails
            // with a ClassCastException even when every child was found.
            return new FragmentHowToPlayBinding((CoordinatorLayout) rootView, adWrapper,
                    btnStartQuiz, btnVideo, btnWatchAd, binding_errorView, imgGameLogo, layContent,
                    layFees, linkRankBreakup, linkRules, progressBtn, toolBar, toolbarTitle,
                    txtBalance, txtBtn, txtFees, txtNoQue, txtPlayNote, txtQuizReward, txtTDetails,
                    txtTRules, txtTime, txtTitle);
        }
        // getResourceName maps the saved numeric id to its package:type/entry name, so the message
        // names the missing view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
