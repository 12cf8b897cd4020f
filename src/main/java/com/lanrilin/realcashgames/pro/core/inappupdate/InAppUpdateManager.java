/*
 * Asks the store whether a newer build of the app exists and drives the update flow from the
 * answer. The chained setters configure the instance that builder returns, and checkForUpdate is
 * the entry point. Its async result decides between the install snackbar, a new update flow, or
 * resuming one. In FLEXIBLE mode an install-state listener is added on the first check and removed
 * when the install reports INSTALLED, or on ON_DESTROY when the activity is a LifecycleOwner.
 * listenerRegistered is the flag all these paths share, and every outcome and failure goes to the
 * optional handler.
 */
package com.lanrilin.realcashgames.pro.core.inappupdate;

import android.app.Activity;
import android.content.IntentSender;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.RuntimeExecutionException;

import unnamed.Logger2;
import unnamed.UpdateStatus;

/**
 * In-app updates through Play Core, set up fluently from builder(activity, requestCode). A check
 * asks the store for an update of this app and, when one is there and the mode's flow is allowed,
 * starts that flow for a result under requestCode. In FLEXIBLE mode the update is fetched in the
 * background; once it is downloaded a snackbar (snackBarMessage, button snackBarAction) offers to
 * install it. With resumeUpdates, an IMMEDIATE update left half-way is taken up again. The handler
 * hears every status and every error.
 */
public class InAppUpdateManager {

    /**
     * In FLEXIBLE mode this hears the first check's status and then each install-state change,
     * each wrapped in UpdateStatus.
     */
    public interface UpdateListener {
        void onUpdateStatus(UpdateStatus updateStatus);

        /**
         * code is one of the ERROR_ constants; for check and complete failures, error is the cause
         * unwrapped from the task's exception.
         */
        void onUpdateError(int code, Throwable error);
    }

    /** onUpdateError codes: the store could not be asked, the flow not started, the install not begun. */
    private static final int ERROR_CHECK = 1;
    private static final int ERROR_START_FLOW = 2;
    private static final int ERROR_COMPLETE = 3;

    /**
     * Starts the flow for a result, hosts the snackbar's view and, if it is a LifecycleOwner,
     * limits how long the install listener stays registered.
     */
    private final Activity activity;
    private final int requestCode;
    /**
     * Created once in the constructor from the activity; every request of this instance goes
     * through it.
     */
    private final AppUpdateManager appUpdateManager;
    /**
     * Kept in a field because the same object must go to unregisterListener as went to
     * registerListener.
     */
    private final InstallStateUpdatedListener installStateListener = this::onInstallState;
    /**
     * Stops a second checkForUpdate from registering again, and turns a second unregisterListener
     * into a no-op.
     */
    private boolean listenerRegistered = false;

    private boolean resumeUpdates = false;
    /**
     * Read both in checkForUpdate and later in the async result, so set it before checking.
     */
    private Constants.UpdateMode mode = Constants.UpdateMode.FLEXIBLE;
    /**
     * While null, no install snackbar is ever shown.
     */
    private String snackBarMessage;
    /**
     * While null, the snackbar shows without a button, so it cannot start the install.
     */
    private String snackBarAction;
    /**
     * May stay null; every callback checks it before use.
     */
    private UpdateListener handler;

    private InAppUpdateManager(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
        // The install listener lives as long as the activity.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                // Other lifecycle events are ignored.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unregisterListener();
                }
            });
        }
    }

    /**
     * There is no separate build step: the returned manager is the one the chained setters change.
     */
    public static InAppUpdateManager builder(Activity activity, int requestCode) {
        return new InAppUpdateManager(activity, requestCode);
    }

    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        this.resumeUpdates = resumeUpdates;
        return this;
    }

    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        this.mode = mode;
        return this;
    }

    public InAppUpdateManager snackBarMessage(String snackBarMessage) {
        this.snackBarMessage = snackBarMessage;
        return this;
    }

    public InAppUpdateManager snackBarAction(String snackBarAction) {
        this.snackBarAction = snackBarAction;
        return this;
    }

    public InAppUpdateManager handler(UpdateListener handler) {
        this.handler = handler;
        return this;
    }

    /** Asks the store; the answer and what follows from it arrive on the main thread. */
    public void checkForUpdate() {
        // Registering before the info request puts the listener in place before any flow this
        // check can start.
        if (mode == Constants.UpdateMode.FLEXIBLE && !listenerRegistered) {
            appUpdateManager.registerListener(installStateListener);
            listenerRegistered = true;
        }
        // The listener runs on success and on failure alike; on failure getResult throws
        // RuntimeExecutionException, reported as ERROR_CHECK with its cause.
        appUpdateManager.getAppUpdateInfo().addOnCompleteListener(task -> {
            AppUpdateInfo info;
            try {
                info = task.getResult();
            } catch (RuntimeExecutionException e) {
                reportError(ERROR_CHECK, e.getCause());
                return;
            }
            onUpdateInfo(info);
        });
    }

    /** Installs a downloaded FLEXIBLE update; the app restarts into it. */
    public void completeUpdate() {
        // On failure getResult rethrows the task's error, so it is called only to pull out the
        // cause for ERROR_COMPLETE; success reports nothing here.
        appUpdateManager.completeUpdate().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                try {
                    task.getResult();
                } catch (RuntimeExecutionException e) {
                    reportError(ERROR_COMPLETE, e.getCause());
                }
            }
        });
    }

    private void onUpdateInfo(AppUpdateInfo info) {
        Logger2.debug("InAppUpdateManager: availability " + info.updateAvailability() + ", install status " + info.installStatus());
        if (handler != null) {
            // The handler hears the status before any snackbar or flow starts.
            handler.onUpdateStatus(new UpdateStatus(info));
        }
        int type = mode == Constants.UpdateMode.IMMEDIATE ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
        // Branch order matters: a FLEXIBLE download that already finished wins, so FLEXIBLE with
        // installStatus DOWNLOADED and availability UPDATE_AVAILABLE shows the snackbar and starts
        // no new flow.
        if (mode == Constants.UpdateMode.FLEXIBLE && info.installStatus() == InstallStatus.DOWNLOADED) {
            showInstallSnackbar();
        } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(type)) {
            startUpdateFlow(info, type);
        } else if (resumeUpdates && mode == Constants.UpdateMode.IMMEDIATE
                && info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startUpdateFlow(info, type);
        }
    }

    private void startUpdateFlow(AppUpdateInfo info, int type) {
        try {
            // The flow's result comes back to the activity under requestCode; nothing in this
            // class receives it.
            appUpdateManager.startUpdateFlowForResult(info, type, activity, requestCode);
        } catch (IntentSender.SendIntentException e) {
            reportError(ERROR_START_FLOW, e);
        }
    }

    /**
     * DOWNLOADED shows the snackbar, INSTALLED drops the listener, and any other status only
     * reaches the handler.
     */
    private void onInstallState(InstallState state) {
        if (handler != null) {
            handler.onUpdateStatus(new UpdateStatus(state));
        }
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showInstallSnackbar();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            unregisterListener();
        }
    }

    private void showInstallSnackbar() {
        // A finishing activity has no window worth showing in, and without a message there is
        // nothing to show.
        if (snackBarMessage == null || activity.isFinishing()) {
            return;
        }
        // It is anchored to the content view, and LENGTH_INDEFINITE keeps it up until it is
        // dismissed or its button is tapped.
        Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content),
                snackBarMessage, Snackbar.LENGTH_INDEFINITE);
        if (snackBarAction != null) {
            snackbar.setAction(snackBarAction, view -> completeUpdate());
        }
        snackbar.show();
    }

    /**
     * Reached from INSTALLED or from ON_DESTROY; whichever comes second finds the flag false and
     * does nothing.
     */
    private void unregisterListener() {
        if (listenerRegistered) {
            appUpdateManager.unregisterListener(installStateListener);
            listenerRegistered = false;
        }
    }

    /**
     * Logs first, so the error is recorded even with no handler.
     */
    private void reportError(int code, Throwable error) {
        Logger2.debug("InAppUpdateManager: error " + code + ": " + error);
        if (handler != null) {
            handler.onUpdateError(code, error);
        }
    }
}
