/*
 * Routes custom-scheme links raised from in-app web pages to native screens, tab switches, in-app
 * or external browsers, and user-info refreshes. WebUrlIntercept checks the scheme and host in a
 * fixed order, performs one action and returns false when it recognises the link. It returns true
 * otherwise, which signals that the caller should handle the link itself. Several branches rely on
 * shared static state: StartPageActivity.token, StartPageActivity.webviewmodel,
 * MainActivity.viewPager, MainActivity.register and HomeFragment flags. getUserInfo refreshes
 * MainActivity.getUserInfoModel asynchronously and then triggers the coupon check.
 */
package com.galvivex.xiaomei.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.ChargeByCardActivity;
import com.galvivex.xiaomei.activity.CouponRecordActivity;
import com.galvivex.xiaomei.activity.InvitationActivity;
import com.galvivex.xiaomei.activity.LoginActivity;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.PCDownloadActivity;
import com.galvivex.xiaomei.activity.PosterActivity;
import com.galvivex.xiaomei.activity.RegisterActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.activity.WebViewActivity;
import com.galvivex.xiaomei.activity.WithdrawalRecordActivity;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.galvivex.xiaomei.model.TouristModel;

public class WebUrlIntercept {

    /**
     * The branches are tested top to bottom and the first match wins. Every handled link returns
     * false, and only unmatched links reach the final return true.
     */
    public static boolean WebUrlIntercept(Activity activity,Uri uri) {
        if (uri.getScheme().equals("page") && uri.getHost().equals("cancel")) {
            activity.finish();
            return false;
        } else if (uri.getScheme().equals("page") && uri.getHost().equals("success")) {
            // The refresh request is only started here and its callback runs later, so the finish
            // and loadUrl calls below do not wait for fresh user data.
            getUserInfo(activity);
            activity.finish();
            MainActivity.register.loadUrl(Config.url+"/redirect/shopping");
            return false;
        }else if (uri.getScheme().equals("page") && uri.getHost().equals("faq")){//faq
            Intent intent = new Intent();
            intent.setClass(activity, WebViewActivity.class);
            intent.putExtra("url", Config.url+"/wap/faq.html");
            intent.putExtra("title","常见问题");
            activity.startActivity(intent);
            return false;
        }else if (uri.getScheme().equals("page") && uri.getHost().equals("ticket")){//ticket
            Intent intent = new Intent();
            intent.setClass(activity, WebViewActivity.class);
            // The current token is appended unencoded, so the ticket page receives whatever value
            // StartPageActivity.token holds at this moment.
            intent.putExtra("url", Config.url+"/wap/ticket.html?token="+StartPageActivity.token);
            intent.putExtra("title",activity.getString(R.string.workOrder));
            activity.startActivity(intent);
            return false;
        }else if (uri.getScheme().equals("page") && uri.getHost().equals("register")){//register
            Intent intent = new Intent();
            intent.setClass(activity, RegisterActivity.class);
            activity.startActivity(intent);
            return false;
        }else if (uri.getScheme().equals("page") && uri.getHost().equals("login")){//login
            TouristModel touristModel = new TouristModel();
            touristModel.logout(activity);
            // The token is reset to "1" and committed synchronously before LoginActivity starts,
            // so code reading the "user" preferences sees the logged-out value straight away.
            StartPageActivity.token = "1";
            SharedPreferences share = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            editor.putString("token", StartPageActivity.token);
            editor.commit();
            Intent startIntent = new Intent(activity, LoginActivity.class);
            startIntent.putExtra("page","RegisterActivity");
            activity.startActivity(startIntent);
            // This broadcast stops the VPN when the user logs out.
            activity.sendBroadcast(new Intent("com.vpn.stop"));
            activity.finish();
            return false;
        }else if(uri.getScheme().equals("page") && uri.getHost().equals("share")){//share
            // When HomeFragment.sharemodel is still null the link is consumed silently, with no
            // screen and no message.
            if (HomeFragment.sharemodel != null){
                Intent intent = new Intent();
                intent.setClass(activity, PosterActivity.class);
                activity.startActivity(intent);
            }
            return false;

        }else if ("t.me".equals(uri.getHost())){//未连接节点时不打开TG
           if (HomeFragment.isStart){
               Intent intent = new Intent();
               intent.setAction(Intent.ACTION_VIEW);
               intent.addCategory(Intent.CATEGORY_BROWSABLE);
               intent.addCategory(Intent.CATEGORY_DEFAULT);
               intent.setData(uri);
               activity.startActivity(intent);
           }else {
               ShowToast.ShowShorttoast(activity,"请连接节点后重试");
           }
           return false;
        }else if(uri.getScheme().equals("page") && uri.getHost().equals("buy")){//buy（charge 为 0 时没有购买页）
            // Tab layout depends on charge: with a nonzero charge the buy page is tab 1, and with
            // zero there is no buy tab, so the link does nothing.
            if (StartPageActivity.webviewmodel.getCharge() != 0) {
                MainActivity.viewPager.setCurrentItem(1);
            }
            return false;
        }else if(uri.getScheme().equals("page") && uri.getHost().equals("earn")){//earn
            // Example: with charge 0 the earn tab moves up to index 1, and with charge 5 it sits
            // at index 2, after buy.
            MainActivity.viewPager.setCurrentItem(StartPageActivity.webviewmodel.getCharge() == 0 ? 1 : 2);
            return false;
        }else if(uri.getScheme().equals("page") && uri.getHost().equals("my")){//my
            MainActivity.viewPager.setCurrentItem(3);
            return false;
        }else if(uri.getScheme().equals("page") && uri.getHost().equals("other")){//other页面
            Intent intent = new Intent();
            intent.setClass(activity, PCDownloadActivity.class);
            activity.startActivity(intent);
            return false;
        }else if(uri.getScheme().equals("page") && uri.getHost().equals("invite")){//邀请页面
            Intent intent = new Intent();
            intent.setClass(activity, InvitationActivity.class);
            activity.startActivity(intent);
            return false;
        }else if (uri.getScheme().equals("activity")){//活动页面
            Intent intent = new Intent();
            intent.setClass(activity, WebViewActivity.class);
            intent.putExtra("url", Config.url +"/wap/"+uri.getHost()+".html?"+"token="+StartPageActivity.token);
            intent.putExtra("title","");
            activity.startActivity(intent);
            return false;
        }else if (uri.getScheme().equals("refresh")){//刷新用户信息
            getUserInfo(activity);
            return false;
        }else if (uri.getScheme().equals("page") && uri.getHost().equals("pointcard")){//点卡充值
            activity.startActivity(new Intent(activity, ChargeByCardActivity.class));
            return false;
        }else if (uri.getScheme().equals("page") && uri.getHost().equals("coupon")){//"page://coupon"
            activity.startActivity(new Intent(activity, CouponRecordActivity.class));
            activity.finish();
            return false;
        }else if (uri.getScheme().equals("page") && uri.getHost().equals("withdraw")){//"page://withdraw"
            activity.startActivity(new Intent(activity, WithdrawalRecordActivity.class));
            return false;
        }else if(uri.getScheme().equals("in")){
            String newurl = uri.toString().replace("in://","");
                // startsWith("http") already covers "https", so the second test never changes the
                // outcome.
                if(!newurl.startsWith("http") && !newurl.startsWith("https")){
                    Intent intent = new Intent();
                    intent.setClass(activity, WebViewActivity.class);
                    intent.putExtra("url", Config.url +newurl);
                    intent.putExtra("title","");
                    activity.startActivity(intent);
                }else {
                    String url = newurl.replace("_","://");
                    Uri uriweb =Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setClass(activity, WebViewActivity.class);
                    intent.putExtra("url", url);
                    // An optional dktitle query parameter supplies the WebViewActivity title, and
                    // an empty title is used when it is absent.
                    if (uriweb.getQueryParameter("dktitle") != null){
                        intent.putExtra("title",uriweb.getQueryParameter("dktitle"));
                    }else {
                        intent.putExtra("title","");
                    }
                    activity.startActivity(intent);
                }
            return false;
        }else if(uri.getScheme().equals("out")){
            // Mirrors the "in" branch, but hands the resulting URL to an external ACTION_VIEW
            // handler instead of WebViewActivity.
            String newurl = uri.toString().replace("out://","");
            if(!newurl.startsWith("http") && !newurl.startsWith("https")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(Config.url+newurl));
                    activity.startActivity(intent);
            }else {
                String url = newurl.replace("_","://");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }
            return false;
        }
        return true;
    }

    public static void getUserInfo(Activity activity){
        GetUserInfoModel model = new GetUserInfoModel();
        model.getUserInfo(activity, new OnNewResponseListener<GetUserInfoModel>() {

            @Override
            public void OnSuccessCallback(GetUserInfoModel data) {
                MainActivity.getUserInfoModel = data;
                // Converts the expiry using the gap between server and local time. Example:
                // class_expire 3600, server timestamp 5000, local time 5010 gives 3600 + 5000 -
                // 5010 = 3590.
                MainActivity.getUserInfoModel.setClass_expire(MainActivity.getUserInfoModel.getClass_expire() + MainActivity.getUserInfoModel.getTimestamp() - System.currentTimeMillis() / 1000);
                MainActivity.checkCoupon(activity);
            }

            // Failures are ignored, so MainActivity.getUserInfoModel keeps its previous value.
            @Override
            public void OnFailedCallback() {

            }
        });
    }
}
