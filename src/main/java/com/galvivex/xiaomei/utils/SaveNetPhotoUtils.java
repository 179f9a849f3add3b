/*
 * Writes a bitmap as a PNG into the shared Pictures directory on a new thread, named after the
 * current time in milliseconds, then asks the media scanner to index the file. The caller returns
 * at once and gets no result; a write failure only prints a stack trace and skips the scan.
 */
package com.galvivex.xiaomei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片存进系统相册。
 */
public class SaveNetPhotoUtils {

    /**
     * 在后台线程把 bitmap 存成 PNG 放进 Pictures 目录，再通知媒体库扫描，相册里就能看到。
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The background thread holds the application context, not the caller's context.
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            MediaScannerConnection.scanFile(appContext, new String[]{file.getAbsolutePath()},
                    new String[]{"image/png"}, null);
        }).start();
    }
}
