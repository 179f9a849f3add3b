/*
 * Shows the same share screen as FaceActivity through view binding of the activity_face layout: a
 * Glide-loaded background from Config.url plus the share model's path, a QR code from its invite
 * URL, and a return button that finishes. init dereferences HomeFragment.sharemodel, so the model
 * must already be loaded when this activity starts.
 */
package com.galvivex.xiaomei.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.databinding.ActivityFaceBinding;
import com.galvivex.xiaomei.tools.QRCodeUtil;
import com.galvivex.xiaomei.tools.ShowToast;

public class PDActivity extends BaseActivity {
    ActivityFaceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityFaceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().hide();
        init();
    }

    private void init() {
        Glide.with(this)
                .asBitmap()
                .load(Config.url+ HomeFragment.sharemodel.getFaceBg())
                .into(binding.imageFace);
        // The QR bitmap is requested at 300 by 300 from the invite URL.
        Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap(HomeFragment.sharemodel.getInviteUrl(), 300, 300);
        binding.qr.setImageBitmap(mBitmap);
        binding.buttonReturn.setOnClickListener(view->{
            finish();
        });

    }

    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(this, msg);
    }
}
