/*
 * Decides when to ask the user for a Play Store rating and then asks. The install time, launch
 * count and last prompt time are kept in PreferenceStore. Callers write them through the save
 * methods, and shouldShowRate reads them back against three thresholds. When the check passes,
 * maybeShowRate schedules requestReview on the main thread. That call asks the Play review API for
 * a flow and launches it on success, or shows a custom dialog on failure; both paths store the
 * current time as the last prompt.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanrilin.realcashgames.pro.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.play.core.tasks.Task;

import java.util.Date;

public class AppRateManager {

    private final String tag = "AppReviewManager";

    private final PreferenceStore prefs;

    /**
     * Thresholds used by shouldShowRate: at least 10 saved launches, an install time at least 10
     * days old, and at least 1 day since the last stored prompt.
     */
    private final int launchTimesThreshold = 10;
    private final int installDaysThreshold = 10;
    private final int remindDaysInterval = 1;

    private final boolean debugMode;


    public AppRateManager(Context context) {
        debugMode = false;
        prefs = new PreferenceStore(context);
    }

    private static boolean isDaysPassed(
            long date,
            int daysCount
    ) {
        Date today = new Date();
        long diff = today.getTime() - date;
        // One day gives 86,400,000 ms and 10 days give 864,000,000 ms. diff is how long ago date
        // was, so a stored date of 0 passes for any realistic day count.
        long daysPassed = daysCount * 24 * 60 * 60 * 1000L;
        return diff >= daysPassed;
    }

    //was the app installed at least installDaysThreshold days ago?
    private boolean isInstallDateOld() {
        return isDaysPassed(getInstallDate2(), installDaysThreshold);
    }

    //check user use app at least 10 times
    private boolean hasEnoughLaunches() {
        return getLaunchTimes2() >= launchTimesThreshold;
    }

    private boolean isRemindIntervalPassed() {
        //dialog will show again after 1 day from previous showing
        return isDaysPassed(getRemindInterval2(), remindDaysInterval);
    }

    /**
     * The prompt time is stored whether or not the flow task succeeded, which restarts the one-day
     * interval.
     */
    private void onReviewFlowDone(Task lTask) {
        Logger2.info("initInAppReview flow: " + lTask.isSuccessful());
        saveRemindInterval();
    }

    /**
     * Callback for requestReviewFlow. On success it waits for the launched flow to complete before
     * saving the prompt time. Any throwable is only printed, so a throw before saveRemindInterval
     * leaves the stored prompt time unchanged.
     */
    private void onReviewRequestComplete(ReviewManager manager, Activity activity, Task<ReviewInfo> task) {
        Logger2.info("initInAppReview onComplete(): " + task.isSuccessful());
        try {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(lTask -> onReviewFlowDone(lTask));
            } else {
                //review request failed: fall back to the own rate dialog
                showRateDialog(activity);
                // This runs right after show() returns, not when the dialog closes.
                saveRemindInterval();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showReviewDialogNow(Activity activity) {
        //always requested in test mode
        requestReview(activity, true);
    }

    /**
     * Only the positive button acts: it passes the context to AppUtils.openPlayStore. The other
     * buttons and the dismiss listener just let the dialog close, and a throw while building or
     * showing is printed instead of propagated.
     */
    public static void showRateDialog(Context context) {
        try {
            new MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.rate_app_title)
                    .setMessage(R.string.rate_app_message)
                    .setPositiveButton(R.string.rate_btn_pos, (dialog, which) -> {
                        AppUtils.openPlayStore(context);
                    })
                    .setNegativeButton(R.string.rate_btn_neg, (dialog, which) -> {
                    })
                    .setNeutralButton(R.string.rate_btn_nut, (dialog, which) -> {
                    }).setOnDismissListener(dialog -> {
                    })
                    .show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter logs its read, so a shouldShowRate call logs between one and three lines.
     */
    public long getInstallDate2() {
        long data = prefs.getLong("rate_install_date");
        Logger2.debug("getInstallDate() " + data);
        return data;
    }

    public int getLaunchTimes2() {
        int data = prefs.getInt("rate_launch_times");
        Logger2.debug("getLaunchTimes() " + data);
        return data;
    }

    public long getRemindInterval2() {
        long data = prefs.getLong("rate_remind_interval");
        Logger2.debug("getRemindInterval() " + data);
        return data;
    }

    public void requestReview(Activity activity, boolean demoMode) {
        Logger2.info("initInAppReview() " + demoMode);

        // demoMode picks the Play Core testing FakeReviewManager instead of the real manager from
        // ReviewManagerFactory; both go through the same callbacks.
        ReviewManager reviewManager = demoMode ? new FakeReviewManager(activity) : ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> onReviewRequestComplete(reviewManager, activity, task));
    }

    /**
     * A stored install date of 0 counts as never saved, so saveInstallDate must run once before
     * this returns false.
     */
    public boolean isFirstLaunch() {
        return prefs.getLong("rate_install_date") == 0;
    }

    public void saveInstallDate() {
        prefs.putLong("rate_install_date", new Date().getTime());
    }

    public void saveLaunchTimes(int launchesCount) {
        prefs.putInt("rate_launch_times", launchesCount);
    }

    public void saveRemindInterval() {
        // The key holds a timestamp of the last prompt, not a length; isRemindIntervalPassed
        // measures from it.
        prefs.remove("rate_remind_interval");
        prefs.putLong("rate_remind_interval", new Date().getTime());
    }

    public boolean shouldShowRate() {
        // The checks short-circuit in the order written, so with fewer than 10 launches the two
        // date keys are never read.
        return hasEnoughLaunches() && isInstallDateOld() && isRemindIntervalPassed();
    }

    public void scheduleRateDialog(Activity activity, boolean demoMode) {
        if (!activity.isFinishing()) {
            Handler handler = new Handler(Looper.getMainLooper());
            // isFinishing is checked only when posting; the review request runs 5000 ms later on
            // the main looper.
            handler.postDelayed(() -> requestReview(activity, demoMode), 5000);
        }
    }

    /**
     * Returns whether the conditions held, not whether anything appeared; the request happens
     * later and may still fall back to the dialog.
     */
    public boolean maybeShowRate(Activity activity, boolean demoMode) {
        boolean shouldShowRate = shouldShowRate();
        if (shouldShowRate) {
            scheduleRateDialog(activity, demoMode);
        }
        return shouldShowRate;
    }
}
