/*
 * Shows an image whose address arrives in the "scan" intent extra, loaded into an ImageView with
 * Glide, and lets the user save it to a "picture" folder on external storage. Saving captures
 * whatever the ImageView currently draws, through its drawing cache, rather than the downloaded
 * file. The result is encoded as PNG and written under a five-digit random name. The media scanner
 * is then notified so the file can be indexed.
 */
package com.galvivex.xiaomei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChargeByScanActivity extends BaseActivity {
    private RelativeLayout button_return;
    private ImageView scan;
    private Button save;
    private DialogUtils loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        getSupportActionBar().hide();
        init();
        event();
    }

    private void init() {
        button_return = findViewById(R.id.button_return);
        save = findViewById(R.id.save);
        loading = new DialogUtils(this, R.style.CustomDialog);
        scan = findViewById(R.id.scan);
        // Glide loads in the background, so the view shows nothing until the load completes. A
        // save made before then captures that empty state.
        Glide.with(ChargeByScanActivity.this).load(getIntent().getStringExtra("scan")).into(scan);
    }

    private void event() {
        button_return.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        save.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                save();
            }
        });
    }

    public void showLoading() {
        //显示Loading界面
        loading.setText(getString(R.string.Loading));
        loading.show();
    }

    public void tipMsg(String text) {
        //文本消息提示：
        ShowToast.ShowShorttoast(this, text);
    }

    public void hideLoading() {
        //隐藏Loading界面
        loading.dismiss();
    }

    private void save() {
        // The drawing cache holds the view as rendered, so the saved bitmap has the view's
        // on-screen size, not the source image's size.
        scan.buildDrawingCache();
        Bitmap bitmap = scan.getDrawingCache();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] photoBytes = baos.toByteArray();

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture");

        //不存在就新建一个目录
        if (!dir.isFile()) {
            // The result of mkdir is not checked. If the folder cannot be created, opening the
            // stream below throws FileNotFoundException, which the catch handles.
            dir.mkdir();
        }

        // The name is five random digits, such as "40719.png". A repeated code reuses an existing
        // name, and FileOutputStream replaces that file's contents.
        File picFile = new File(dir, makeCheckCode() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(picFile);
            fos.write(photoBytes, 0, photoBytes.length);
            fos.flush();
            fos.close();
            // The scan broadcast carries the file URI so the media store can pick up the new
            // picture.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(picFile);
            intent.setData(uri);
            sendBroadcast(intent);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            tipMsg(getString(R.string.save_successfully));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each pass maps Math.random() in [0,1) to one digit 0–9 by truncation. For example, 0.037 *
     * 10 = 0.37 gives 0. Leading zeros are kept because digits are appended as text, which allows
     * 100000 possible codes.
     */
    public String makeCheckCode() {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            int one = (int) (Math.random() * 10);
            str.append(one);
        }
        return str.toString();
    }

}
