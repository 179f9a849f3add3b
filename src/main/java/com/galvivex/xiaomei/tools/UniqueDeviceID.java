/*
 * Reads device identifiers and keeps a hidden marker file on shared external storage that holds
 * Config.device_num. getUniqueId asks the DRM framework for a device property, and androidId reads
 * the secure-settings value. saveFile2Sd writes the marker, and readFile2Sd later compares it with
 * the current Config.device_num, so it can only report a match after some earlier call to
 * saveFile2Sd has written the same value.
 */
package com.galvivex.xiaomei.tools;

import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Environment;
import android.provider.Settings;

import com.galvivex.xiaomei.config.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Arrays;
import java.util.UUID;

public class UniqueDeviceID {

    /**
     * Widevine 设备唯一 ID，不支持时返回空字符串
     **/
    public static String getUniqueId() {
        String serial = "";
        UUID widevineUuid = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
        MediaDrm md = null;
        try {
            md = new MediaDrm(widevineUuid);
            // Arrays.toString produces a bracketed list of signed decimal bytes such as "[12, -5,
            // 7]", not a hex string.
            serial = Arrays.toString(md.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID));
        } catch (UnsupportedSchemeException e) {
            // Only an unsupported scheme is caught here, and in that case the result stays empty.
            serial = "";
        }
        return serial;
    }

    /* 返回 16进制字符串 */
    public static String androidId(Context context) {
       return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) ;
    }

    public static void saveFile2Sd(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // This path and file name must stay identical to the ones in readFile2Sd, or the later
            // comparison will never find the file.
            String filePath = "/sdcard/Android/";

            File file = new File(filePath,".miqusa.txt");

            try {
                FileOutputStream fos = new FileOutputStream(file);
                // FileOutputStream is not in append mode, so each save replaces the previous
                // content, and no newline is written.
                fos.write(Config.device_num.getBytes());// 把 device_num 写入文件
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 1 when the stored value differs from Config.device_num, 2 when it matches, and 3
     * when storage is not mounted, the file is absent or reading fails.
     */
    public static Integer readFile2Sd(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filePath = "/sdcard/Android/";
            File file = new File(filePath, ".miqusa.txt");
            if (!file.exists()) return 3;
            try {
                BufferedReader bufReader = new BufferedReader(new FileReader(file));
                // Only the first line is compared. An empty file yields null here, so equals
                // throws and the catch below returns 3.
                String line = bufReader.readLine();
                bufReader.close();
                if (!line.equals(Config.device_num)){
                    return 1;
                }else {
                    return 2;
                }

            } catch (Exception e) {
                return 3;
            }
        }
        return 3;
    }
}
