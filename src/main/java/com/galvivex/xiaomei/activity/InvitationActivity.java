/*
 * Hub for invitation sharing: the face entry opens FaceActivity, the poster entry opens
 * PosterActivity, and the return button closes the screen. Both entries first require
 * HomeFragment.sharemodel, which those screens read directly. The loading, toast and string
 * helpers are public so that other classes can drive this screen's dialog and messages.
 */
package com.galvivex.xiaomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;

public class InvitationActivity extends BaseActivity {
    LinearLayout poster;
    RelativeLayout button_return;
    LinearLayout face;//分享面板
    private DialogUtils loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        init();
        event();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void init() {
        loading=new DialogUtils(this, R.style.CustomDialog);
        poster = findViewById(R.id.poster);
        face = findViewById(R.id.face);
        button_return = findViewById(R.id.button_return);

    }

    void event() {
        button_return.setOnClickListener(view -> finish());
        //分享面板
        face.setOnClickListener(view -> {
            // While the share model is still null, the tap does nothing and shows no message.
            if(HomeFragment.sharemodel==null){
                return;
            }else {

                Intent intent = new Intent();
                intent.setClass(this, FaceActivity.class);
                startActivity(intent);
            }
        });
        //分享海报
        poster.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Same null guard as the face entry, so PosterActivity only opens once the share
                // model exists.
                if(HomeFragment.sharemodel==null){
                    return;
                }else {

                    Intent intent = new Intent();
                    intent.setClass(InvitationActivity.this, PosterActivity.class);
                    startActivity(intent);
                }
            }
        });

    }
    public void showLoading() {
        loading.show();
    }
    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(this, msg);
    }
    public void hideLoading() {
        loading.dismiss();
    }
    /**
     * Forwards to getString, giving outside callers string-resource lookup through this activity.
     */
    public String gettString(int id){
        return  getString(id);
    }

}
