/*
 * Shows the user's account page: name, money and profit values, the time left until class_expire,
 * a check-in button, a server announcement page and a grid of shortcuts that open web pages or
 * other activities. All account data comes from the shared MainActivity.getUserInfoModel. initview
 * renders that model, and each network refresh (pull-to-refresh, a successful check-in, the
 * "MyReceiver" broadcast) replaces or rereads it and calls initview again. onActivityCreated must
 * run init first, because event and initview read the view fields that init fills; it also
 * registers the receiver that onDestroy unregisters. When less than a day remains, a Timer task
 * recomputes the remaining time every minute on its own thread and hands the text to a Handler,
 * which updates the views.
 */
package com.galvivex.xiaomei.activity.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.ChargeByCardActivity;
import com.galvivex.xiaomei.activity.CouponRecordActivity;
import com.galvivex.xiaomei.activity.ExchangeRecordsActivity;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.PCDownloadActivity;
import com.galvivex.xiaomei.activity.ReadActivity;
import com.galvivex.xiaomei.activity.RegisterActivity;
import com.galvivex.xiaomei.activity.SetterActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.activity.WebViewActivity;
import com.galvivex.xiaomei.activity.WithdrawalRecordActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.galvivex.xiaomei.model.ParentInfo;
import com.galvivex.xiaomei.model.TouristModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;
import com.galvivex.xiaomei.tools.WebUrlIntercept;
import com.galvivex.xiaomei.wight.MultiClickListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyFragment extends Fragment {
    /**
     * Rebuilt on every initview call. Task posts what == 0 messages to whichever instance the
     * field holds at that moment, and handleMessage writes msg.obj into the time view.
     */
    Handler handler;
    private RelativeLayout withdrawal;
    private RelativeLayout personal;
    private RelativeLayout wallet;
    private RelativeLayout workOrder;
    private RelativeLayout contactService;
    private RelativeLayout serviceGroup;
    private RelativeLayout subscriberEmail;
    private RelativeLayout emergencyAccess;
    private RelativeLayout suggestion;

    private RelativeLayout dianka;
    private TextView tvCommon;
    private WebView tips;
    private ImageView scan;
    private ImageView vip;
    private ImageView head;
    private ImageView set;
    private TextView user;
    private TextView time;
    private TextView time_text;
    private TextView money;
    private TextView money_p;
    private TextView email;
    /**
     * Seconds left until class_expire, as measured against the device clock. initview and Task
     * both write it, and Task runs on the Timer thread.
     */
    long differ;
    /**
     * Whole hours in differ, not capped at 24. For example, 5000 s gives 1.
     */
    long hour;
    /**
     * Minutes left over after the whole hours. For example, (5000 % 3600) / 60 = 23.
     */
    long min;
    private ImageView qiandao;
    private ImageView qiandaotishi;

    /**
     * Created by initview only when dingshiqi is 0 and less than a day remains. Task cancels it at
     * expiry and onDestroy cancels it when the fragment is destroyed.
     */
    Timer timer = null;
    /**
     * True when last_check_in_time falls on today's local date. Each initview call recomputes it,
     * and the qiandao click reads it to decide whether to send the checkin request at all.
     */
    private boolean isqiandao = false;
    private int dingshiqi = 0;
    private MyReceiver myReceiver;

    private RefreshLayout refreshLayout;

    /**
     * Text shown by the superior grid item. It stays empty until QuestParentInfo succeeds, and
     * while it is empty the click opens an input dialog instead of a confirm dialog.
     */
    private String Parent = "";

    private DialogUtils loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-renders from the shared model on every resume so changes made on other screens show
        // up. event then rebinds the listeners and rebuilds the grid, whose items depend on
        // StartPageActivity.webviewmodel and on the tourist flag.
        if (MainActivity.getUserInfoModel != null) {
            initview();
        }
        event();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the same refresh as onResume when the fragment becomes the visible page.
        // setOnClickListener replaces any earlier listener, so repeated calls do not stack
        // handlers.
        if (isVisibleToUser) {
            if (MainActivity.getUserInfoModel != null) {
                initview();
            }
            event();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init has to come before event and initview, because both read the view fields it fills.
        init();
        event();
        if (MainActivity.getUserInfoModel != null) {
            initview();
        }
        // The receiver listens only for the "MyReceiver" action and stays registered until
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MyReceiver");
        myReceiver = new MyReceiver();
        getContext().registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with onActivityCreated; a countdown still running would tick on a detached fragment.
        getContext().unregisterReceiver(myReceiver);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Caches every view from getView(), so it needs onCreateView to have returned. It also creates
     * the loading dialog and configures the announcement WebView before its first load.
     */
    public void init() {
        vip = getView().findViewById(R.id.vip);
        withdrawal = getView().findViewById(R.id.withdrawal);
        workOrder = getView().findViewById(R.id.workOrder);
        contactService = getView().findViewById(R.id.contactService);
        serviceGroup = getView().findViewById(R.id.serviceGroup);
        subscriberEmail = getView().findViewById(R.id.subscriberEmail);
        emergencyAccess = getView().findViewById(R.id.emergencyAccess);
        suggestion = getView().findViewById(R.id.suggestion);
        qiandaotishi = getView().findViewById(R.id.qiandao_tishi);

        refreshLayout = getView().findViewById(R.id.refreshLayout);
        wallet = getView().findViewById(R.id.wallet);
        qiandao = getView().findViewById(R.id.qiandao);
        dianka = getView().findViewById(R.id.dianka);
        loading = new DialogUtils(getContext(), R.style.CustomDialog);
        set = getView().findViewById(R.id.set);
        tvCommon = getView().findViewById(R.id.tvCommon);
        head = getView().findViewById(R.id.head);
        email = getView().findViewById(R.id.email);
        user = getView().findViewById(R.id.user);
        money = getView().findViewById(R.id.money);
        money_p = getView().findViewById(R.id.money_p);
        time = getView().findViewById(R.id.time);
        time_text = getView().findViewById(R.id.time_text);
        personal = getView().findViewById(R.id.personal);
        tips = getView().findViewById(R.id.tips);
        scan = getView().findViewById(R.id.scan);
        // Settings and client are installed before loadUrl so the first page already loads under
        // them.
        setWebViewSettings();
        setWebClient();
        // The first announcement load depends on StartPageActivity.Bhttp. The pull refresh and
        // MyReceiver reload the page without this check.
        if (StartPageActivity.Bhttp) {
            tips.loadUrl(Config.url + "/wap/announcement.html");
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSettings() {
        WebSettings webSettings = tips.getSettings();
        // The announcement page runs JavaScript and can be zoomed. Wide viewport plus overview
        // mode fits a wide page to the view's width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // On SDK levels above 21 the WebView loads http sub-resources inside an https page instead
        // of blocking them.
        if (Build.VERSION.SDK_INT > 21) {
            tips.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Lets the page fetch its images from the network.
        webSettings.setBlockNetworkImage(false);
    }

    private void setWebClient() {
        tips.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never follows a link on its own. The URL is
                // loaded in place only when WebUrlIntercept.WebUrlIntercept returns true for it;
                // otherwise the navigation ends here.
                Uri uri = Uri.parse(url);
                if (WebUrlIntercept.WebUrlIntercept(getActivity(), uri)) {
                    view.loadUrl(url);
                }
                return true;
            }

            // Hide the announcement view when it fails to load
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                webView.setVisibility(View.GONE);
            }

            // Proceed only if an untrusted certificate is accepted by the bundled CA
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                boolean flag_Trusted = false;
                // Rebuilds tmf on every SSL error. If the build has never succeeded, tmf is still
                // null, and the NullPointerException from getTrustManagers is caught by the outer
                // catch, so the flag stays false.
                initTrustStore();
                // Only SSL_UNTRUSTED, for the page's own host, is checked against the bundled CA. Any
                // other error, such as an expired or mismatched certificate, leaves the flag false
                // and the load is cancelled.
                if (error.getPrimaryError() == SslError.SSL_UNTRUSTED && !error.hasError(SslError.SSL_IDMISMATCH)) {
                    SslCertificate sslCertificate = error.getCertificate();
                    String issusedTo = sslCertificate.getIssuedTo().getDName();
                    Field f = null;
                    try {
                        // Reads the private mX509Certificate field by reflection to get the
                        // X509Certificate behind the SslCertificate. If the field is absent or
                        // cannot be read, the exception is caught and the load is cancelled.
                        f = sslCertificate.getClass().getDeclaredField("mX509Certificate");
                        f.setAccessible(true);
                        X509Certificate x509Certificate = (X509Certificate) f.get(sslCertificate);
                        // A one-element chain holding only the server's certificate. It passes
                        // only if that certificate is issued by, or is, an entry in tmf's key
                        // store.
                        X509Certificate[] requestCerts = new X509Certificate[]{x509Certificate};
                        TrustManager[] trustManagers = tmf.getTrustManagers();
                        for (TrustManager trustManager : trustManagers) {
                            if (trustManager instanceof X509TrustManager) {
                                X509TrustManager x509TrustManager = (X509TrustManager) trustManager;
                                try {
                                    // "generic" is passed as the auth type. checkServerTrusted
                                    // throws on rejection, and the empty catch moves on to the
                                    // next trust manager. The first manager that accepts ends the
                                    // loop.
                                    x509TrustManager.checkServerTrusted(requestCerts, "generic");
                                    flag_Trusted = true;
                                    break;
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // The handler must get exactly one answer, proceed or cancel, and one of the two
                // branches always runs.
                if (flag_Trusted) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }
        });
        // A tap on tvCommon shows Config.url as a toast.
        tvCommon.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                tipMsg(Config.url);
            }
        });
    }

    /**
     * Factory from the latest initTrustStore call. It is null until the first SSL error triggers a
     * build.
     */
    TrustManagerFactory tmf = null;

    // Builds a trust manager factory that trusts only the CA bundled in assets
    public void initTrustStore() {
        try {
            // load(null, null) creates an empty key store, so the bundled CA is its only entry.
            // The trust managers built from it therefore do not consult the system CAs.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Reads the asset "ca.cer". Any failure, such as a missing asset or an unparsable
            // certificate, is printed by the outer catch, and tmf keeps its previous value.
            InputStream caInput = new BufferedInputStream(getResources().getAssets().open("ca.cer"));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                try {
                    // Closed in finally so the asset stream is released even when
                    // generateCertificate throws.
                    caInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            keyStore.setCertificateEntry("ca", ca);
            tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders everything from MainActivity.getUserInfoModel. Only the email block checks that
     * model for null, so the rest needs it to be non-null. The callers in onResume,
     * setUserVisibleHint and onActivityCreated check this before calling.
     */
    public void initview() {
        if (MainActivity.getUserInfoModel != null) {
            // Non-tourists see their email in grey at size 14. For tourists, webviewmodel's
            // give_hour picks the text: R.string.tip formatted with the hours, or R.string.tip_
            // when it is "0". When webviewmodel is null the text is left as it was.
            if (MainActivity.getUserInfoModel.getTourist() != 1) {
                email.setText(MainActivity.getUserInfoModel.getEmail());
                email.setTextColor(Color.parseColor("#666666"));
                email.setTextSize(14);
            } else if (StartPageActivity.webviewmodel != null && !StartPageActivity.webviewmodel.getGive_hour().equals("0")) {
                email.setText(String.format(getContext().getResources().getString(R.string.tip), StartPageActivity.webviewmodel.getGive_hour()));
                email.setTextColor(Color.parseColor("#fa5820"));
                email.setTextSize(15);
            } else if (StartPageActivity.webviewmodel != null && StartPageActivity.webviewmodel.getGive_hour().equals("0")) {
                email.setText(getContext().getResources().getString(R.string.tip_));
                email.setTextColor(Color.parseColor("#fa5820"));
                email.setTextSize(15);
            }
        }

        // A Handler built without a Looper argument binds to the thread that runs initview.
        // Replacing it on each call means Task always posts to the newest one.
        handler = new Handler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    // Every countdown message writes its text into time and sets time_text to
                    // R.string.Only_free_nodes_are_available.
                    case 0:
                        time.setText(msg.obj.toString());
                        time_text.setText(getString(R.string.Only_free_nodes_are_available));
                        break;
                }
            }
        };

        // last_check_in_time is in seconds, so * 1000L converts it to milliseconds. Both dates are
        // formatted in the device's time zone, so the check-in counts only if it falls on the same
        // local calendar day. A value of 0 formats to a 1969 or 1970 date and never matches today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String lastCheckIn = sdf.format(MainActivity.getUserInfoModel.getLast_check_in_time() * 1000L);
        String today = sdf.format(System.currentTimeMillis());
        if (today.equals(lastCheckIn)) {
            isqiandao = true;
        } else {
            isqiandao = false;
        }
        user.setText(MainActivity.getUserInfoModel.getUser_name());
        money.setText(MainActivity.getUserInfoModel.getMoney());
        money_p.setText(MainActivity.getUserInfoModel.getProfit());
        time_text.setText(MainActivity.getUserInfoModel.getClass_name());
        if (MainActivity.getUserInfoModel.getClass_name().equals("VIP")) {
            time_text.setText(MainActivity.getUserInfoModel.getClass_name());
        } else if (MainActivity.getUserInfoModel.getClass_name().equals("SVIP")) {
            time_text.setText(MainActivity.getUserInfoModel.getClass_name());
        } else if (MainActivity.getUserInfoModel.getClass_name().equals("SSVIP")) {
            time_text.setText(MainActivity.getUserInfoModel.getClass_name());
        } else {
            time_text.setText(getString(R.string.free_users));
        }

        // Remaining seconds are the possibly shifted class_expire minus device seconds. day adds 1
        // after integer division: 90000 s gives 1 + 1 = 2, and exactly 86400 s also gives 2.
        long getTime = MainActivity.getUserInfoModel.getClass_expire() - (System.currentTimeMillis() / 1000);
        differ = getTime;
        long day = differ / (24 * 60 * 60) + 1;
        hour = (differ / (60 * 60));
        min = (differ % 3600) / 60;
        // At or past expiry, time shows free_users. If the default node's getFree() is 0, an
        // intent with action "com.vpn.stop" is broadcast for whichever receiver handles that
        // action.
        if (differ <= 0) {
            time.setText(getString(R.string.free_users));
            time_text.setText(getString(R.string.Only_free_nodes_are_available));
            if (MainActivity.DefaultNodeModel != null && MainActivity.DefaultNodeModel.getFree() == 0) {
                getContext().sendBroadcast(new Intent("com.vpn.stop"));
            }
        } else {
            time_text.setText(getString(R.string.remaining_time));
            // Under a day shows hours and minutes; for example, 5000 s gives 1 hour 23 min. This
            // is also the only place the minute timer can start.
            if (differ < 86400) {
                time.setText(hour + getString(R.string.hour) + min + getString(R.string.min));
                // dingshiqi is 1 from the start of a timer. The timer sets it back to 0 when it
                // cancels itself at expiry, so a later call can start a new one.
                if (dingshiqi == 0) {
                    dingshiqi = 1;
                    timer = new Timer();
                    // Refresh the remaining time every minute
                    timer.schedule(new Task(), 2, 60000);
                }
            } else {
                // A day or more is shown as the rounded-up whole day count.
                time.setText((int) day + getString(R.string.days));
            }
        }
        // The avatar URL is Config.url followed by getHeadimg(). Glide crops the image to a circle
        // and loads it into head.
        Glide.with(getContext()).load(Config.url + MainActivity.getUserInfoModel.getHeadimg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(head);
    }

    /**
     * labels and iconId are parallel arrays indexed together. Setting a label to "" drops both
     * that label and the icon at the same index. Indexes 1, 5, 6, 7, 9 and 13 are never blanked
     * here.
     */
    public void setGridview() {
        String[] labels = {getString(R.string.service), getString(R.string.Record), getString(R.string.mail), "卡密购买", getString(R.string.urgent), getString(R.string.order), getString(R.string.question), getString(R.string.bulletin), "有奖意见箱", getString(R.string.coupon), getString(R.string.envelope),"识别卡", getString(R.string.download), getString(R.string.superior)};
        int[] iconId = {R.mipmap.customerservice, R.mipmap.buy, R.mipmap.subscribe, R.drawable.carmi, R.mipmap.passageway, R.mipmap.workorder, R.mipmap.problem, R.mipmap.notice, R.drawable.opinion,R.mipmap.coupon, R.mipmap.password,R.mipmap.read,R.mipmap.icon_pc, R.drawable.my_superior};
        List<String> list = new ArrayList<>();
        List<Integer> iconimg = new ArrayList<>();
        // Each optional item is blanked when its address from webviewmodel is null or empty. When
        // webviewmodel itself is null, nothing is blanked.
        if (StartPageActivity.webviewmodel != null) {
            if (StartPageActivity.webviewmodel.getService_addr() == null || StartPageActivity.webviewmodel.getService_addr().equals("")) {
                labels[0] = "";
            }
            if (StartPageActivity.webviewmodel.getSubscribe_addr() == null || StartPageActivity.webviewmodel.getSubscribe_addr().equals("")) {
                labels[2] = "";
            }
            if (StartPageActivity.webviewmodel.getCode_addr() == null || StartPageActivity.webviewmodel.getCode_addr().equals("")) {
                labels[3] = "";
            }
            if (StartPageActivity.webviewmodel.getEmergency_exit() == null || StartPageActivity.webviewmodel.getEmergency_exit().equals("")) {
                labels[4] = "";
            }
            if (StartPageActivity.webviewmodel.getSuggestion_box() == null || StartPageActivity.webviewmodel.getSuggestion_box().equals("")) {
                labels[8] = "";
            }
            // Index 11 is blanked when getIdentify() is 0 and also when the user is a tourist;
            // either condition alone removes it.
            if (StartPageActivity.webviewmodel.getIdentify() == 0) {
                labels[11] = "";
            }

            if (StartPageActivity.webviewmodel.getDiscount_addr() == null || StartPageActivity.webviewmodel.getDiscount_addr().equals("")) {
                labels[10] = "";
            }
            if (MainActivity.getUserInfoModel != null && MainActivity.getUserInfoModel.getTourist() == 1) {
                labels[11] = "";
            }
            if (StartPageActivity.webviewmodel.getShort_url() == null || StartPageActivity.webviewmodel.getShort_url().equals("")) {
                labels[12] = "";
            }
        }
        // Filtering keeps the original order, so grid position p maps to list.get(p) and
        // iconimg.get(p).
        for (int i = 0; i < labels.length; i++) {
            if (!labels[i].equals("")) {
                list.add(labels[i]);
                iconimg.add(iconId[i]);
            }
        }
        // Each call rebuilds the adapter from scratch, replacing the previous items.
        GridView gridView = getView().findViewById(R.id.gridview);
        gridView.setVerticalSpacing(20);
        List<Map<String, Object>> listItems = new ArrayList<>();
        for (int i = 0; i < iconimg.size(); i++) {
            Map<String, Object> listItem = new HashMap<>();
            listItem.put("icon", iconimg.get(i));
            listItem.put("name", list.get(i));
            listItems.add(listItem);
        }

        // Each map's "icon" value goes to R.id.icon_img1 and its "name" value goes to
        // R.id.name_tv1 in my_gridview_item.
        SimpleAdapter adapter = new SimpleAdapter(getContext(), listItems,
                R.layout.my_gridview_item, new String[]{"icon", "name"},
                new int[]{R.id.icon_img1, R.id.name_tv1});
        gridView.setAdapter(adapter);
        // Clicks are dispatched by comparing the label text, not the index, so removed items do
        // not shift targets. If two labels had the same text, the first matching branch would win.
        gridView.setOnItemClickListener((adapterView, view, position, l) -> {
            // The click runs only when Help.isNotFastClick() returns true.
            if (Help.isNotFastClick()) {
                if (list.get(position).equals(getString(R.string.service))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("url", StartPageActivity.webviewmodel.getService_addr());
                    intent.putExtra("title", getString(R.string.Contact_us_));
                    startActivity(intent);
                } else if (list.get(position).equals(getString(R.string.mail))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("url", StartPageActivity.webviewmodel.getSubscribe_addr());
                    intent.putExtra("title", getString(R.string.email_subscribe));
                    startActivity(intent);
                } else if (list.get(position).equals(getString(R.string.urgent))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("url", StartPageActivity.webviewmodel.getEmergency_exit());
                    intent.putExtra("title", getString(R.string.Emergency_access));
                    startActivity(intent);
                }else if (list.get(position).equals(getString(R.string.bulletin))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("url", StartPageActivity.webviewmodel.getAnn_group_addr());
                    intent.putExtra("title", getString(R.string.Customer_Service_Announcement_Group));
                    startActivity(intent);
                } else if (list.get(position).equals(getString(R.string.order))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("reveal", "NotShow");
                    // The ticket URL carries StartPageActivity.token followed by
                    // StartPageActivity.ua. "reveal" is set to "NotShow" for this page only.
                    intent.putExtra("url", Config.url + "/wap/ticket.html" + "?token=" + StartPageActivity.token + StartPageActivity.ua);
                    intent.putExtra("title", getString(R.string.workOrder));
                    startActivity(intent);
                } else if (list.get(position).equals("卡密购买")) {
                    Intent intent = new Intent(getContext(), ChargeByCardActivity.class);
                    startActivity(intent);
                } else if (list.get(position).equals("有奖意见箱")) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("url", StartPageActivity.webviewmodel.getSuggestion_box());
                    intent.putExtra("title", getString(R.string.A_suggestion_box_with_prizes));
                    startActivity(intent);
                } else if (list.get(position).equals(getString(R.string.Record))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ExchangeRecordsActivity.class);
                    startActivity(intent);
                } else if (list.get(position).equals(getString(R.string.question))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("url", Config.url + "/wap/faq.html");
                    intent.putExtra("title", "常见问题");
                    startActivity(intent);
                } else if (list.get(position).equals(getString(R.string.coupon))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CouponRecordActivity.class);
                    startActivity(intent);
                } else if (list.get(position).equals(getString(R.string.envelope))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    // Unlike the other web items, discount_addr is treated as a path and appended
                    // to Config.url, and the token is added as a query parameter.
                    intent.putExtra("url", Config.url + StartPageActivity.webviewmodel.getDiscount_addr() + "?token=" + StartPageActivity.token);
                    intent.putExtra("title", "优惠口令");
                    startActivity(intent);
                }else if (list.get(position).equals("识别卡")) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ReadActivity.class);
                    startActivity(intent);
                }else if (list.get(position).equals(getString(R.string.download))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), PCDownloadActivity.class);
                    startActivity(intent);
                } else if (list.get(position).equals(getString(R.string.superior))) {
                    // When QuestParentInfo has filled Parent, a confirm popup shows it. Otherwise
                    // an input popup opens, and its confirm passes the entered text to
                    // AddParentInfo.
                    if (!Parent.equals("")) {
                        new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asConfirm(null, Parent, "取消", "确定", () -> {
                        }, null, true).show();
                    } else {
                        new XPopup.Builder(getContext())
                                .autoOpenSoftInput(true)
                                .autoFocusEditText(false)
                                .asInputConfirm("请填写上级信息", null, null, "邮箱/用户名/邀请码", s -> AddParentInfo(s), null, R.layout.my_confim_popup)
                                .show();
                    }
                }
            }
        });
    }

    /**
     * Binds the click listeners and rebuilds the grid and refresh header. It runs on every resume
     * and visibility change, and each run replaces the previous listeners and adapter.
     */
    public void event() {
        personal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only tourists are sent to RegisterActivity with id 1. For other users this click
                // does nothing.
                if (MainActivity.getUserInfoModel != null && MainActivity.getUserInfoModel.getTourist() == 1) {
                    Intent intent1 = new Intent(getContext(), RegisterActivity.class);
                    intent1.putExtra("id", 1);
                    startActivity(intent1);
                }
            }
        });

        wallet.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ((MainActivity) getActivity()).setTabSelection(1);
            }
        });

        head.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent;
                // Tourists go to RegisterActivity with id 1 and everyone else goes to
                // SetterActivity. The set button makes the same choice.
                if (MainActivity.getUserInfoModel != null && MainActivity.getUserInfoModel.getTourist() == 1) {
                    Intent intent1 = new Intent(getContext(), RegisterActivity.class);
                    intent1.putExtra("id", 1);
                    intent = intent1;
                } else {
                    intent = new Intent(getContext(), SetterActivity.class);
                }
                startActivity(intent);
            }
        });
        set.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent;
                if (MainActivity.getUserInfoModel != null && MainActivity.getUserInfoModel.getTourist() == 1) {
                    Intent intent1 = new Intent(getContext(), RegisterActivity.class);
                    intent1.putExtra("id", 1);
                    intent = intent1;
                } else {
                    intent = new Intent(getContext(), SetterActivity.class);
                }
                startActivity(intent);
            }
        });
        qiandao.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // If the last initview found a check-in today, only a toast is shown. Otherwise
                // the checkin request runs behind the loading dialog. On success, getUserInfo1
                // reloads the model, and its initview sets isqiandao again from the new
                // last_check_in_time.
                if (isqiandao) {
                    tipMsg(getString(R.string.Signed_in_today));
                } else {
                    loading.show();
                    new TouristModel().checkin(getActivity(), new OnNewResponseListener() {
                        @Override
                        public void OnSuccessCallback(Object o) {
                            tipMsg(o.toString());
                            getUserInfo1();
                            loading.dismiss();
                        }

                        @Override
                        public void OnFailedCallback() {
                            tipMsg(getString(R.string.check_failed));
                            loading.dismiss();
                        }
                    });
                }
            }
        });
        // The grid and the refresh header are rebuilt on every event call, so grid items follow
        // the current webviewmodel and tourist flag.
        setGridview();
        setPullRefresher();
    }

    public void showLoading() {
        // Sets the dialog text before showing it. The check-in path calls loading.show() directly,
        // so it shows whatever text was set last.
        loading.setText(getString(R.string.Loading));
        loading.show();
    }

    public void tipMsg(String msg) {
        // All messages go through a short toast.
        ShowToast.ShowShorttoast(getContext(), msg);
    }

    public void hideLoading() {
        loading.dismiss();
    }

    /**
     * Runs on the Timer's thread every minute. It repeats initview's arithmetic against the
     * current shared model and posts the resulting text through handler, since views are updated
     * only from handleMessage.
     */
    class Task extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            // what = 0 matches the only case that handleMessage handles.
            msg.what = 0;
            dingshiqi = 1;
            differ = MainActivity.getUserInfoModel.getClass_expire() - (System.currentTimeMillis() / 1000);
            hour = (differ / (60 * 60));
            min = (differ % 3600) / 60;
            long day = differ / (24 * 60 * 60) + 1;
            if (differ > 0) {
                if (differ < 86400) {
                    msg.obj = hour + getString(R.string.hour) + min + getString(R.string.min);
                } else {
                    msg.obj = (int) day + getString(R.string.days);
                }
            } else {
                // At expiry it posts free_users as the final text and stops the timer.
                msg.obj = getString(R.string.free_users);
                timer.cancel();
                dingshiqi = 0;
            }
            handler.sendMessage(msg);
        }
    }

    private void setPullRefresher() {
        // Installs a MaterialHeader each time event runs.
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getUserInfo only starts the request. finishRefresh is called right after, not
                // from its callbacks, and the announcement page is reloaded regardless of Bhttp.
                getUserInfo();
                refreshLayout.finishRefresh();
                tips.loadUrl(Config.url + "/wap/announcement.html");
            }
        });
    }


    /**
     * Replaces the shared model with fresh server data, re-renders, and shows a success or failure
     * toast.
     */
    public void getUserInfo() {
        new GetUserInfoModel().getUserInfo(getActivity(), new OnNewResponseListener<GetUserInfoModel>() {
            @Override
            public void OnSuccessCallback(GetUserInfoModel data) {
                MainActivity.getUserInfoModel = data;
                // Shifts expiry by the server's timestamp minus device seconds. For example, with
                // expire 1000, timestamp 500 and device time 520, it stores 1000 + 500 − 520 =
                // 980. Each fetch brings a new object, so the shift applies once per fetched
                // model.
                MainActivity.getUserInfoModel.setClass_expire(MainActivity.getUserInfoModel.getClass_expire() + MainActivity.getUserInfoModel.getTimestamp() - System.currentTimeMillis() / 1000);
                initview();
                tipMsg(getString(R.string.Refresh_success));
            }

            @Override
            public void OnFailedCallback() {
                tipMsg(getString(R.string.Refresh_failed));
            }
        });
    }

    /**
     * Fills Parent with a fixed text block containing parent_name. On failure it clears Parent, so
     * the next superior click opens the input dialog.
     */
    public void QuestParentInfo() {
        new ParentInfo().questSuperior(getActivity(), new OnNewResponseListener<ParentInfo>() {
            @Override
            public void OnSuccessCallback(ParentInfo data) {
                Parent = "我的上级信息\n\n用户名：" + data.parent_name;
            }

            @Override
            public void OnFailedCallback() {
                Parent = "";
            }
        });
    }

    public void AddParentInfo(String parent) {
        // Sends the text entered in the input popup. On success it shows the server's reply and
        // refetches the parent info, so the next click shows the confirm popup. A failure stays
        // silent.
        new ParentInfo().getSuperior(getActivity(), parent, new OnNewResponseListener<String>() {
            @Override
            public void OnSuccessCallback(String data) {
                tipMsg(data);
                QuestParentInfo();
            }

            @Override
            public void OnFailedCallback() {
            }
        });
    }


    /**
     * Same refresh as getUserInfo, with the same expiry shift, but without toasts. It is used
     * after a successful check-in.
     */
    public void getUserInfo1() {
        new GetUserInfoModel().getUserInfo(getActivity(), new OnNewResponseListener<GetUserInfoModel>() {

            @Override
            public void OnSuccessCallback(GetUserInfoModel data) {
                MainActivity.getUserInfoModel = data;
                MainActivity.getUserInfoModel.setClass_expire(MainActivity.getUserInfoModel.getClass_expire() + MainActivity.getUserInfoModel.getTimestamp() - System.currentTimeMillis() / 1000);
                initview();
            }

            @Override
            public void OnFailedCallback() {

            }
        });
    }

    /**
     * Handles broadcasts with the "MyReceiver" action. It reloads the announcement when the
     * WebView exists, re-renders from the shared model and refetches the parent info used by the
     * superior item.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tips != null) {
                tips.loadUrl(Config.url + "/wap/announcement.html");
            }
            initview();
            QuestParentInfo();
        }
    }

    void other() {
        if (StartPageActivity.webviewmodel != null) {
            if (!StartPageActivity.webviewmodel.getSuggestion_box().equals("")) {
                suggestion.setVisibility(View.VISIBLE);
                suggestion.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), WebViewActivity.class);
                        intent.putExtra("url", StartPageActivity.webviewmodel.getSuggestion_box());
                        intent.putExtra("title", getString(R.string.A_suggestion_box_with_prizes));
                        startActivity(intent);
                    }
                });
            }
        }
        if (StartPageActivity.webviewmodel != null) {
            if (StartPageActivity.webviewmodel.getEmergency_exit() != null && !StartPageActivity.webviewmodel.getEmergency_exit().equals("")) {
                emergencyAccess.setVisibility(View.VISIBLE);
                emergencyAccess.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), WebViewActivity.class);
                        intent.putExtra("url", StartPageActivity.webviewmodel.getEmergency_exit());
                        intent.putExtra("title", getString(R.string.Emergency_access));
                        startActivity(intent);
                    }
                });
            }
        }
        withdrawal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), WithdrawalRecordActivity.class);
                startActivity(intent);
            }
        });
        if (StartPageActivity.webviewmodel != null) {
            if (StartPageActivity.webviewmodel.getSubscribe_addr() != null && !StartPageActivity.webviewmodel.getSubscribe_addr().equals("")) {
                subscriberEmail.setVisibility(View.VISIBLE);
                subscriberEmail.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), WebViewActivity.class);
                        intent.putExtra("url", StartPageActivity.webviewmodel.getSubscribe_addr());
                        intent.putExtra("title", getString(R.string.email_subscribe));
                        startActivity(intent);
                    }
                });
            }
        }
        if (StartPageActivity.webviewmodel != null) {
            if (!StartPageActivity.webviewmodel.getService_addr().equals("")) {
                contactService.setVisibility(View.VISIBLE);
                contactService.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), WebViewActivity.class);
                        intent.putExtra("url", StartPageActivity.webviewmodel.getService_addr());
                        intent.putExtra("title", getString(R.string.Contact_us_));
                        startActivity(intent);
                    }
                });
            }
        }
        if (StartPageActivity.webviewmodel != null) {
            if (!StartPageActivity.webviewmodel.getAnn_group_addr().equals("")) {
                serviceGroup.setVisibility(View.VISIBLE);
                serviceGroup.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), WebViewActivity.class);
                        intent.putExtra("url", StartPageActivity.webviewmodel.getAnn_group_addr());
                        intent.putExtra("title", getString(R.string.Customer_Service_Announcement_Group));
                        startActivity(intent);
                    }
                });
            }
        }

        workOrder.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), WebViewActivity.class);
                intent.putExtra("url", Config.url + "/wap/ticket.html" + "?token=" + StartPageActivity.token);
                intent.putExtra("title", getString(R.string.workOrder));
                startActivity(intent);
            }
        });

        dianka.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getContext(), ChargeByCardActivity.class);
                startActivity(intent);
            }
        });
    }
}
