package com.galvivex.xiaomei.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.codingending.popuplayout.PopupLayout;
import com.galvivex.xiaomei.Adapter.PayAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.ChargeByScanActivity;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.SelectLineActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.activity.WebViewActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.FirstNodeModel;
import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.galvivex.xiaomei.model.PayModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;
import com.galvivex.xiaomei.tools.WebUrlIntercept;
import com.galvivex.xiaomei.tools.pay.PayResult;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyFragment extends Fragment {
    /**
     * Order returned by the latest successful PayModel.pay call; the popup item handlers read its
     * pid and scan-image fields, so the popup must only be shown after it is set.
     */
    PayModel paymodel;
    /**
     * Static flag set to true after any order is created successfully; it is not reset anywhere in
     * this class.
     */
    public static boolean needRefresh = false;
    RelativeLayout mErrorView;
    Button refresh;
    RefreshLayout refreshLayout;
    LinearLayout Loading;

    //加载条
    private DialogUtils loading;

    private WebView wv;
    /**
     * Built by initTrustStore each time an SSL error arrives; it stays null if that build never
     * succeeds.
     */
    TrustManagerFactory tmf = null;
    private View view;
    private PopupLayout popupLayout;
    private BuyReceiver br;
    private ListView paylist;
    private PayAdapter payAdapter;
    private List<FirstNodeModel> paytype;
    /**
     * Holds only the Timer from the most recent onPageStarted, which onPageFinished cancels.
     */
    private Timer timer;
    /**
     * Set in onReceivedError and cleared by the retry button, so onPageFinished does not reveal
     * the WebView over the error view.
     */
    private boolean loadError = false;
    private ProgressBar pg1;
    /**
     * Receives message 1 from the load Timer's thread and hides the loading overlay on the thread
     * that created it.
     */
    private Handler mHandler;
    /**
     * Load timeout in milliseconds, passed to Timer.schedule in onPageStarted.
     */
    private long timeout = 10000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy, container, false);
    }

    /**
     * Runs after onActivityCreated, so wv has already been found by initview when these scripts
     * are evaluated.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 动态刷新会员、优惠券状态
        wv.evaluateJavascript(
                "javascript:vm.getData();vm.getCoupon()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
        // SelectLineActivity.vm holds extra script text that is run in the page only when it is
        // non-empty.
        if (!SelectLineActivity.vm.equals("")) {
            wv.evaluateJavascript("javascript:" + SelectLineActivity.vm, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initview must run before event, because event uses refresh and refreshLayout, which
        // initview looks up.
        initview();
        event();

        // Listens for the "buy" action; BuyReceiver then rebuilds the views and reloads the page.
        IntentFilter filter = new IntentFilter();
        filter.addAction("buy");
        br = new BuyReceiver();
        getContext().registerReceiver(br,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(br);
    }

    /**
     * Looks up the views, inflates the payment-method popup, applies the WebView client and
     * settings, and loads the shop page only when StartPageActivity.Bhttp is true. BuyReceiver
     * calls it again, which creates a new popup, dialog and Handler each time.
     */
    public void initview() {
        Loading = getView().findViewById(R.id.loading);
        refresh = getView().findViewById(R.id.refresh);

        //无网络
        mErrorView = getView().findViewById(R.id.mErrorView);

        //选择支付方式
        view = View.inflate(getContext(), R.layout.activity_pay, null);
        //底部弹窗依赖view，popup自定义为包含ListView的布局
        popupLayout = PopupLayout.init(getContext(), view);

        //进度条
        pg1 = getView().findViewById(R.id.progressBar1);

        // The payment list lives in the popup's inflated layout, not in the fragment's view, so it
        // is looked up on view.
        paylist = view.findViewById(R.id.pay_list);

        //加载网页
        wv = getView().findViewById(R.id.wv);

        //提示
        loading = new DialogUtils(getContext(), R.style.CustomDialog);
        refreshLayout = getView().findViewById(R.id.refreshLayout);

        // Clients are attached before loadUrl so that the first page load already goes through the
        // timeout, error and SSL handling.
        setWebClient();
        setWebViewSettings();
        if (StartPageActivity.Bhttp) {
            wv.loadUrl(Config.url + "/wap/shop.html?token=" + StartPageActivity.token);
            Loading.setVisibility(View.VISIBLE);
        }
    }


    public void event() {
        setPullRefresher();
        // The retry button hides the error view and clears loadError before loading the second
        // shop page, so that onPageFinished can show the WebView again.
        refresh.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick (View v) {
                mErrorView.setVisibility(View.GONE);
                loadError = false;
                wv.loadUrl(Config.url + "/wap/shop2.html?token=" + StartPageActivity.token);
            }
        });
    }


    private void setWebViewSettings() {
        WebSettings wv_setting = wv.getSettings();
        wv_setting.setJavaScriptEnabled(true);
        wv_setting.setDisplayZoomControls(true);
        wv_setting.setSupportZoom(true);//允许放大
        wv_setting.setBuiltInZoomControls(true);//显示放大缩小按钮
        wv_setting.setUseWideViewPort(true);
        wv_setting.setLoadWithOverviewMode(true);//缩放至屏幕大小
        // Mixed content is allowed only on API levels above LOLLIPOP, that is, 22 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wv_setting.setBlockNetworkImage(false);//解决图片不显示
    }

    private void setWebClient() {
        // Only what == 1 is handled; the load Timer sends it when a page has not finished within
        // timeout.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // 加载超时
                        Loading.setVisibility(View.GONE);
                        break;
                }
            }
        };


        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);

                if (uri.getScheme().equals("page") && uri.getHost().equals("code")) {
                    String amount = uri.getQueryParameter("amount");
                    // This local PayModel only sends the request; the result arrives as model and
                    // is kept in the field for the popup.
                    PayModel paymodel = new PayModel();
                    loading.show();
                    paymodel.pay(getActivity(), amount, new OnNewResponseListener<PayModel>() {

                        @Override
                        public void OnSuccessCallback(PayModel model) {
                            needRefresh = true;

                            BuyFragment.this.paymodel = model;
                            // The list is replaced on every successful order, so the popup shows
                            // only entries added for this order.
                            paytype = new ArrayList<>(50);

                            // With pay_type 1, "alipay" and "wechat" pay at once using
                            // model.getUrl() as the order data. Otherwise, if ysf_pic is empty,
                            // one entry is listed in the popup; if it is non-empty, only the
                            // loading dialog is dismissed. Any other pay_type opens
                            // WebViewActivity with the URL and the query script.
                            if (model.getPay_type() == 1) {
                                if (model.getType().equals("alipay")) {
                                    zhifubao(model.getUrl());
                                } else if (model.getType().equals("wechat")) {
                                    weChatPay(model.getUrl());
                                } else if (model.getYsf_pic().equals("")) {
                                    // The drawable is looked up by name in the package named here;
                                    // getIdentifier returns 0 when it finds no match.
                                    int id = getResources().getIdentifier("yunshanfu", "drawable", "com.kuailian.kl");
                                    FirstNodeModel next = new FirstNodeModel(getString(R.string.Apple_Pay), id);
                                    paytype.add(next);
                                    pop(model.getUrl());
                                    // 弹窗
                                    popupLayout.show();
                                }
                            } else {

                                Intent intent = new Intent();
                                intent.setClass(getContext(), WebViewActivity.class);
                                intent.putExtra("url", model.getUrl());
                                intent.putExtra("title", "支付");
                                intent.putExtra("js", model.getQuery_js());
                                startActivity(intent);

                            }
                            // Runs after every pay_type branch, including the ones that only start
                            // a thread or an activity.
                            loading.dismiss();
                        }

                        @Override
                        public void OnFailedCallback() {
                            loading.dismiss();
                            tipMsg(getString(R.string.Failed_to_load_please_check_the_network));

                        }
                    });
                } else {
                    // For example, with an http link that WebUrlIntercept accepts, the URL is
                    // loaded in this same WebView. If it returns false, nothing is loaded here.
                    if (WebUrlIntercept.WebUrlIntercept(getActivity(), uri)) {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            //解决无网络白屏的问题
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the WebView and shows the error layout, and sets loadError so that the
                // next onPageFinished leaves the error layout in place.
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                loadError = true;
                Loading.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Shows the WebView only when no error was reported during this load.
                if (!loadError) {
                    mErrorView.setVisibility(View.GONE);
                    wv.setVisibility(View.VISIBLE);
                    loadError = false;
                }
                // 取消定时器，正常加载完页面
                if (timer != null) {
                    // Cancelling here stops the timeout message from firing after a page that
                    // finished in time.
                    timer.cancel();
                    timer.purge();
                }
                Loading.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("testTimeout", "onPageStarted...........");
                super.onPageStarted(view, url, favicon);
                // A new Timer is created for each page start; after timeout (10000 ms) its task
                // posts message 1 to mHandler.
                timer = new Timer();
                // 10秒不能加载完 就进入定时器的run方法
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                        // The Timer also cancels itself after firing once, which ends its
                        // background thread.
                        timer.cancel();
                        timer.purge();
                    }
                };

                timer.schedule(tt, timeout);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d(MakeMoneyFragment.TAG, "onReceivedSslError");

                // Rebuilds tmf from assets/ca.cer on every SSL error, before it is used below.
                initTrustStore();

                // Stays false unless a trust manager accepts the certificate, so a failure at any
                // step below leads to handler.cancel().
                boolean passVerify = false;
                // Only SSL_UNTRUSTED, for the page's own host, is checked against the bundled
                // certificate. Any other error leaves passVerify false and the load is cancelled.
                if (error.getPrimaryError() == SslError.SSL_UNTRUSTED && !error.hasError(SslError.SSL_IDMISMATCH)) {
                    SslCertificate sslCertificate = error.getCertificate();


                    // 获得证书
                    X509Certificate certificate = null;
                    String issuer = sslCertificate.getIssuedTo().getDName();
                    try {
                        // SslCertificate has no public getter for its X509Certificate here, so the
                        // private field mX509Certificate is read by reflection. If the field is
                        // missing, or if tmf is null, the outer catch leaves passVerify false.
                        Class certClass = sslCertificate.getClass();
                        Field f = certClass.getDeclaredField("mX509Certificate");
                        f.setAccessible(true);

                        certificate = (X509Certificate) f.get(sslCertificate);
                        // The server certificate alone forms the chain, so it passes only when the
                        // bundled certificate can validate it directly.
                        X509Certificate[] chain = new X509Certificate[]{certificate};
                        for (TrustManager trustManager : tmf.getTrustManagers()) {
                            // Make sure that it is an x509 trust manager
                            if (!(trustManager instanceof X509TrustManager))
                                continue;

                            X509TrustManager x509TrustManager = (X509TrustManager) trustManager;

                            try {
                                // "generic" is the auth type given to checkServerTrusted; an
                                // exception from one manager moves on to the next.
                                x509TrustManager.checkServerTrusted(chain, "generic");
                                passVerify = true;
                                break;

                            } catch (Exception e) {
                                Log.e(MakeMoneyFragment.TAG, "verify trustManager failed", e);
                            }
                        }

                        Log.d(MakeMoneyFragment.TAG, "passVerify: " + passVerify);

                    } catch (Exception e) {
                        Log.e(MakeMoneyFragment.TAG, "verify cert fail", e);
                    }


                }
                // proceed loads the page despite the error; cancel stops this load.
                if (passVerify) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }

        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the loading overlay is hidden; lower values update pg1.
                if (newProgress == 100) {
                    Loading.setVisibility(View.GONE);
                } else {
                    pg1.setProgress(newProgress);
                }
            }

        });

    }


    /**
     * Binds the current paytype list to the popup list and sets the click handling; the url
     * argument is not read here. It is called only after paytype is filled and before
     * popupLayout.show().
     */
    private void pop(String url) {
        //数据适配器
        payAdapter = new PayAdapter(getContext(), paytype);
        // A new adapter is created on each call, so the list always reflects the latest paytype.
        paylist.setAdapter(payAdapter);
        //设置弹窗四角是否需要圆角
        popupLayout.setUseRadius(true);
        Log.e("null", "pop: --------" + JSON.toJSONString(paytype));
        //选择支付方式弹窗监听事件

        paylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked label is compared with string resources to pick "alipay", "wechat"
                // or "paypal" for getPaySign, using the pid of the stored order.
                PayModel paymodel = new PayModel();
                loading.show();
                if (paytype.get(position).getName().equals(getString(R.string.pay_by_Alipay))) {
                    paymodel.getPaySign(getActivity(), "alipay", BuyFragment.this.paymodel.getPid(), new OnNewResponseListener() {

                        @Override
                        public void OnSuccessCallback(Object o) {
                            zhifubao(o.toString());
                            loading.dismiss();
                        }

                        @Override
                        public void OnFailedCallback() {
                            loading.dismiss();
                            tipMsg(getString(R.string.Loading_failed));
                        }
                    });

                } else if (paytype.get(position).getName().equals(getString(R.string.WeChat_Pay))) {
                    paymodel.getPaySign(getActivity(), "wechat", BuyFragment.this.paymodel.getPid(), new OnNewResponseListener() {

                        @Override
                        public void OnSuccessCallback(Object o) {
                            weChatPay(o.toString());
                            loading.dismiss();
                        }

                        @Override
                        public void OnFailedCallback() {
                            loading.dismiss();
                            tipMsg(getString(R.string.Loading_failed));
                        }
                    });

                } else if (paytype.get(position).getName().equals("Paypal")) {
                    // "Paypal" is compared as a literal, not as a string resource, and a
                    // successful sign opens WebViewActivity with an empty title.
                    paymodel.getPaySign(getActivity(), "paypal", BuyFragment.this.paymodel.getPid(), new OnNewResponseListener() {

                        @Override
                        public void OnSuccessCallback(Object o) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), WebViewActivity.class);
                            intent.putExtra("url", o.toString());
                            intent.putExtra("title", "");
                            startActivity(intent);
                            loading.dismiss();
                        }

                        @Override
                        public void OnFailedCallback() {
                            loading.dismiss();
                            tipMsg(getString(R.string.Loading_failed));
                        }
                    });

                }

                // Runs for every click after the sign request is sent, whatever its result. It
                // opens ChargeByScanActivity with the scan image that matches the label (no extra
                // if no label matches) and closes the popup.
                Intent intent = new Intent();
                if (paytype.get(position).getName().equals(getString(R.string.pay_by_Alipay))) {
                    intent.putExtra("scan", BuyFragment.this.paymodel.getAlipay_pic());
                } else if (paytype.get(position).getName().equals(getString(R.string.WeChat_Pay))) {
                    intent.putExtra("scan", BuyFragment.this.paymodel.getWechat_pic());
                } else if (paytype.get(position).getName().equals(getString(R.string.Apple_Pay))) {
                    intent.putExtra("scan", BuyFragment.this.paymodel.getYsf_pic());
                }
                intent.setClass(getContext(), ChargeByScanActivity.class);
                startActivity(intent);
                popupLayout.dismiss();
            }
        });
    }

    /**
     * Builds tmf from a key store that holds only the certificate in assets/ca.cer. Any failure is
     * printed and leaves tmf as it was, null on the first call.
     */
    public void initTrustStore() {

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty key store, which is needed before an entry can be
            // added.
            trustStore.load(null, null);


            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // The stream is closed in the finally block whether or not parsing succeeds.
            InputStream inputStream = new BufferedInputStream(getResources().getAssets().open("ca.cer"));
            Certificate certificate;
            try {
                certificate = cf.generateCertificate(inputStream);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The single entry is stored under the alias "ca"; a later call replaces the key store
            // and tmf as a whole.
            trustStore.setCertificateEntry("ca", certificate);

            tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*    获取用户信息
     */
    public void getUserInfo() {
        // Fetches user info into the static MainActivity.getUserInfoModel; it is called after a
        // successful Alipay result.
        final GetUserInfoModel model = new GetUserInfoModel();

        model.getUserInfo(
                getActivity(),
                new OnNewResponseListener<GetUserInfoModel>() {

                    @Override
                    public void OnSuccessCallback(GetUserInfoModel model) {
                        MainActivity.getUserInfoModel = model;
                        // Adds the server timestamp and subtracts the device clock in seconds,
                        // adjusting for the difference between the two clocks. Example:
                        // class_expire 3600, timestamp 1000, device time 1100 s gives 3600 + 1000
                        // − 1100 = 3500.
                        MainActivity.getUserInfoModel.setClass_expire(MainActivity.getUserInfoModel.getClass_expire() + MainActivity.getUserInfoModel.getTimestamp() - System.currentTimeMillis() / 1000);

                        loading.dismiss();
                    }

                    @Override
                    public void OnFailedCallback() {
                        loading.dismiss();
                    }
                }
        );

    }

    /**
     * Sets the loading text before showing the shared dialog; hideLoading dismisses the same
     * dialog.
     */
    public void showLoading() {
        loading.setText(getString(R.string.Loading));
        loading.show();
    }

    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(getContext(), msg);
    }

    public void hideLoading() {
        loading.dismiss();
    }

    /**
     * Marks Alipay result messages that mHandler1 handles.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 下拉刷新
     */
    private void setPullRefresher() {
        // Pull-to-refresh loads the second shop page and ends the refresh animation right away,
        // without waiting for the page to finish.
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                wv.loadUrl(Config.url + "/wap/shop2.html?token=" + StartPageActivity.token);
                refreshlayout.finishRefresh();
            }
        });
    }

    /**
     * Created with the fragment on its constructing thread, so Alipay results posted from the pay
     * thread are handled there and can show toasts.
     */
    private Handler mHandler1 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
//支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();


                    // Each known status code maps to its own toast; any other code falls to the
                    // default failure toast, and only success refreshes user info.
                    String resultStatus = payResult.getResultStatus();

                    switch (resultStatus) {
                        // 判断resultStatus 为9000则代表支付成功
                        case "9000":

                            tipMsg("支付成功");
                            getUserInfo();
                            break;
                        case "8000":
                            tipMsg("正在处理中");
                            break;
                        case "4000":
                            tipMsg("订单支付失败");
                            break;
                        case "6001":
                            tipMsg("已取消支付");
                            break;
                        case "6004":
                            tipMsg("正在处理中");
                            break;
                        case "5000":
                            tipMsg("重复请求");
                            break;
                        case "6002":
                            tipMsg("网络连接出错");
                            break;
                        default:
//判断 resultStatus 为非9000则代表可能支付失败

                            tipMsg("支付失败");
                            break;
                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };

    /**
     * 支付宝支付
     */
    public void zhifubao(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and passes its
        // result map to mHandler1 under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler1.sendMessage(msg);

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void weChatPay(String msg) {
        // Expects msg to be a JSON object with appid, partnerid, prepayid, package, noncestr,
        // timestamp and sign. getString throws JSONException if a key is missing, and then no
        // request is sent.
        Log.e(MakeMoneyFragment.TAG, "weChatPay: =");
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        try {
            JSONObject json = new JSONObject(msg);
            // The app id is registered with the WeChat API before sendReq, using the same appid as
            // the request.
            msgApi.registerApp(json.getString("appid"));

            PayReq request = new PayReq();
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.packageValue = json.getString("package");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.sign = json.getString("sign");
            msgApi.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the "buy" broadcast by running initview and event again, which reattaches clients
     * and reloads the shop page when Bhttp is true.
     */
    class BuyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            initview();
            event();
        }
    }
}
