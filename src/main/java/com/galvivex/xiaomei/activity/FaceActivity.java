/*
 * Builds a share screen from the loaded share model: Glide loads a background image from the
 * configured base URL plus the model's face-background path, and a QR code is drawn from the
 * model's invite URL. init runs after setContentView so the views can be found, and event then
 * wires the return button to close the screen.
 */
package com.galvivex.xiaomei.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.tools.QRCodeUtil;
import com.galvivex.xiaomei.tools.ShowToast;

public class FaceActivity extends BaseActivity {

    private ImageView image_face;
    private ImageView qrc;
    private RelativeLayout button_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        getSupportActionBar().hide();
        init();
        event();
    }

    private void init() {
        image_face=findViewById(R.id.image_face);
        Glide.with(this)
                .asBitmap()
                .load(Config.url+ HomeFragment.sharemodel.getFaceBg())
                .into(image_face);
        qrc=findViewById(R.id.qr);
        // Reads HomeFragment.sharemodel directly, so it must be non-null here; InvitationActivity
        // only opens this screen after checking that. The bitmap is requested at 300 by 300.
        Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap(HomeFragment.sharemodel.getInviteUrl(), 300, 300);
        qrc.setImageBitmap(mBitmap);
        button_return=findViewById(R.id.button_return);
    }

    private void event() {
        button_return.setOnClickListener(view -> {
            finish();
        });
    }

    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(this, msg);
    }
}
