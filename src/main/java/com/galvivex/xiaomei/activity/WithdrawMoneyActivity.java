/*
 * Builds a withdrawal form from `MakeMoneyFragment.lastWithdrawConfig` and submits it to the
 * server. The adapter shows one input per field name in the config list and stores what the user
 * types in the static `WithdrawInfoAdapter.hashMap`, keyed by list position. On submit, every
 * field must be non-empty and the password at least eight characters. The values, the config id
 * and the password are then posted as JSON to `/api/withdraw/handle`. When `errorCode` is "0", the
 * screen reloads user info, broadcasts a refresh action and closes; otherwise it shows the
 * server's message.
 */
package com.galvivex.xiaomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.Adapter.WithdrawInfoAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.fragment.MakeMoneyFragment;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.galvivex.xiaomei.model.JsonCallback;
import com.galvivex.xiaomei.tools.AkGo;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawMoneyActivity extends BaseActivity {
    private DialogUtils loading;
    private Button withdraw;
    private EditText password;
    private RelativeLayout button_return;
    private ListView info_list;
    private TextView note,title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawd);
        // The static map is replaced before the adapter exists, so values typed on an earlier
        // visit do not fill this form or pass the completeness check.
        WithdrawInfoAdapter.hashMap=new HashMap<Integer, String>();
        init();
        event();
    }

    private void init(){
        info_list= findViewById(R.id.info_list);
        loading = new DialogUtils(this, R.style.CustomDialog);
        withdraw= findViewById(R.id.withdraw);
        password= findViewById(R.id.password);
        button_return = findViewById(R.id.button_return);
        note= findViewById(R.id.note);
        title= findViewById(R.id.title);
        if(MakeMoneyFragment.lastWithdrawConfig!=null){
            // Configs whose type contains "USDT" get their own note text; every other type keeps
            // the layout's default note.
            if(MakeMoneyFragment.lastWithdrawConfig.getType().contains("USDT")){
                note.setText(getString(R.string.ps_Note_usdt));
            }
            title.setText(getString(R.string.withdrawal));
        } else {
            // The form is built from the config; without it (the process was restored) there is none.
            finish();
            return;
        }

        // The adapter receives the list of field names; its positions are the keys the submit loop
        // later reads from the static map.
        WithdrawInfoAdapter adapter=new WithdrawInfoAdapter(this,MakeMoneyFragment.lastWithdrawConfig.getConfig());
        info_list.setAdapter(adapter);

    }
    private void event() {
        button_return.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        withdraw.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Map<String, Object> params = new HashMap<String,Object>();
                // Position i pairs the i-th field name with the i-th typed value. For example,
                // with fields ["name","account"] and values {0:"A", 1:""}, the loop stops at i=1
                // with a toast and sends nothing.
                for(int i=0;i<MakeMoneyFragment.lastWithdrawConfig.getConfig().size();i++)
                {
                    if(WithdrawInfoAdapter.hashMap.get(i)==null||WithdrawInfoAdapter.hashMap.get(i).equals("")){
                        tipMsg(getString(R.string.Please_continue_to_refine_your_withdrawal_informatio));
                        return;
                    }
                    params.put(MakeMoneyFragment.lastWithdrawConfig.getConfig().get(i),WithdrawInfoAdapter.hashMap.get(i));
                }
                // The password is checked only after every field is filled, so missing fields are
                // reported first; "1234567" (7 characters) is rejected.
                if(password.getText().toString().length()<8){
                    tipMsg(getString(R.string.digits_password));
                    return;
                }

                // These keys go in after the field values, so a config field named "id" or
                // "passwd" would be overwritten here.
                params.put("id",MakeMoneyFragment.lastWithdrawConfig.getId());
                params.put("passwd",password.getText().toString());

                JSONObject jsonObject= new JSONObject(params);
                // The dialog stays up until `onSuccess` or `onError` hides it.
                showLoading();

                String url = Config.url + "/api/withdraw/handle";

                new AkGo().post(WithdrawMoneyActivity.this, url, jsonObject, new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        // The body is read as a map, and `errorCode` is compared as the string
                        // "0", so a numeric 0 also matches through `toString`.
                        Map<String, Object> msg=(Map<String, Object>) response.body();
                        if(msg.get("errorCode").toString().equals("0")){
                            tipMsg(getString(R.string.The_withdrawal_is_under_review));
                            getUserInfo();
                            // Announces that withdrawal data changed, so any receiver registered
                            // for the action can reload before this screen closes.
                            withdrawType();
                            finish();
                        }else{
                            tipMsg(msg.get("msg").toString());
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Response<JSON> response) {
                        // On a network or parse error the response message is printed, the base
                        // handling runs, and a generic retry toast is shown.
                        System.out.println(response.message());
                        super.onError(response);
                        tipMsg(getString(R.string.Please_try_again));
                        hideLoading();
                    }
                });

            }
        });
    }
    void  withdrawType(){
        Intent intent = new Intent();
        // The action string must match the one in the receiver's filter, or nothing reloads.
        intent.setAction("refreshmakeMoneyModeldata");
        sendBroadcast(intent);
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


    public void getUserInfo(){
        loading.show();
        new GetUserInfoModel().getUserInfo(this, new OnNewResponseListener<GetUserInfoModel>() {
            @Override
            public void OnSuccessCallback(GetUserInfoModel msg) {
                MainActivity.getUserInfoModel=msg;
                // Same conversion as the redeem screen: expiry plus server timestamp minus device
                // seconds gives the seconds remaining.
                MainActivity.getUserInfoModel.setClass_expire((MainActivity.getUserInfoModel.getClass_expire()+MainActivity.getUserInfoModel.getTimestamp())-System.currentTimeMillis()/1000);
                loading.dismiss();
            }

            @Override
            public void OnFailedCallback() {
                loading.dismiss();
            }
        });
    }
}
