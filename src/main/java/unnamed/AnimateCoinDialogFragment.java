/*
 * Shows a full-screen reward dialog that plays an intro animation, then counts a coin or cash
 * amount up from zero and closes itself. The amount and reward type come in through the
 * two-argument constructor, and onCreate reads them back from the arguments. onViewCreated
 * prepares the counter text, hides the result views and waits for the intro animation to end. That
 * end starts a fade-out, and the end of the fade reveals the views, plays a sound and starts
 * animateCount. Each counter update goes through updateCounterText, which schedules dismissDialog
 * two seconds after the final value is reached, and dismissDialog reports "done" to the listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class AnimateCoinDialogFragment extends AppCompatDialogFragment {

    private CoinDialogBinding binding;
    /**
     * Amount to count up to; stays 0 when the fragment has no arguments.
     */
    private double coins = 0;
    /**
     * Compared case-insensitively with the coin reward type name; any other value, including the
     * empty default, is shown as cash.
     */
    private String rewardType = "";
    /**
     * Receives "done" once the dialog closes; may be null, and it is lost when the fragment is
     * rebuilt.
     */
    private ClickListener listener;

    public AnimateCoinDialogFragment() {}

    private void dismissDialog() {
        // The dismiss runs after a delay, so by then the fragment may be detached or the dialog
        // already closed; in that case nothing happens and the listener is not told.
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the state has
        // been saved.
        if (isAdded() && getDialog() != null && getDialog().isShowing()) {
            dismissAllowingStateLoss();
            if (listener != null) listener.onClick("done");
        }
    }

    private void updateCounterText(TextView textView, double counterResult, ValueAnimator valueAnimator) {
        // Formats the current animated value in the default locale with at most two fraction
        // digits, so 1234.5 shows as "1,234.5" in an English locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        String lCounterResultStr = numberFormat.format(valueAnimator.getAnimatedValue());
        if (isAdded() && binding != null) {
            if (rewardType.equalsIgnoreCase(Server.REWARD_TYPE.coin.name())) {
                textView.setText(String.format(getString(R.string.rank_coins_txt), lCounterResultStr));
            } else {
                textView.setText(String.format(getString(R.string.rank_cash_txt), lCounterResultStr));
            }
            // the animation has reached its final value
            if (valueAnimator.getAnimatedValue().toString().equals(String.valueOf(counterResult))) {
                try {
                    // Keeps the final amount on screen for 2000 ms before closing.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        dismissDialog();
                    }, 2000);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    public void animateCount(double counterResult, double finalValue, final TextView textView) {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(counterResult, finalValue);
        // Interpolates linearly between the two doubles; for 0 to 150 at fraction 0.5 it yields
        // 75.0.
        valueAnimator.setEvaluator((TypeEvaluator<Double>) (fraction, start, end) -> start + ((end - start) * ((double) fraction)));
        // Larger rewards count for longer: 150 takes 3000 ms, while 99 or less takes 1500 ms.
        valueAnimator.setDuration(finalValue > 99 ? 3000 : 1500);
        // Passes finalValue, not the start value, as the target that the dismiss check compares
        // against.
        valueAnimator.addUpdateListener(valueAnimator1 -> updateCounterText(textView, finalValue, valueAnimator1));
        valueAnimator.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        Logger2.info("onCreate()");
        // Without arguments the defaults of 0 and an empty type remain.
        if (getArguments() != null) {
            coins = getArguments().getDouble("coins");
            rewardType = getArguments().getString("reward_type", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CoinDialogBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        Logger2.debug("onDestroyView()");
        // When the app flag is off, the binding is kept after the view is gone, which is why the
        // callbacks below check both isAdded and binding before using it.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
            dialog.getWindow().setLayout(-1, -1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows at most one fraction digit with no grouping, so 10.0 becomes "10" and 2.5 stays
        // "2.5". This text is only the starting value, and the count-up replaces it.
        DecimalFormat formatter = new DecimalFormat("0.#");
        if (rewardType.equalsIgnoreCase(Server.REWARD_TYPE.coin.name())) {
            binding.counterText.setText(String.format(getString(R.string.rank_coins_txt), formatter.format(coins)));
            binding.counterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin_1, 0);
        } else {
            binding.counterText.setText(String.format(getString(R.string.rank_cash_txt), formatter.format(coins)));
            binding.counterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, App.getInstance().getMoneyIconRes(), 0);
        }
        // The result views stay hidden until the intro animation and its fade-out have both
        // finished.
        binding.coinImage.setVisibility(View.GONE);
        binding.counterText.setVisibility(View.GONE);
        binding.subtitleText.setVisibility(View.GONE);
        binding.animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Logger2.info("lWinAni Lottie END");
                // Animation callbacks can arrive after the view is destroyed, so these checks
                // guard every use of binding here and in the fade listener.
                if (isAdded() && binding != null) {
                    Animation anim = AnimationUtils.loadAnimation(AnimateCoinDialogFragment.this.getContext(), R.anim.fade_out);
                    binding.animationView.startAnimation(anim);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            Logger2.info("lWinAni fadeOut START");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (isAdded() && binding != null) {
                                // Swaps the animation view for the result views before the count
                                // starts, so the counter is visible from its first frame.
                                binding.animationView.setVisibility(View.GONE);
                                binding.coinImage.setVisibility(View.VISIBLE);
                                binding.counterText.setVisibility(View.VISIBLE);
                                binding.subtitleText.setVisibility(View.VISIBLE);
                                try {
                                    AppUtils.playSound(getContext(), R.raw.sound_coin_win);
                                    // Counts from 0 up to the reward amount; the dismiss is only
                                    // scheduled from the counter updates that this starts.
                                    animateCount(0, coins, binding.counterText);
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }

        });
    }

    //Listeners
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * The values are kept in the arguments too, so a fragment rebuilt through the no-argument
     * constructor reads them back in onCreate. The listener is not kept.
     */
    public AnimateCoinDialogFragment(double coins, String rewardType) {
        Logger2.info("AnimateCoinDialogFragment():: coins:" + coins + "\treward_type: " + rewardType);
        this.rewardType = rewardType;
        this.coins = coins;
        Bundle args = new Bundle();
        args.putDouble("coins", coins);
        args.putString("reward_type", rewardType);
        setArguments(args);
    }
}
