/*
 * Builds invite posters and lets the user copy the invite link or save the poster shown. A worker
 * thread downloads each invite background with Glide from Config.url plus its path. It draws a QR
 * code of the invite URL onto each background and collects the results in bannerimagelist. Once
 * all backgrounds are done, makebitmap runs on the UI thread, fills the Banner and wires the copy
 * and save buttons. Alongside this, popinit fetches a fresh ShareModel into the static
 * HomeFragment.sharemodel, which the copy button reads when tapped. The activity needs
 * HomeFragment.sharemodel to be non-null on entry.
 */
package com.galvivex.xiaomei.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.ShareModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.QRCodeUtil;
import com.galvivex.xiaomei.tools.ShowToast;
import com.galvivex.xiaomei.utils.SaveNetPhotoUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.transformer.RotateYTransformer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * @fileName: PosterActivity.java
 * @Description: 代理 海报
 */
public class PosterActivity extends BaseActivity {

    private RelativeLayout button_return;
    private Button chongzhi;
    private EditText kami;
    private Button buyCode;
    private DialogUtils loading;
    /**
     * The worker thread fills this list, and it is read only after makebitmap is queued; its order
     * follows the invite background list, so a banner position indexes straight into it.
     */
    List<Bitmap> bannerimagelist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        getSupportActionBar().hide();
        init();
        event();
        // The loop runs off the main thread because futureTarget.get() blocks until each image has
        // downloaded.
        new Thread(() -> {
            // popinit() below swaps HomeFragment.sharemodel asynchronously, so the loop keeps the
            // instance it started with.
            ShareModel sharemodel = HomeFragment.sharemodel;
            // Each background yields at most one poster; a download that throws is caught and
            // skipped, so the list can end up shorter than the background list.
            for (int i = 0; i < sharemodel.getInviteBgList().size(); i++) {
                FutureTarget<Bitmap> futureTarget = Glide.with(PosterActivity.this)
                        .asBitmap()
                        .load(Config.url + sharemodel.getInviteBgList().get(i))
                        .submit();
                try {
                    Bitmap bitmap = futureTarget.get();
                    // The QR code is square, with a side of 35% of the background width; a 1000 px
                    // wide background gets a 350 x 350 code.
                    Bitmap qrBitmap = QRCodeUtil.createQRCodeBitmap(sharemodel.getInviteUrl(),
                            new Double(bitmap.getWidth() * 0.35).intValue(),
                            new Double(bitmap.getWidth() * 0.35).intValue());
                    bannerimagelist.add(buildSharePng(bitmap, qrBitmap));
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Views may only be touched on the UI thread, and posting here makes the banner appear
            // after every background has been tried.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    makebitmap();
                }
            });
        }).start();
        // popinit starts after the worker thread has taken its local reference, so replacing the
        // static model does not affect the loop.
        popinit();
    }


    //activity开始
    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 初始化
     */
    private void init() {
        button_return = findViewById(R.id.button_return);

    }

    /**
     * 事件
     */
    private void event() {
        //返回
        button_return.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    public void makebitmap() {
        Button copy = findViewById(R.id.copy);
        Button save = findViewById(R.id.save);
        Banner banner = findViewById(R.id.banner);
        banner.setBannerGalleryEffect(22, 20);
        // Auto looping is off, so the page changes only when the user swipes.
        banner.addPageTransformer(new RotateYTransformer()).isAutoLoop(false);
        banner.setAdapter(new BannerImageAdapter<Bitmap>(bannerimagelist) {
            @Override
            public void onBindView(BannerImageHolder holder, Bitmap data, int position, int size) {
                //图片加载自己实现
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.imageView.setImageBitmap(data);
            }
        });

        copy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The invitation is read at click time, so it reflects the model from popinit if
                // that request has already succeeded.
                cmb.setPrimaryClip(ClipData.newRawUri("Label", Uri.parse(HomeFragment.sharemodel.getInvitation())));
                tipMsg(getString(R.string.Link_copied));
            }
        });
        save.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Storage permission is requested on every tap, and the image is written only in
                // onGranted.
                XXPermissions.with(mContext)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // This is a second guard against repeat taps, on top of
                                // OnMultiClickListener, so one tap does not save twice.
                                if (Help.isNotFastClick()) {
                                    //保存
                                    SaveNetPhotoUtils.saveImageToGallery(mContext, bannerimagelist.get(banner.getCurrentItem()));
                                    tipMsg(getString(R.string.picture_has_been_saved));
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                OnPermissionCallback.super.onDenied(permissions, never);
                            }
                        });

            }
        });
    }


    //生成带二维码的分享图
    public Bitmap buildSharePng(Bitmap background, Bitmap erweima) {
        // The result has the background's size and pixel config, and the background is drawn at
        // the origin with an identity matrix.
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());

        //画布
        Canvas canvas = new Canvas(result);
        //背景
        canvas.drawBitmap(background, new Matrix(), null);
        //二维码的位置
        canvas.drawBitmap(erweima, new Double(background.getWidth() * 0.32857142857142857).intValue(), new Double(background.getHeight() * 0.6666666666666666).intValue(), null);
        return result;
    }

    /**
     * Shows the toast at once, then compresses the bitmap to PNG at quality 100 and writes it on a
     * worker thread into a "picture" folder under external storage.
     */
    private void save(Bitmap bitmap) {
        tipMsg(getString(R.string.picture_has_been_saved));
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bytes = bos.toByteArray();
                // 创建保存图片的文件夹
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture");
                // isFile is false both when the path is missing and when it is already a
                // directory, and mkdir then creates the folder only if it is absent.
                if (!dir.isFile()) {
                    dir.mkdir();
                }
                // 创建保存图片的文件
                File file = new File(dir, makeCheckCode() + ".png");
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(bytes, 0, bytes.length);
                    fileOutputStream.flush();
                    // The media scanner broadcast with the file URI makes the gallery pick up the
                    // new image.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    // 最后通知图库更新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 生成五位数验证码
     */
    public String makeCheckCode() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            // Math.random() * 10 truncated to an int gives one digit from 0 to 9; appending it as
            // text keeps leading zeros, so a first value of 0.04 adds "0".
            sb.append((int) (10 * (Math.random())));
        }
        return sb.toString();
    }


    public void showLoading() {
        loading.setText(getString(R.string.Loading));
        loading.show();
    }


    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(this, msg);
    }

    public void hideLoading() {
        loading.dismiss();
    }

    void popinit() {
        new ShareModel().inviteInfo(this, new OnNewResponseListener<ShareModel>() {
            @Override
            public void OnSuccessCallback(ShareModel shareModel) {
                // This replaces the shared model used by the copy button and by later screens; on
                // failure the old model stays.
                HomeFragment.sharemodel = shareModel;
            }

            @Override
            public void OnFailedCallback() {

            }
        });
    }

}
