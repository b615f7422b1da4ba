// Stand-in for Play Core in-app updates (stubs/, see README): no app store here.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

/** The store answers that no update is available, unless a test's own call to setStoreAnswer says otherwise. */
public class AppUpdateManager {
    /**
     * Kept across tests until set again; the real manager asks the store each time.
     */
    private static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private static int installStatus = InstallStatus.UNKNOWN;

    /** For tests only. */
    public static void setStoreAnswer(int availability, int status) {
        updateAvailability = availability;
        installStatus = status;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(updateAvailability, installStatus));
    }

    /** Opens the app's store page for result, where the store would show its update screen. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }

    /** Installs the downloaded update: the store then has none to offer. */
    public Task<Void> completeUpdate() {
        setStoreAnswer(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.INSTALLED);
        return new Task<>(null);
    }
}
