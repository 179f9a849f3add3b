/*
 * Builds a share card for the signed-in user and lets them save it as a PNG. init decodes the
 * readimg resource, makes a QR code from the user's identify value sized to a fraction of that
 * image's width, and composes both with a centered site-address line via buildSharePng. The result
 * becomes the banner background, while the email and a circle-cropped avatar fill other views.
 * Pressing save renders the laid-out banner view to a bitmap, writes it on a worker thread into a
 * picture folder on external storage, and records a flag in the "read" preferences. The static
 * user and web-config models on MainActivity and StartPageActivity must be set before this
 * activity starts.
 */
package com.galvivex.xiaomei.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.QRCodeUtil;
import com.galvivex.xiaomei.tools.ShowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReadActivity extends BaseActivity {

    List<Bitmap> bannerimagelist;

    private RelativeLayout button_return;
    private ImageView headimg;
    private ImageView qrI;
    private RelativeLayout banner;
    Button save;
    TextView name;
    private DialogUtils loading;
    private Button buyCode;
    private Button chongzhi;

    public ReadActivity() {
        bannerimagelist = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        getSupportActionBar().hide();
        init();
        event();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void init() {


        button_return = findViewById(R.id.button_return);
        save = findViewById(R.id.save);
        qrI = findViewById(R.id.qr);
        headimg = findViewById(R.id.headimg);
        banner = findViewById(R.id.banner);
        name = findViewById(R.id.name);
        name.setText(MainActivity.getUserInfoModel.getEmail());
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.readimg);
        // The QR side is the base image width times a fixed factor, truncated by intValue; both
        // arguments match, so the code is square, e.g. a 1000-pixel-wide image gives a 355-pixel
        // side.
        Bitmap qr = QRCodeUtil.createQRCodeBitmap(MainActivity.getUserInfoModel.getIdentify(), new Double(bitmap.getWidth() * 0.35517241379310344).intValue(), new Double(bitmap.getWidth() * 0.35517241379310344).intValue());//二维码
        Drawable qrBitmap = new BitmapDrawable(getResources(), buildSharePng(bitmap, qr));
        // The composed card is wrapped as a drawable so the banner view scales it to its own
        // bounds as a background.
        banner.setBackground(qrBitmap);
        // The avatar path from the user model is appended to Config.url, and Glide crops it to a
        // circle before filling headimg.
        Glide.with(this).load(Config.url + MainActivity.getUserInfoModel.getHeadimg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headimg);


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
                // The fast-click check gates only the file write; the preference write below runs
                // on every click that reaches this listener.
                if (Help.isNotFastClick()) {
                    // What is saved is the banner view as drawn at its laid-out size, not the
                    // full-resolution bitmap from buildSharePng.
                    save(viewConversionBitmap(banner));
                }
                SharedPreferences sp = getSharedPreferences("read", MODE_PRIVATE);
                SharedPreferences.Editor spEt = sp.edit();
                // The key joins getIt() with "getok", so the flag is per user; commit writes
                // synchronously on the UI thread.
                spEt.putString(MainActivity.getUserInfoModel.getIt() + "getok", "1");
                spEt.commit();
            }
        });
    }


    /*
     * 生成带二维码和官网地址的分享图
     * */
    public Bitmap buildSharePng(Bitmap image, Bitmap qrbitmap) {
        // The output copies the base image's size and pixel config, so every offset below is a
        // fraction of that image.
        Bitmap resultBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());
        // 开始画
        Canvas canvas = new Canvas(resultBitmap);
        Matrix matrix = new Matrix();
        canvas.drawBitmap(image, matrix, null);// banner

        // The QR top-left corner is placed proportionally, e.g. a 1000x1000 image puts it at (417,
        // 548) after truncation.
        canvas.drawBitmap(qrbitmap, new Double(image.getWidth() * 0.41724137931034483).intValue(), new Double(image.getHeight() * 0.5481481481481482).intValue(), null);//二维码

        Paint paint = new Paint();
        paint.setTextSize(28);
        paint.setColor(0xff00a7ff);
        paint.setTypeface(Typeface.SANS_SERIF);
        int textWidth = (int) paint.measureText("官网：" + StartPageActivity.webviewmodel.getShow_url());
        int textW = image.getWidth();
        // Centers the line horizontally, e.g. width 1000 and text width 400 give x = 300; text
        // wider than the image gives a negative x and is clipped on both sides.
        int x = (textW - textWidth) / 2;
        // The y value is the text baseline, placed at a fixed fraction of the height, e.g. 908 on
        // a 1000-pixel image.
        canvas.drawText("官网：" + StartPageActivity.webviewmodel.getShow_url(), x, new Double(image.getHeight() * 0.908641975308642).intValue(), paint);//底部文字
        return resultBitmap;
    }


    private void save(Bitmap bt) {
        // Compression and disk I/O run on a new thread so the UI thread is not blocked; bt must
        // stay unrecycled until this finishes.
        new Thread(() -> {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bt.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            final File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture");//新建文件夹
            //判断文件是否存在，不存在则建立
            if (!dir.isFile()) {
                // mkdir also runs when the folder already exists and then just returns false,
                // which is ignored; if creation fails, opening the file throws into the catch
                // blocks.
                dir.mkdir();
            }
            // Names the file with five random digits, so an existing file with the same name is
            // truncated by FileOutputStream.
            final File file = new File(dir, makeCheckCode() + ".png");
            //向文件添加内容
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(bytes, 0, bytes.length);
                fos.flush();
                fos.close();
                // The toast appears only once the file is written.
                runOnUiThread(() -> tipMsg("保存成功"));
                //向系统推送保存成功的消息，不进行该推送的话，必须要重启相册才能看到刚保存的图片
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                scannerIntent.setData(contentUri);
                // Media scanner intents carrying the file URI let gallery apps index the new
                // image.
                sendBroadcast(scannerIntent);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
            } catch (FileNotFoundException e) {
                // Write failures are only logged; the user gets no toast in that case.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }).start();

    }

    /**
     * Each pass turns Math.random() into a digit 0-9 by truncation, e.g. 0.734 gives 7; digits are
     * appended as text, so leading zeros survive and the result always has five characters.
     */
    public String makeCheckCode() {
        StringBuffer id = new StringBuffer();
        int ran;
        for (int i = 0; i < 5; i++) {
            ran = (int) (Math.random() * 10);
            id.append(ran);
        }
        return id.toString();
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


    /**
     * The view must already be laid out: a zero width or height makes Bitmap.createBitmap throw.
     * The white fill makes transparent parts of the view come out white.
     */
    public Bitmap viewConversionBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }
}
