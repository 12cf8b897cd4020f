/*
 * Shows the user's withdrawal requirements as a list of progress cards with a bottom banner ad. On
 * creation it reuses statistics from a sticky EventBus `UserStageResponse` when that holds a
 * non-empty list; otherwise it fetches them from the server with the user's bearer token under a
 * blocking progress dialog. An inner adapter draws each requirement with a position-based
 * gradient, a percentage bar and a done marker. Tapping a card opens its description in a bottom
 * sheet.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.UserStageResponse;
import com.lanrilin.realcashgames.pro.core.model.UserStatistics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.ApiClient;
import unnamed.AppUtils;
import com.bumptech.glide.Glide;
import unnamed.JsonCallback;
import unnamed.Logger2;
import org.greenrobot.eventbus.EventBus;
import unnamed.WithdrawRuleBottomSheetFragment;
import unnamed.WithdrawTaskBinding;

public class WithdrawTaskActivity extends AppCompatActivity {

    /**
     * Set in `onCreate`, and possibly cleared in `onDestroy`, so the network callbacks check it
     * for null.
     */
    private WithdrawTaskBinding binding;
    /**
     * Created lazily by `showProgress` and reused on later calls.
     */
    private ProgressDialog progressDialog;

    /**
     * A null response, a parse failure or an empty list leaves the list unset; the dialog is still
     * hidden afterwards.
     */
    private void requestForWithdraw() {
        showProgress();
        ApiClient.get(Server.userStatisticsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsJsonObject(new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (!isFinishing() && binding != null && jsonObject != null) {
                                // Parsing is delegated to the app object; its result drives the
                                // list only when it is non-empty.
                                List<UserStatistics> statisticsList = App.getInstance().parseWithdrawTasks(jsonObject);
                                if (statisticsList != null && statisticsList.size() > 0)
                                    setupStatisticsList(statisticsList);
                            }
                        } catch (Throwable thx) {
                            thx.printStackTrace();
                        }
                        // Placed outside the try so the dialog closes even when parsing throws.
                        hideProgress();
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            if (isFinishing() || binding == null)
                                return;
                            // Skipped when the activity is finishing; `onDestroy` then hides the
                            // dialog itself.
                            hideProgress();
                            Logger2.debug("requestForWithdraw Err " + anError.getMessage());
                        } catch (Throwable thx) {
                            thx.printStackTrace();
                        }
                    }
                });
    }

    private void loadBannerAd() {
        try {
            // Hidden until the ad manager reports a loaded banner through the callback, so an
            // empty ad slot never shows.
            binding.adBanner.setVisibility(View.GONE);
            new AdManager().loadBanner5(this, "banner_ads_withdraw", binding.adBanner, () -> {
                        showBanner();
                    }
            );
        } catch (Throwable thx) {
            thx.printStackTrace();
        }
    }

    private void showBanner() {
        if (isFinishing() || binding == null) {
            return;
        }

        binding.adBanner.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Binds each `UserStatistics` into `item_user_statistics`; it is an inner class so clicks can
     * reach the activity's fragment manager.
     */
    public class StatisticsAdapter extends BaseQuickAdapter<UserStatistics, BaseViewHolder> {

        public StatisticsAdapter() {
            super(R.layout.item_user_statistics);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, UserStatistics statistics) {

            // Gradient colors depend only on the adapter position, so the same row index always
            // gets the same colors; the second color also tints the done marker.
            Pair<Integer, Integer> gradientPair = AppUtils.getGradientColors(holder.getAdapterPosition());
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{gradientPair.first, gradientPair.second});

            holder.getView(R.id.cardBg).setBackground(gradientDrawable);

            try {
                Drawable drawable = holder.getView(R.id.imgDone).getBackground();
                DrawableCompat.setTint(drawable, gradientPair.second);
            } catch (Throwable th) {
                th.printStackTrace();
            }


            // The requirement name is used as a format string with the target count, e.g. name
            // `Invite %d friends` and count 5 display `Invite 5 friends`.
            holder.setText(R.id.title, String.format(statistics.getName(), statistics.getCount()));
            ProgressBar progressBar = holder.getView(R.id.progress);
            try {
                progressBar.setMax(100);
                // Percent done is computed with integer division, e.g. 3 of 4 gives 300/4 = 75; a
                // count of 0 throws, and the catch leaves the bar as it was.
                progressBar.setProgress((statistics.getUserTTL() * 100) / statistics.getCount());
            } catch (Throwable thx) {
                thx.printStackTrace();
            }
            holder.setText(R.id.count, String.valueOf(statistics.getUserTTL())
                    .concat("/")
                    .concat(String.valueOf(statistics.getCount())));

            // Reaching or passing the target shows the done marker. Only unfinished rows load the
            // server image, with the app icon as placeholder and error image.
            if (statistics.getUserTTL() >= statistics.getCount()) {
                holder.getView(R.id.imgDone).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.imgDone).setVisibility(View.GONE);

                Glide.with(getContext())
                        .load(AppUtils.resolveServerUrl(statistics.getImage()))
                        .placeholder(R.drawable.ic_app_logo_joystick)
                        .error(R.drawable.ic_app_logo_joystick)
                        .into((ImageView) holder.getView(R.id.img));
            }

            // The listener is set again on each bind, so a recycled row always opens the
            // description of the item it currently shows.
            holder.itemView.setOnClickListener(view -> onDescriptionClick(statistics, view));
        }

        /**
         * A null or empty description does nothing, so a tap on such a row is silently ignored.
         */
        private void onDescriptionClick(UserStatistics statistics, View view) {
            try {
                if (statistics.getDescription() != null && statistics.getDescription().length() > 0) {
                    Logger2.debug("Desc: " + statistics.getDescription());
                    WithdrawRuleBottomSheetFragment bottomSheet = new WithdrawRuleBottomSheetFragment(statistics.getDescription());
                    bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
                }
            } catch (Throwable thx) {
                thx.printStackTrace();
            }
        }

    }

    /**
     * Each call builds a fresh adapter and layout manager, replacing whatever list was shown
     * before.
     */
    private void setupStatisticsList(List<UserStatistics> statisticsList) {
        try {
            StatisticsAdapter adapter = new StatisticsAdapter();
            adapter.addData(statisticsList);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            binding.list.setLayoutManager(layoutManager);
            binding.list.setAdapter(adapter);
        } catch (Throwable thx) {
            thx.printStackTrace();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WithdrawTaskActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The dialog cannot be cancelled by the user, so only `hideProgress` closes it; nothing is
     * shown once the activity is finishing.
     */
    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.progressDialog);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call before any dialog exists or after it is closed, because it checks both null and
     * `isShowing`.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WithdrawTaskBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Withdraw Tasks");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "open");
            FirebaseAnalytics.getInstance(WithdrawTaskActivity.this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Uses a sticky event that is still posted, without a network call; if the lookup
            // throws, the code falls back to a fetch.
            UserStageResponse userStageResponse = EventBus.getDefault().getStickyEvent(UserStageResponse.class);

            if (userStageResponse != null && userStageResponse.getStatisticsList() != null && userStageResponse.getStatisticsList().size() > 0)
                setupStatisticsList(userStageResponse.getStatisticsList());
            else
                requestForWithdraw();
        } catch (Throwable thx) {
            thx.printStackTrace();
            requestForWithdraw();
        }

        binding.btnBack.setOnClickListener(this::onBackClick);
        // Runs after the list setup starts, regardless of whether statistics came from the sticky
        // event or a request.
        loadBannerAd();

    }


    @Override
    public void onDestroy() {
        hideProgress();
        // Hiding the dialog first keeps it from outliving the activity window; the binding is then
        // cleared only when the app enables it.
        if (App.getInstance().isBindingEnabled())
            binding = null;
        super.onDestroy();
    }


}
