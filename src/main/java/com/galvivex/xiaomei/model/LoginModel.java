/*
 * Wraps the account endpoints of the server. Each method builds a string map of form fields, turns
 * it into an org.json JSONObject, hands it to AkGo.post with a JsonCallback, and reports back
 * through an OnLoginListener. Replies are read as maps, and their errorCode is compared as text
 * with "0" to choose between success and fail. Login and quick registration also write shared
 * static state: the token on StartPageActivity and the parsed user record on MainActivity, which
 * is also cached through the ORM. Messages come from the server's msg, from string resources
 * fetched through static activity references that must be set when a reply arrives, or from fixed
 * numeric strings.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.ForgetPasswordActivity;
import com.galvivex.xiaomei.activity.LoginActivity;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.RegisterActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.LoginModelInter;
import com.galvivex.xiaomei.inter.LoginViewInter;
import com.galvivex.xiaomei.inter.OnLoginListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginModel implements LoginModelInter {
    /**
     * Log tag used by sendCode when it logs the whole reply map.
     */
    public static final String TAG="qwer";
    LoginViewInter loginViewInter;
    public LoginModel(Context context)
    {

    }

    public LoginModel()
    {

    }

    public  boolean hasPwd;
    private String password2;

    public boolean isHasPwd() {
        return hasPwd;
    }
    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public String getPassword2() {
        return password2;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    private String email;
    private String password;



    public String getEmail() {
        return email;
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Logs in with email, password and an identify value. On errorCode "0" it stores data.token in
     * StartPageActivity.token before touching user_info, so the token is set even if the user_info
     * parse that follows fails. The success text is data.msg and the failure text is the top-level
     * msg.
     */
    public void login(final Activity context,final String email,final String password,final String identify,final OnLoginListener onLoginListener) {
        String loginUrl= Config.url+"/api/login";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("passwd", password);
        // Whatever Config.device_num holds at call time is sent as device_no.
        params.put("device_no", Config.device_num);
        params.put("identify", identify);
        JSONObject jsonObject=new JSONObject(params);
        new AkGo().post(
                context,
                loginUrl,
                jsonObject,
                new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        // The body is cast to a map, and errorCode goes through toString, so a
                        // numeric 0 and a string "0" both give "0" and take the success branch,
                        // while 1 or "1" fails. A reply without errorCode throws
                        // NullPointerException here.
                        Map<String,Object> result= (Map<String, Object>) response.body();
                        if(result.get("errorCode").toString().equals("0"))
                        {
                            Map<String,Object> data= (Map<String, Object>) result.get("data");
                            StartPageActivity.token=data.get("token").toString();
                            try{
                            // user_info is turned back into text with toString and parsed by
                            // fastjson into a new GetUserInfoModel.
                            GetUserInfoModel getUserInfoModel= JSON.parseObject(data.get("user_info").toString(), GetUserInfoModel.class);
                            MainActivity.getUserInfoModel=getUserInfoModel;
                            // The parsed record replaces the cached one through delete then save.
                            // These steps and the assignment above are inside the try, so a
                            // missing or malformed user_info skips them silently:
                            // MainActivity.getUserInfoModel keeps its previous value while the
                            // login still reports success.
                            getUserInfoModel.delete();
                            getUserInfoModel.save();}
                            catch (Exception e){

                            }
                            // data.msg lies outside the try, so it must be present in a successful
                            // reply.
                            onLoginListener.success(data.get("msg").toString());

                        }
                        else
                        {
                            String msg= result.get("msg").toString();
                            onLoginListener.fail(msg);
                        }
                        // complete runs after success or fail on every reply that reaches
                        // onSuccess, so anything the listener does there always follows the result
                        // callback.
                        onLoginListener.complete();

                    }

                    @Override
                    public void onError(Response<JSON> response) {
                        // A transport error reports the login_failed resource, read through the
                        // static LoginActivity.loginActivity, and calls only fail, not complete.
                        onLoginListener.fail(LoginActivity.loginActivity.getResources().getString(R.string.login_failed));

                    }
                }
        );
    }

    /**
     * Posts email, emailcode and passwd to the register endpoint. On success it sets
     * Config.is_new, the token and the cached user record the same way login does, then reports
     * the registered_successfully resource instead of the server text.
     */
    public void loginfast(final Activity context,final String email, final String emailcode,final String passwd, final OnLoginListener onLoginListener) {
        String url= Config.url+"/api/register";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("emailcode", emailcode);
        params.put("passwd", passwd);
        params.put("device_no", Config.device_num);
        JSONObject jsonObject=new JSONObject(params);
        new AkGo().post(
                context,
                url,
                jsonObject,
                new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        Map<String,Object> result= (Map<String, Object>) response.body();
                        // msg and data are read before the errorCode test. data may be absent on
                        // failure because it is only dereferenced in the success branch, but msg
                        // must exist in every reply.
                        String msg=result.get("msg").toString();
                        Map<String,Object> data=(Map<String, Object>) result.get("data");
                        if(result.get("errorCode").toString().equals("0"))
                        {
                            // is_new is stored in its string form, so a numeric 1 becomes "1".
                            Config.is_new=data.get("is_new").toString();
                            StartPageActivity.token=data.get("token").toString();
                            try{
                                GetUserInfoModel getUserInfoModel= JSON.parseObject(data.get("user_info").toString(), GetUserInfoModel.class);
                                MainActivity.getUserInfoModel=getUserInfoModel;
                                getUserInfoModel.delete();
                                getUserInfoModel.save();}
                            catch (Exception e){

                            }
                            // The text comes from the static RegisterActivity.registerActivity,
                            // which must be non-null when this callback runs.
                            String registered_successfully=RegisterActivity.registerActivity.getResources().getString(R.string.registered_successfully);
                            onLoginListener.success(registered_successfully);
                        }
                        else
                        {onLoginListener.fail(msg);
                        }
                        onLoginListener.complete();
                    }


                    @Override
                    public void onError(Response<JSON> response) {
                        // On a transport failure only fail runs, with the registered_failed
                        // resource, and complete is not called.
                        String registered_failed=RegisterActivity.registerActivity.getResources().getString(R.string.registered_failed);
                        onLoginListener.fail(registered_failed);
                    }
                }
        );
    }
    /**
     * Sends a new passwd to the user info update endpoint. The password field is overwritten with
     * this value before the request, whatever the outcome. Results are fixed numeric strings
     * rather than server text, and complete follows on every path, including transport errors.
     */
    public void passwordYanzheng(final Activity context, final String passwd, final OnLoginListener onLoginListener) {
        password = passwd;
        String upUrl=Config.url+"/api/user/updateUserInfo";
        Map<String, String> params = new HashMap<>();
        params.put("passwd", passwd);
        JSONObject jsonObject=new JSONObject(params);

        new AkGo().post(
                context,
                upUrl,
                jsonObject,
                new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        Map<String,Object> result= (Map<String, Object>) response.body();
                        // Success and failure pass different fixed strings. The failure string is
                        // the same for a non-zero errorCode and for a transport error.
                        if(result.get("errorCode").toString().equals("0"))
                        { onLoginListener.success("2131820991");

                        }
                        else
                        {
                            onLoginListener.fail("2131820990");
                        }
                        onLoginListener.complete();
                    }

                    @Override
                    public void onError(Response<JSON> response) {
                        onLoginListener.fail("2131820990");
                        onLoginListener.complete();
                    }
                }
        );
    }
    /**
     * Posts the current value as passwd and the new one as newpasswd to the reset endpoint. Like
     * passwordYanzheng, it reports fixed numeric strings and calls complete on every path.
     */
    public void UpdatePwd(final Activity context,final String passwd, final String newpasswd, final OnLoginListener onLoginListener) {
        String url=Config.url+"/api/password/reset";
        Map<String, String> params = new HashMap<>();
        params.put("passwd", passwd);
        params.put("newpasswd", newpasswd);
        JSONObject jsonObject=new JSONObject(params);
        new AkGo().post(
                context,
                url,
                jsonObject,
                new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        Map<String,Object> result= (Map<String, Object>) response.body();
                        if(result.get("errorCode").toString().equals("0"))
                        {onLoginListener.success("2131820826");
                        }
                        else
                        {
                            onLoginListener.fail ("2131820825");
                        }
                        onLoginListener.complete();
                        }

                    @Override
                    public void onError(Response<JSON> response) {
                        onLoginListener.fail("2131820825");
                        onLoginListener.complete();
                    }
                }
        );

    }

    /**
     * Posts email to the send endpoint. The success text is the send_ok resource, the failure text
     * is the server's msg, and a transport error gives the send_failed resource. No path here
     * calls complete, so the listener receives only success or fail.
     */
    public void sendCode(final Activity context,final String email, final OnLoginListener onLoginListener) {
        String url=Config.url+"/api/send";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        JSONObject jsonObject=new JSONObject(params);
        new AkGo().post(
                context,
                url,
                jsonObject,
                new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        Map<String,Object> result= (Map<String, Object>) response.body();
                        // The full reply map is logged under TAG before the errorCode check.
                        Log.i(TAG, result.toString());
                        if(result.get("errorCode").toString().equals("0"))
                        {
                            String send_ok=RegisterActivity.registerActivity.getResources().getString(R.string.send_ok);
                            onLoginListener.success(send_ok);
                        }
                        else
                        {
                            String msg= result.get("msg").toString();
                            onLoginListener.fail(msg);
                        }
                    }

                    @Override
                    public void onError(Response<JSON> response) {
                        String send_failed=RegisterActivity.registerActivity.getResources().getString(R.string.send_failed);
                        onLoginListener.fail(send_failed);

                    }
                }
        );

    }

    /**
     * 忘记密码
     */
    public void forget(final Activity context,final String email, final OnLoginListener onLoginListener) {
        // Both outcome texts come from resources through the static
        // ForgetPasswordActivity.forgetPasswordActivity, so the server's msg is never shown, and
        // no path calls complete.
        String sendUrl=Config.url+"/api/password/forget";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        JSONObject jsonObject=new JSONObject(params);
        new AkGo().post(
                context,
                sendUrl,
                jsonObject,
                new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        Map<String,Object> result= (Map<String, Object>) response.body();
                        if(result.get("errorCode").toString().equals("0"))
                        {String email_ok=  ForgetPasswordActivity.forgetPasswordActivity.getResources().getString(R.string.email_ok);
                            onLoginListener.success(email_ok);
                        }
                        else
                        {String email_failed=  ForgetPasswordActivity.forgetPasswordActivity.getResources().getString(R.string.email_failed);
                        onLoginListener.fail(email_failed);
                        }
                    }

                    @Override
                    public void onError(Response<JSON> response) {
                        String send_failed=ForgetPasswordActivity.forgetPasswordActivity.getResources().getString(R.string.send_failed);
                        onLoginListener.fail(send_failed);
                    }
                });


    }
}
