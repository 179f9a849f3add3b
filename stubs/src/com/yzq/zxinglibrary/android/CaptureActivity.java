// Stand-in for the yzq zxing scanner's CaptureActivity: returns the text of getExternalFilesDir(null)/scan.txt as the scan.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The camera is a device this build has no stand-in for. The "scanned" text is the content of
 * the file scan.txt in the app's external files dir ({@code getExternalFilesDir(null)}, e.g.
 * /sdcard/Android/data/&lt;package&gt;/files/scan.txt), read as UTF-8 with surrounding
 * whitespace trimmed. With text, the result is RESULT_OK with the text in the "codedContent"
 * extra; with no file, an unreadable or an empty one, the result is RESULT_CANCELED. The file is
 * left in place.
 */
public class CaptureActivity extends Activity {

    public static final String CODED_CONTENT = "codedContent";
    public static final String SCAN_FILE = "scan.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = readScanFile();
        if (text == null || text.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, text));
        }
        // The activity finishes at once without any screen, whereas the library's CaptureActivity
        // shows the camera preview until a code is read or the user backs out.
        finish();
    }

    private String readScanFile() {
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        File file = new File(dir, SCAN_FILE);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Trimmed here, whereas a real scan returns the decoded text exactly as read.
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            Log.e("CaptureActivity", "cannot read " + file, e);
            return null;
        }
    }
}
