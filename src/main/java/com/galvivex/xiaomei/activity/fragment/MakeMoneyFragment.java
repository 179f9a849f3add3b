/*
 * Shows the user's earnings screen: four profit figures and today's fan count from the server, a
 * list of redeemable memberships, a four-item shortcut grid, and a web page loaded with the stored
 * token. onActivityCreated registers a broadcast receiver, then initview finds the views and sets
 * up the adapters and WebView, then event wires the grid, pull-to-refresh and button; the view
 * lookups must happen before any data arrives. Pull-to-refresh and the "refreshmakeMoneyModeldata"
 * broadcast both re-run withdrawType and PointsMall and reload the page. Redeeming passes through
 * a confirm dialog into RequestExchange, which posts a UserInfoEventBus event on success. WebView
 * TLS errors are settled by checking the server certificate against a CA bundled in the assets.
 */
package com.galvivex.xiaomei.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.codingending.popuplayout.PopupLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.galvivex.xiaomei.Adapter.ExchangeAdapter;
import com.galvivex.xiaomei.Adapter.WithdrawAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.ExchangeRecordsActivity;
import com.galvivex.xiaomei.activity.InvitationActivity;
import com.galvivex.xiaomei.activity.PerformActivity;
import com.galvivex.xiaomei.activity.ProxyActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.activity.WithdrawMoneyActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.eventbus.UserInfoEventBus;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.MakeMoneyModel;
import com.galvivex.xiaomei.model.PointsMallModel;
import com.galvivex.xiaomei.model.WithdrawConfigModel;
import com.galvivex.xiaomei.popup.PointsMallPopupWindow;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.NoScrollWebView;
import com.galvivex.xiaomei.tools.ShowToast;
import com.galvivex.xiaomei.tools.WebUrlIntercept;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.greenrobot.eventbus.EventBus;

public class MakeMoneyFragment extends Fragment {


    /**
     * Set in initview; the pattern forces at least one integer digit and exactly two decimals, so
     * 3.5 formats as "3.50" and 0.456 as "0.46".
     */
    DecimalFormat df;

    private DialogUtils loading;

    MakeMoneyReceiver makeMoneyReceiver;

    private PopupWindow pop = null;

    private PopupLayout popupLayout;

    RefreshLayout refreshLayout;

    private NoScrollWebView wv;

    private ImageView bg;

    private View view;

    private ListView paylist;

    /**
     * Written by the withdrawal list's item click just before WithdrawMoneyActivity starts, so the
     * chosen option reaches that activity through static state instead of the intent; it outlives
     * this fragment.
     */
    public static WithdrawConfigModel lastWithdrawConfig;

    /**
     * 支付类型
     */
    String withdraw_type = "1";

    /**
     * 拉取https的网页
     */
    public static String TAG = "ssl";
    /**
     * Null until initTrustStore succeeds; onReceivedSslError rebuilds it on every SSL error. If it
     * stays null, getTrustManagers throws inside that handler's try block, the error is logged and
     * the load is cancelled.
     */
    TrustManagerFactory tmf = null;


    TextView fans_today;
    TextView profit;
    TextView profit_month;
    TextView profit_today;
    TextView profit_total;
    /**
     * Numeric balance from the latest MakeMoneyModel response, 0 before the first one; the
     * withdrawal list compares it with each option's minimum.
     */
    double profit_text;
    Button withdraw;

    /**
     * Binds the withdrawal options to the list inside the popup layout but does not show the
     * popup. A tap on an option below its minimum only toasts, e.g. a balance of 5.0 against a
     * lowest of 10; otherwise the option is stored and WithdrawMoneyActivity opens.
     */
    private void pop(List<WithdrawConfigModel> list) {
        WithdrawAdapter adapter = new WithdrawAdapter(getContext(), list);
        paylist.setAdapter(adapter);
        popupLayout.setUseRadius(true);
        paylist.setOnItemClickListener((adapterView, view, i, l) -> {
            if (profit_text < list.get(i).getLowest()) {
                tipMsg(getString(R.string.fuel));
            } else
            {
                lastWithdrawConfig = list.get(i);
                Intent in = new Intent();
                in.setClass(getContext(), WithdrawMoneyActivity.class);
                startActivity(in);
            }
            // Runs for both outcomes, so the popup closes whether or not the withdrawal screen
            // opened.
            popupLayout.dismiss();
        });
    }

    GridView mAppGridView;

    /**
     * Builds a keystore holding only the certificate from assets/ca.cer under alias "ca" and
     * initialises tmf with it, so its trust managers accept only chains anchored at that CA, not
     * the system store. Any failure (missing asset, unparsable certificate) is printed and leaves
     * tmf as it was.
     */
    public void initTrustStore() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty keystore; without this call
            // setCertificateEntry would throw KeyStoreException.
            trustStore.load(null, null);

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            InputStream inputStream = new BufferedInputStream(getResources().getAssets().open("ca.cer"));

            Certificate certificate;
            try {
                certificate = certificateFactory.generateCertificate(inputStream);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            trustStore.setCertificateEntry("ca", certificate);

            tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the earnings summary and writes it into the TextViews, withdraw_type and
     * profit_text, the same updates setdata makes. The callback touches views found in initview,
     * so this must not run before initview. Failure only dismisses the loading dialog.
     */
    void withdrawType() {
        new MakeMoneyModel().MakeMoney(getActivity(), new OnNewResponseListener<MakeMoneyModel>() {
            @Override
            public void OnSuccessCallback(MakeMoneyModel makeMoneyModel) {
                withdraw_type = makeMoneyModel.getWithdraw_type();
                profit.setText("" + makeMoneyModel.getProfit());
                profit_month.setText("" + makeMoneyModel.getProfit_month());
                profit_today.setText("" + makeMoneyModel.getProfit_today());
                profit_total.setText("" + makeMoneyModel.getProfit_total());
                // The fan count gets the suffix "人" appended as a unit.
                fans_today.setText(makeMoneyModel.getFans_today()+"人");
                profit_text=makeMoneyModel.getProfit();
            }

            @Override
            public void OnFailedCallback() {
                hideLoading();
            }
        });

    }

    public void showLoading() {
        loading.setText(getString(R.string.Loading));
        loading.show();
    }

    public void hideLoading() {
        loading.dismiss();
    }

    /**
     * Same updates as withdrawType's success path, for a caller that already holds a model.
     */
    public void setdata(MakeMoneyModel makeMoneyModel) {
        withdraw_type = makeMoneyModel.getWithdraw_type();
        profit.setText("" + makeMoneyModel.getProfit());
        profit_month.setText("" + makeMoneyModel.getProfit_month());
        profit_today.setText("" + makeMoneyModel.getProfit_today());
        profit_total.setText("" + makeMoneyModel.getProfit_total());
        fans_today.setText(makeMoneyModel.getFans_today()+"人");
        profit_text=makeMoneyModel.getProfit();
    }

    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(getContext(), msg);
    }

    /**
     * Each time this page becomes visible, asks the guide library to show a one-page overlay that
     * highlights the shortcut grid using layout layer_frends; the label "anchor" identifies this
     * guide to the library.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            NewbieGuide.with(this)
                    .setLabel("anchor")//设置引导页标示
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(mAppGridView)
                            .setLayoutRes(R.layout.layer_frends)
                    )
                    .show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The receiver is registered before the views exist, and unregistered in onDestroy.
        // onReceive runs on the main thread, so it cannot run before initview and event finish in
        // this call.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshmakeMoneyModeldata");
        makeMoneyReceiver = new MakeMoneyReceiver();
        // Registered on the host context, so it must be unregistered with the same receiver object
        // in onDestroy.
        getContext().registerReceiver(makeMoneyReceiver, intentFilter);

        initview();

        event();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(makeMoneyReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_make_money, container, false);
    }

    RecyclerView exchangeList;
    ExchangeAdapter mAdapter;
    int i = 1;

    /**
     * Uses getView(), so it only works after onCreateView has returned the inflated layout.
     */
    public void initview() {
        fans_today=getView().findViewById(R.id.fans_today);
        profit_total=getView().findViewById(R.id.profit_total);
        profit_today=getView().findViewById(R.id.profit_today);
        profit_month=getView().findViewById(R.id.profit_month);

        loading = new DialogUtils(getContext(), R.style.CustomDialog);

        refreshLayout = getView().findViewById(R.id.refreshLayout);
        exchangeList = getView().findViewById(R.id.exchangeList);

        // The withdrawal popup's content is inflated without a parent; paylist is looked up inside
        // it, not in the fragment layout.
        view = View.inflate(getContext(), R.layout.activity_pay, null);
        popupLayout = PopupLayout.init(getContext(), view);

        paylist = view.findViewById(R.id.pay_list);

        df = new DecimalFormat("######0.00");

        withdraw =getView().findViewById(R.id.withdraw);

        profit =getView().findViewById(R.id.profit);

        wv=getView().findViewById(R.id.wv);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        // The adapter keeps a reference to pointsMallModels; PointsMall refills that same list in
        // place, so the field must never be reassigned or the adapter would stop seeing updates.
        mAdapter = new ExchangeAdapter(R.layout.item_exchang, pointsMallModels);


        exchangeList.setLayoutManager(linearLayoutManager);
        exchangeList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_exchange:
                    // Compares the displayed text against "0" exactly; any other text, including
                    // an empty one before the first response, goes on to the confirm dialog.
                    if(profit.getText().toString().equals("0"))
                    {
                        ShowToast.ShowShorttoast(getContext(),"积分不足");
                    }else
                    {
                        new XPopup.Builder(getContext())
                                .isDestroyOnDismiss(true)
                                .asConfirm("", "确定兑换该会员吗？", "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // position is captured at the tap, and the item id
                                                // is read from the adapter's data only when the user
                                                // confirms.
                                                RequestExchange(mAdapter.getData().get(position).getId());
                                            }
                                        }, null, false)
                                .show();

                    }
                    break;
            }
        });

        setWebViewSettings();
        setWebClient();

        // The first page load happens only when StartPageActivity.Bhttp is true; the token is
        // appended unencoded to the query string.
        if(StartPageActivity.Bhttp){
        wv.loadUrl(Config.url +"/wap/earn.html?token="+StartPageActivity.token);}

    }


    /**
     * Runs after initview; the withdraw button opens InvitationActivity rather than the withdrawal
     * list.
     */
    public void event() {
        setGridview();
        setPullRefresher();

        withdraw.setOnClickListener(view -> {
            Intent in = new Intent();
            in.setClass(getContext(), InvitationActivity.class);
            startActivity(in);
        });

    }

    /**
     * Builds four maps keyed "icon" and "name", which SimpleAdapter copies into icon_img1 and
     * name_tv1 of each cell. Taps at 0 to 3 open PerformActivity, ExchangeRecordsActivity,
     * InvitationActivity and ProxyActivity; the two arrays, the loop bound 4 and the click
     * branches must stay in the same order.
     */
    public void setGridview() {
        String[] iconName = {getString(R.string.income), getString(R.string.exchange), getString(R.string.invite),getString(R.string.Team)};
        int icon[] = {R.mipmap.income, R.mipmap.withdraw, R.mipmap.invite, R.mipmap.team};
        mAppGridView = getView().findViewById(R.id.gridview);
        List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 4; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("icon", icon[i]);
            map.put("name", iconName[i]);
            data_list.add(map);
        }

        SimpleAdapter sim_adapter = new SimpleAdapter(getContext(), data_list,
                R.layout.gridview_item, new String[]{"icon", "name"}, new int[]{R.id.icon_img1, R.id.name_tv1});
        mAppGridView.setAdapter(sim_adapter);
        mAppGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps that Help.isNotFastClick rejects are ignored, so a fast double tap does not
                // open two activities.
                if(Help.isNotFastClick()) {
                    if (i == 0) {
                        Intent in = new Intent();
                        in.setClass(getContext(), PerformActivity.class);
                        startActivity(in);
                    } else if (i == 1) {
                        Intent in = new Intent();
                        in.setClass(getContext(), ExchangeRecordsActivity.class);
                        startActivity(in);
                    } else if (i == 2) {
                        Intent in = new Intent();
                        in.setClass(getContext(), InvitationActivity.class);
                        startActivity(in);
                    }
                    else if (i == 3) {
                        Intent in = new Intent();
                        in.setClass(getContext(), ProxyActivity.class);
                        startActivity(in);
                    }
                }
            }
        });

    }

    List<WithdrawConfigModel> withdrawConfigModels = null;

    /**
     * Keeps the server's withdrawal options in withdrawConfigModels; failure only dismisses the
     * loading dialog.
     */
    void withdrawConfig() {
        new WithdrawConfigModel().wconfig(getActivity(), new OnNewResponseListener<List<WithdrawConfigModel>>() {
            @Override
            public void OnSuccessCallback(List<WithdrawConfigModel> withdrawConfigModels) {
                MakeMoneyFragment.this.withdrawConfigModels = withdrawConfigModels;
            }

            @Override
            public void OnFailedCallback() {
                hideLoading();
            }
        });

    }


    List<PointsMallModel> pointsMallModels = new ArrayList<>();

    /**
     * On success clears the shared list and refills it with the response before notifying the
     * adapter, so the list never holds duplicates from earlier fetches.
     */
    void PointsMall() {
        new PointsMallModel().RequestpointsMall(getActivity(), new OnNewResponseListener<List<PointsMallModel>>() {
            @Override
            public void OnSuccessCallback(List<PointsMallModel> mpointsMallModels) {
                if (pointsMallModels != null)
                    pointsMallModels.clear();
                pointsMallModels.addAll(mpointsMallModels);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void OnFailedCallback() {
                hideLoading();
            }
        });

    }

    /**
     * Does nothing while the mall list is empty; otherwise shows it in a popup whose selection
     * callback passes an item id to RequestExchange.
     */
    void ShowPoint() {
        if (pointsMallModels.size() > 0) {

            PointsMallPopupWindow pointsMallPopupWindow = new PointsMallPopupWindow(getContext(), pointsMallModels);
            new XPopup.Builder(getContext()).dismissOnTouchOutside(true).asCustom(pointsMallPopupWindow).show();
            pointsMallPopupWindow.setSingListener(i ->
                RequestExchange(i)
            );

        }
    }


    /**
     * Sends the exchange request for item id i. On success posts UserInfoEventBus so subscribers
     * can refresh user data, then shows a success dialog whose confirm action does nothing beyond
     * closing it.
     */
    private void RequestExchange(int i) {
        new PointsMallModel().RequestExchange(getActivity(), i, new OnNewResponseListener<String>() {
            @Override
            public void OnSuccessCallback(String mpointsMallModels) {
                EventBus.getDefault().post(new UserInfoEventBus());
                new XPopup.Builder(getContext()).isDestroyOnDismiss(false)
                        .dismissOnTouchOutside(false)//点击外部是否关闭，弹窗默认为true，即点击外部关闭。有的弹窗不能关闭，例如新手引导弹窗等。
                        .asConfirm("", getString(R.string.ExchangeSuccess),
                                getString(R.string.cancel), getString(R.string.confirm),
                                () -> {
                                }, null, true)
                        .show();
            }

            @Override
            public void OnFailedCallback() {
                hideLoading();
            }
        });

    }

    /**
     * finishRefresh is called right after the two requests start, so the header closes before
     * their responses arrive.
     */
    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            withdrawType();
            PointsMall();
            refreshLayout.finishRefresh();
            // Unlike initview, this reload does not check Bhttp. A page hidden by a load error
            // shows again.
            wv.setVisibility(View.VISIBLE);
            wv.loadUrl(Config.url +"/wap/earn.html?token="+StartPageActivity.token);
        });
    }

    /**
     * Zoom controls and wide-viewport overview mode make the page fit the screen width while
     * staying zoomable.
     */
    private void setWebViewSettings() {
        WebSettings webSetting = wv.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDisplayZoomControls(true);
        webSetting.setSupportZoom(true);//设定支持缩放
        webSetting.setBuiltInZoomControls(true);//启用内置缩放控件
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT > 21) {
            // Compatibility mode lets an https page load some http content, such as images,
            // instead of blocking all of it.
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setBlockNetworkImage(false);
    }

    /**
     * Called from initview and again from the receiver; each call installs a new client that
     * replaces the previous one.
     */
    private void setWebClient() {
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (WebUrlIntercept.WebUrlIntercept(getActivity(), uri)) {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from navigating by itself; the URL is reloaded
                // here only when WebUrlIntercept returns true, otherwise that helper handles it.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the whole WebView is hidden instead of showing the error page,
                // until the next reload.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Accepts only when the primary error is an untrusted issuer and the host name
            // matches. The certificate is pulled through reflection, wrapped as a one-element
            // chain and checked by the trust managers from the bundled CA; the first
            // X509TrustManager that accepts sets trusted. Any other error type, or any exception,
            // ends in cancel.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d(TAG, "onReceivedSslError");
                initTrustStore();
                boolean trusted = false;
                if (error.getPrimaryError() == SslError.SSL_UNTRUSTED && !error.hasError(SslError.SSL_IDMISMATCH)) {
                    SslCertificate cert = error.getCertificate();
                    String s = cert.getIssuedTo().getDName();
                    try {
                        // Reads the private mX509Certificate field of SslCertificate; if the
                        // platform lacks that field, the exception is caught and trusted stays
                        // false.
                        Field f = cert.getClass().getDeclaredField("mX509Certificate");
                        f.setAccessible(true);
                        X509Certificate x509Certificate = (X509Certificate) f.get(cert);
                        X509Certificate[] chain = new X509Certificate[1];
                        chain[0] = x509Certificate;

                        // 用内置CA证书校验服务器证书
                        TrustManager[] tms = tmf.getTrustManagers();

                        for (TrustManager tm : tms) {
                            if (tm instanceof X509TrustManager) {
                                X509TrustManager xtm = (X509TrustManager) tm;
                                try {
                                    xtm.checkServerTrusted(chain, "generic");
                                    trusted = true;
                                    break;
                                } catch (Exception e) {
                                    Log.e(TAG, "verify trustManager failed", e);
                                }
                            }
                        }

                        Log.d(TAG, "passVerify: " + trusted);
                    } catch (Exception e) {
                        Log.e(TAG, "verify cert fail", e);
                    }
                }

                // Exactly one of proceed or cancel must be called, or the WebView load stays
                // pending.
                if (trusted) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }
        });

    }

    /**
     * Reapplies the WebView settings and client, reloads the page only when Bhttp is true, and
     * refetches the earnings and mall data.
     */
    class MakeMoneyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setWebViewSettings();
            setWebClient();
            if(StartPageActivity.Bhttp){
                wv.setVisibility(View.VISIBLE);
                wv.loadUrl(Config.url +"/wap/earn.html?token="+StartPageActivity.token);}
            withdrawType();
            PointsMall();
        }
    }
}
