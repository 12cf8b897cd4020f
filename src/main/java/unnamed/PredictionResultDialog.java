/*
 * Non-cancelable dialog fragment that shows the outcome of one user prediction read from its
 * arguments, and tries to show an interstitial ad when closed. onViewCreated fills in the
 * question, the answers and the reward text, wires the close button, then starts loading ads
 * through AdManager with this fragment as the callback. The ready callbacks store a MoPub or
 * Facebook interstitial or a Unity placement id. showInterstitial checks them in that order when
 * the user closes the dialog, then the dialog dismisses with state loss allowed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.sports.UserPrediction;
import com.facebook.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.UnityAds;

public class PredictionResultDialog extends DialogFragment implements AdManager.InterstitialCallback {

    /**
     * Set in onAttach from the attaching context, and used to resolve the wrong-answer color.
     */
    private Activity activity;
    private MoPubInterstitial mopubInterstitial;
    private InterstitialAd fbInterstitial;
    private AdManager adManager;
    /**
     * Unity placement id supplied by onUnityInterstitialReady. While it is null or empty, the
     * Unity branch of showInterstitial is skipped.
     */
    private String placementId;
    private DialogPredictionResultBinding binding;

    public PredictionResultDialog() {
        // Required empty public constructor
    }

    /**
     * Creates a new AdManager and requests the interstitial for the dialog-close placement. Any
     * throwable is caught and printed, so ad setup failures do not propagate out of onViewCreated.
     */
    private void loadInterstitial() {
        try {
            adManager = new AdManager();
            adManager.loadInterstitial(getActivity(), "int_win_loss_dialog_close", this, false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Starts an ad if one is ready, then dismisses without waiting for it.
     * dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
     */
    private void onCloseClicked(View view) {
        showInterstitial();
        dismissAllowingStateLoss();
    }

    /**
     * Stores the prediction as a Serializable under "userPrediction", the same key onViewCreated
     * reads back. Arguments are kept when the fragment is recreated.
     */
    public static PredictionResultDialog newInstance(UserPrediction option) {
        PredictionResultDialog fragment = new PredictionResultDialog();
        Bundle args = new Bundle();
        args.putSerializable("userPrediction", option);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * MoPub is tried first, then Facebook (only if loaded and not invalidated), then Unity by
     * placement state. When none is ready, it calls onInterstitialDismissed2 directly, as if an ad
     * had closed.
     */
    private void showInterstitial() {
        if (mopubInterstitial != null && mopubInterstitial.isReady()) {
            mopubInterstitial.show();
        } else {
            if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                fbInterstitial.show();
            } else {
                if (placementId != null && placementId.length() > 0 && UnityAds.getPlacementState(placementId) == UnityAds.PlacementState.READY) {
                    adManager.showUnityInterstitial(this.getActivity(), placementId, this);
                } else {
                    onInterstitialDismissed2();
                }
            }
        }
    }

    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial mpIntAd) {
        mopubInterstitial = mpIntAd;
    }

    @Override
    public void onFacebookInterstitialReady(InterstitialAd fbIntAd) {
        fbInterstitial = fbIntAd;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity)context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // hide to default title for Dialog
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Back presses and outside taps cannot dismiss the dialog, so the close button is the only
        // path through onCloseClicked.
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. onStart later sizes the window to full width and wrapped
        // height.
        binding = DialogPredictionResultBinding.inflate(inflater);
        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null)
        {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //make transparent background for rounded corner to display on the edges
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            try {
                UserPrediction userPrediction = (UserPrediction) bundle.getSerializable("userPrediction");
                if(userPrediction != null){
                    // The reward text is hidden when App reports coins are not shown, but the
                    // branches below still set its content.
                    binding.rewardText.setVisibility(App.getInstance().isCoinShow() ? View.VISIBLE: View.GONE);
                    binding.questionText.setText("Q. " + userPrediction.getMatchQuestion().getQ());

                    // Win or loss is decided only when both the user's answer and the question's
                    // answer are non-empty. Otherwise the else branch shows only the user's answer
                    // and the coins spent.
                    if(userPrediction.getAnswer() != null && userPrediction.getAnswer().length() > 0 && userPrediction.getMatchQuestion().getAnswer() != null && userPrediction.getMatchQuestion().getAnswer().length() > 0) {
                        // Compare answer with matchquestion
                        if (userPrediction.getAnswer().equals(userPrediction.getMatchQuestion().getAnswer())) {

                            // Win: only the user's answer row is shown, with the reward beside it.
                            binding.correctAnswerLayout.setVisibility(View.GONE);
                            binding.userAnswerLayout.setVisibility(View.VISIBLE);

                            binding.userAnswerText.setText(userPrediction.getAnswer());
                            // A null type counts as a coin reward. Any other type shows the money
                            // icon, with the reward when App.isIndianUser() is true and
                            // rewardOther otherwise.
                            if (userPrediction.getMatchQuestion().getType() == null || userPrediction.getMatchQuestion().getType().equals("coin")) {
                                binding.rewardText.setText(String.valueOf(userPrediction.getMatchQuestion().getReward()));
                                binding.rewardText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.coin, 0);
                            } else {
                                binding.rewardText.setText(String.valueOf(App.getInstance().isIndianUser() ? userPrediction.getMatchQuestion().getReward() : userPrediction.getMatchQuestion().getRewardOther()));
                                binding.rewardText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.money_rs, 0);
                            }
                        } else {
                            // Loss: both rows are shown, and the user's answer is colored
                            // textWrong next to the correct answer.
                            binding.correctAnswerLayout.setVisibility(View.VISIBLE);
                            binding.userAnswerLayout.setVisibility(View.VISIBLE);

                            binding.userAnswerText.setText(userPrediction.getAnswer());
                            binding.userAnswerText.setTextColor(ContextCompat.getColor(activity, R.color.textWrong));
                            binding.correctAnswerText.setText(userPrediction.getMatchQuestion().getAnswer());

                            // A positive coin cost fills pred_coin_loss with the amount and a coin
                            // icon. Zero or less shows pred_coin_free with no icon.
                            if(userPrediction.getMatchQuestion().getCoin() > 0){
                                binding.rewardText.setText(String.format(getString(R.string.pred_coin_loss),userPrediction.getMatchQuestion().getCoin().toString()));
                                binding.rewardText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.coin, 0);
                            }
                            else{
                                binding.rewardText.setText(getString(R.string.pred_coin_free));
                                binding.rewardText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        }
                    }
                    else{
                        // No answer to compare against
                        binding.correctAnswerLayout.setVisibility(View.GONE);
                        binding.userAnswerLayout.setVisibility(View.VISIBLE);
                        binding.userAnswerText.setText(userPrediction.getAnswer());

                        // Same coin rule as the loss branch, but using pred_coin_spent for a
                        // positive cost.
                        if(userPrediction.getMatchQuestion().getCoin() > 0){
                            binding.rewardText.setText(String.format(getString(R.string.pred_coin_spent),userPrediction.getMatchQuestion().getCoin().toString()));
                            binding.rewardText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.coin, 0);
                        }
                        else{
                            binding.rewardText.setText(getString(R.string.pred_coin_free));
                            binding.rewardText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                }
            }
            catch (Throwable th){
                // Any failure while filling views, such as an argument of the wrong type, is
                // printed. The views keep whatever was set before the failure.
                th.printStackTrace();
            }
        }
        // The close listener and ad loading are set up even when the arguments were missing or
        // failed.
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        loadInterstitial();
    }

    @Override
    public void onInterstitialShown2() {

    }

    @Override
    public void onInterstitialDismissed2() {
        try {
            // Reached both after an ad closes and when no ad was ready; it only logs.
            Logger2.debug("performAction()");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onUnityInterstitialReady(String placementId) {
        // Kept for showInterstitial, which rechecks the placement state before showing.
        this.placementId = placementId;
    }
}
