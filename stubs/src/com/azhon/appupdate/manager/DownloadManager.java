// Stand-in for AppUpdate 3.x: downloads a new APK into the app's cache and opens the installer.
package com.azhon.appupdate.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * download() fetches apkUrl into {@code getExternalCacheDir()/apkName} on a worker thread (via a
 * ".part" file renamed when complete), then starts the package installer with a content uri of
 * the FileProvider whose authority is the package name + ".fileprovider". Nothing is downloaded
 * when apkVersionCode is not above the installed version code (a toast says so when
 * showNewerToast). No dialog or notification is shown: the icon, version name, description and
 * most configuration options are kept but unused.
 */
public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static DownloadManager instance;

    private Context context;
    private String apkName = "update.apk";
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private int apkVersionCode = Integer.MAX_VALUE;
    private String apkVersionName;
    private String apkDescription;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private boolean downloading;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration == null ? new UpdateConfiguration() : configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void download() {
        // Only the url is checked here; AppUpdate also refuses an empty apkName, a name not ending
        // in .apk and an unset small icon.
        if (apkUrl == null || apkUrl.isEmpty()) {
            log("no apk url");
            return;
        }
        if (apkVersionCode <= installedVersionCode()) {
            if (showNewerToast) {
                Toast.makeText(context, "Already the latest version", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            log("external cache dir unavailable");
            return;
        }
        final File apk = new File(dir, apkName);
        if (configuration.isJumpInstallPage() && apk.isFile() && apk.length() > 0) {
            install(apk);
            return;
        }
        if (downloading) {
            return;
        }
        downloading = true;
        final String url = apkUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = fetch(url, apk);
                downloading = false;
                if (ok) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            install(apk);
                        }
                    });
                }
            }
        }, "AppUpdate").start();
    }

    private boolean fetch(String url, File apk) {
        File part = new File(apk.getPath() + ".part");
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    log("download failed: HTTP " + response.code());
                    return false;
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                response.close();
            }
            if (!part.renameTo(apk)) {
                log("cannot rename " + part);
                return false;
            }
            log("downloaded " + apk);
            return true;
        } catch (IOException | RuntimeException e) {
            log("download failed: " + e);
            part.delete();
            return false;
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            } catch (IllegalArgumentException e) {
                log("FileProvider does not cover " + apk + ": " + e);
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log("no installer: " + e);
        }
    }

    @SuppressWarnings("deprecation")
    private int installedVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void log(String message) {
        if (configuration.isEnableLog()) {
            Log.e(TAG, message);
        }
    }
}
