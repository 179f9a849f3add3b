/*
 * Settings screen that reads the logged-in user from the static MainActivity.getUserInfoModel and
 * writes the new avatar path back into it. Changing the avatar runs chooseHead, then an album pick
 * or camera capture, then onActivityResult. That step puts the image into the single cache file
 * head.jpg and uploads it through UploaderModel, and a successful upload updates the shared model
 * and redraws the round avatar. Other rows open further screens or pass a page URI to
 * WebUrlIntercept.
 */
package com.galvivex.xiaomei.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.databinding.ActivitySetBinding;
import com.galvivex.xiaomei.databinding.LayoutBottomDialogBinding;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.UploaderModel;
import com.galvivex.xiaomei.tools.ShowToast;
import com.galvivex.xiaomei.tools.WebUrlIntercept;
import com.galvivex.xiaomei.tools.vpn.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;

/**
 * 设置：头像（相册或拍照后上传）、邮箱、修改密码、隐私协议、检查更新、版本、退出登录。
 */
public class SetterActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which picker returned.
     */
    private static final int ALBUM = 1;
    private static final int CAMERA = 2;

    private ActivitySetBinding binding;
    /**
     * One fixed file serves both pickers: the camera writes into it, an album image is copied into
     * it, and the upload always reads from it.
     */
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().hide();
        photo = new File(getExternalCacheDir(), "head.jpg");
        binding.buttonReturn.setOnClickListener(v -> finish());
        binding.version.setText(Config.version);
        // With no loaded user, the email and avatar stay at their layout defaults.
        if (MainActivity.getUserInfoModel != null) {
            binding.emailText.setText(MainActivity.getUserInfoModel.getEmail());
            showHead(MainActivity.getUserInfoModel.getHeadimg());
        }
        binding.head.setOnClickListener(v -> chooseHead());
        binding.password.setOnClickListener(v -> startActivity(new Intent(this, ChangePassWordActivity.class)));
        binding.privacyAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", Config.url + "/privacy");
            intent.putExtra("title", getString(R.string.User_and_Privacy_Agreement_));
            startActivity(intent);
        });
        binding.update.setOnClickListener(v -> {
            // An update is offered only when the server's version number is larger than the
            // built-in one, say 12 against 11, and both the config and MainActivity.app exist.
            // Otherwise the toast says this is the newest version.
            if (StartPageActivity.webviewmodel != null && StartPageActivity.webviewmodel.getVersion_int() > Config.version_int
                    && MainActivity.app != null) {
                MainActivity.app.update();
            } else {
                ShowToast.ShowShorttoast(this, getString(R.string.newest_version));
            }
        });
        // 与网页里的 page://login 相同：退出登录并回到登录页
        binding.exit.setOnClickListener(v -> WebUrlIntercept.WebUrlIntercept(this, Uri.parse("page://login")));
    }

    private void showHead(String path) {
        // The path from the user model or the upload is relative and is appended to Config.url,
        // and CircleCrop makes the image round.
        Glide.with(this).load(Config.url + path).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(binding.imagehead);
    }

    private void chooseHead() {
        Dialog dialog = new Dialog(this);
        LayoutBottomDialogBinding sheet = LayoutBottomDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(sheet.getRoot());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        sheet.tvAlbum.setOnClickListener(v -> {
            dialog.dismiss();
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ALBUM);
        });
        sheet.tvCamera.setOnClickListener(v -> {
            dialog.dismiss();
            // The authority is the package name plus .fileprovider and must match the provider
            // declared for this app. The write flag lets the camera app fill the file behind that
            // URI.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), CAMERA);
        });
        sheet.tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture uploads nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ALBUM && data != null && data.getData() != null) {
            // try-with-resources closes both streams even when the copy throws, and a failed copy
            // returns before the upload.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 FileOutputStream out = new FileOutputStream(photo)) {
                IOUtils.copy(in, out);
            } catch (Exception e) {
                ShowToast.ShowShorttoast(this, getString(R.string.upload_failed));
                return;
            }
        }
        new UploaderModel().Uploader(Collections.singletonList(photo), new OnNewResponseListener<String>() {
            @Override
            public void OnSuccessCallback(String path) {
                if (MainActivity.getUserInfoModel != null) {
                    MainActivity.getUserInfoModel.setHeadimg(path);
                }
                showHead(path);
            }

            @Override
            public void OnFailedCallback() {
                ShowToast.ShowShorttoast(SetterActivity.this, getString(R.string.upload_failed));
            }
        });
    }
}
