/*
 * Part of the stand-in for Play Core's in-app updates (not served here): the update manager. The
 * store's version of the app is taken from a Java system property:
 *   rcg.store.versionCode  the version code the store publishes (unset: none)
 * An update is available when it is above the installed app's version code. A flow for it starts
 * UpdateFlowActivity for a result; nothing is downloaded, so no install state changes and there is
 * nothing to install.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

final class StoreAppUpdateManager implements AppUpdateManager {

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    private final long installedVersionCode;

    StoreAppUpdateManager(Context context) {
        try {
            installedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        String storeVersionCode = System.getProperty("rcg.store.versionCode");
        boolean available = storeVersionCode != null && Long.parseLong(storeVersionCode.trim()) > installedVersionCode;
        return Tasks.forResult(new AppUpdateInfo(available ? UpdateAvailability.UPDATE_AVAILABLE
                : UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
    }

    @Override
    public synchronized void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        activity.startActivityForResult(new Intent(activity, UpdateFlowActivity.class), requestCode);
        return true;
    }

    @Override
    public Task<Void> completeUpdate() {
        return Tasks.forException(new IllegalStateException("No downloaded update to install"));
    }
}
