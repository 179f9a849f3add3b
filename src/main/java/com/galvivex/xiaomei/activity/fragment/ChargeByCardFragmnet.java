/*
 * Lets the user recharge by typing a card code, or opens a web page to buy one, and then refreshes
 * the cached user record. After the view is inflated, init finds the buttons and input, creates
 * the loading dialog and hides the return button, and event attaches the click handlers. A
 * recharge sends the typed code through RechargeModel and toasts the reply. Then getUserInfo
 * fetches the user again and stores it in MainActivity's static field, with its expiry adjusted to
 * the device clock.
 */
package com.galvivex.xiaomei.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.activity.WebViewActivity;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.inter.OnReturnResponseListener;
import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.galvivex.xiaomei.model.RechargeModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;

public class ChargeByCardFragmnet extends Fragment {
    private DialogUtils loading;
    private RelativeLayout button_return;
    private Button chongzhi,buy_now,buyCode;
    private EditText kami;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_point_card, container,false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        event();
    }
    private void init(){
        buy_now = getView().findViewById(R.id.buy_now);
        buyCode = getView().findViewById(R.id.buyCode);
        chongzhi = getView().findViewById(R.id.chongzhi);
        kami = getView().findViewById(R.id.kami);
        loading = new DialogUtils(getContext(), R.style.CustomDialog);
        button_return = getView().findViewById(R.id.button_return);
        // The return button from the inflated layout is hidden in this fragment.
        button_return.setVisibility(View.GONE);
    }
    private void event(){
        buy_now.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });
        buyCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The page address is read from the static model on StartPageActivity, so that
                // model must be filled before this button is tapped.
                Intent intent = new Intent();
                intent.setClass(getContext(), WebViewActivity.class);
                intent.putExtra("url", StartPageActivity.webviewmodel.getCode_addr());
                intent.putExtra("title",getString(R.string.buy_point));
                startActivity(intent);
            }
        });
        chongzhi.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Codes shorter than 2 characters are refused with a toast, and no request is
                // sent. The length is taken from the raw text, so spaces count.
                if (kami.getText().toString().length()<2){
                    tipMsg(getString(R.string.correct_card));
                }else {
                    loading.show();
                    new RechargeModel().ChongZhi(getActivity(), kami.getText().toString(), new OnReturnResponseListener() {
                        @Override
                        public void OnSuccessCallback(Object object) {
                            // The success payload is shown through toString, and then the user
                            // info is fetched again so that MainActivity holds the values as they
                            // stand after the recharge.
                            tipMsg(object.toString());
                            getUserInfo();
                            loading.dismiss();
                        }

                        @Override
                        public void OnFailedCallback(String error) {
                            tipMsg(error);
                            loading.dismiss();
                        }
                    });
                }
            }
        });
    }
    public void showLoading() {
        // Unlike the bare loading.show() calls elsewhere, this sets the dialog's text before
        // showing it.
        loading.setText(getString(R.string.Loading));
        loading.show();
    }
    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(getContext(),msg);
    }
    public void hideLoading() {
        loading.dismiss();
    }
    /**
     * Replaces MainActivity.getUserInfoModel only on success; on failure the old value stays and
     * the dialog is just closed.
     */
    public void getUserInfo(){
        loading.show();
        new GetUserInfoModel().getUserInfo(getActivity(), new OnNewResponseListener<GetUserInfoModel>() {
            @Override
            public void OnSuccessCallback(GetUserInfoModel getUserInfoModel) {
                MainActivity.getUserInfoModel = getUserInfoModel;
                // shift the expiry by the offset between server time and local time
                MainActivity.getUserInfoModel.setClass_expire(MainActivity.getUserInfoModel.getClass_expire() + MainActivity.getUserInfoModel.getTimestamp() - System.currentTimeMillis() / 1000);
                loading.dismiss();

            }
            @Override
            public void OnFailedCallback() {
                loading.dismiss();

            }
        });
    }
}
