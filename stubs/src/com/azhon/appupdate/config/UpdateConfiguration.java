// Stand-in for AppUpdate 3.x: options of the update download.
package com.azhon.appupdate.config;

/**
 * Only enableLog and jumpInstallPage change what this stand-in does (see DownloadManager); it
 * shows no dialog and no notification, so the other options are kept but unused.
 */
public class UpdateConfiguration {

    private boolean enableLog = true;
    private boolean jumpInstallPage = true;
    private int dialogButtonTextColor = -1;
    private boolean showNotification = true;
    private boolean showBgdToast = true;
    private boolean forcedUpgrade = false;

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    /** Whether an APK already downloaded under the same name is installed without downloading again. */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        // AppUpdate opens the installer after a download when this is set; this stub always does,
        // and uses the flag only to reuse an earlier file.
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int color) {
        this.dialogButtonTextColor = color;
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }
}
