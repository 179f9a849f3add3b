/*
 * Downloads an APK through the system DownloadManager into the app's external cache directory and
 * records the outcome against an ad id. downloadAPK enqueues the request and registers a
 * completion receiver. checkStatus then looks up the stored downloadId, saves an UploadAdInfoModel
 * on success or failure, and unregisters the receiver. The static installN and installDownN
 * methods launch the package installer for a given file path, using a content URI or a file URI
 * respectively.
 */
package com.galvivex.xiaomei.tools.ads;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.galvivex.xiaomei.model.UploadAdInfoModel;

import java.io.File;

public class DownloadUtils {
    private Context mContext;
    File file;
    String name = "1112.apk";
    /**
     * Set by downloadAPK and passed to UploadAdInfoModel when the download finishes.
     */
    int id;
    private DownloadManager downloadManager;
    /**
     * Returned by enqueue; checkStatus filters its query on this id, so a receiver instance tracks
     * one download at a time.
     */
    private long downloadId;

    public DownloadUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The name parameter shadows the field, so the file is saved under the argument while the
     * field keeps its initial value.
     */
    public void downloadAPK(String url, String name, int id) {
        this.id = id;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setTitle("新版本Apk");
        request.setDescription("Apk Downloading");
        request.setVisibleInDownloadsUi(true);

        // 保存到外部缓存目录
        request.setDestinationUri(Uri.fromFile(new File(mContext.getExternalCacheDir().getPath() + "/" + name)));

        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);

        //设置监听下载完成后的操作
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                checkStatus(id);
        }
    };

    private void checkStatus(int id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // If no row matches downloadId, nothing is recorded and the receiver stays registered.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // The success and failure records differ only in the last argument: 1 for
                    // success and 0 for failure.
                    new UploadAdInfoModel(id,0,0,0,0,1).save();
                    // this download is over, so its completion listener goes
                    mContext.unregisterReceiver(receiver);
                    break;
                case DownloadManager.STATUS_FAILED: {
                    new UploadAdInfoModel(id,0,0,0,0,0).save();
                    mContext.unregisterReceiver(receiver);
                    break;
                }
            }
        }
        c.close();
    }
    
    
    // 下载完成，安装
    
    private void installAPK(){
        // getUriForDownloadedFile returns null when the download is not complete, and in that case
        // nothing is launched.
        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
        if (uri != null){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri,"application/vnd.android.package-archive");
            mContext.startActivity(intent);
            mContext.unregisterReceiver(receiver);
        }
    }
    

    public static void installN(Context context, String url) {
        String filePath = Uri.parse(url).getPath();
        File file = new File(filePath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must equal the package name plus ".fileprovider", matching a FileProvider
        // declared by the app, or getUriForFile throws.
        Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // setFlags clears any earlier flags, so the read grant is set first and NEW_TASK is added
        // after it.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void installDownN(Context context, String url) {
        String filePath = Uri.parse(url).getPath();
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Passes a plain file URI rather than a FileProvider content URI, unlike installN.
        Uri apkUri = Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public String getApkDownPath(Context context) {
        // The returned path ends with "/myApk/", so callers append only a file name.
        return context.getExternalCacheDir().getPath() + "/myApk/";
    }

}
