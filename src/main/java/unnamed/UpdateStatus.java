package unnamed;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Where an in-app update stands, as InAppUpdateManager reports it: the install status from the
 * store's answer to a check, or from a later change of the install state.
 */
public class UpdateStatus {

    private final int installStatus;

    /** The answer to a check, with the install status the store gave with it. */
    public UpdateStatus(AppUpdateInfo appUpdateInfo) {
        this.installStatus = appUpdateInfo.installStatus();
    }

    /** A change of the install state of an update being fetched. */
    public UpdateStatus(InstallState installState) {
        this.installStatus = installState.installStatus();
    }

    /** The update is fetched and waits for completeUpdate() to be installed. */
    public boolean isDownloaded() {
        return installStatus == InstallStatus.DOWNLOADED;
    }
}
