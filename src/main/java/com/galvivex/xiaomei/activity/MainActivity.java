/*
 * Runs the app's main screen: a bottom navigation bar drives a non-swipeable view pager of
 * fragments, and two WebViews handle first-run register tracking and a coupon overlay. Startup
 * goes onCreate, then init (WebView setup, ACL rule copy and download), then initFragments. A
 * "main" broadcast that the activity sends to itself reaches LoadReceiver, which calls needToken:
 * it checks for updates, fetches user info and starts the periodic ban check. A successful
 * user-info fetch fans out further: expiry monitor, coupon check, refresh broadcasts to the
 * fragments, ad report, and the node database task, which in turn starts the ping task. State is
 * shared through public static fields (user info, node lists, default node, executors) that
 * fragments and tasks read, and fin shuts all executors down.
 */
package com.galvivex.xiaomei.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.Adapter.ViewPagerAdapter;
import com.galvivex.xiaomei.MyApp;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.fragment.Buy2Fragment;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.activity.fragment.MakeMoneyFragment;
import com.galvivex.xiaomei.activity.fragment.MyFragment;
import com.galvivex.xiaomei.base.AppManager;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.eventbus.NodeStateEvent;
import com.galvivex.xiaomei.eventbus.UserInfoEventBus;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.AdsSuperModel;
import com.galvivex.xiaomei.model.AppAll;
import com.galvivex.xiaomei.model.CheckCouponModel;
import com.galvivex.xiaomei.model.GetNodeModel;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.galvivex.xiaomei.model.JsonCallback;
import com.galvivex.xiaomei.model.SortModel;
import com.galvivex.xiaomei.model.TouristModel;
import com.galvivex.xiaomei.model.UploadAdInfoModel;
import com.galvivex.xiaomei.model.WebViewModel;
import com.galvivex.xiaomei.model.WelfareModel;
import com.galvivex.xiaomei.tools.AESUtils;
import com.galvivex.xiaomei.tools.AkGo;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.NoScrollViewPager;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;
import com.galvivex.xiaomei.tools.WebUrlIntercept;
import com.galvivex.xiaomei.tools.vpn.IOUtils;
import com.galvivex.xiaomei.utils.FileUtils;
import com.orm.query.Select;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends MainBaseActivity {

    /**
     * Static so other screens can switch tabs; init reassigns it every time the activity is
     * created.
     */
    public static NoScrollViewPager viewPager;
    ImageView mTv;
    /**
     * Announcement timestamp from the server. It is saved to prefs only when the "my" tab is
     * opened, so the badge stays until the user looks.
     */
    long timestampR;
    /**
     * Filled on a background thread by getAppAllInfo, which only appends; nothing in this class
     * clears it.
     */
    public static List<AppAll> appalllist = new ArrayList<>();
    View mBadge;
    public static List<AdsSuperModel> connect = null;
    /**
     * Set to true once getAppAllInfo has finished filling appalllist, just before addDefaultApp
     * runs.
     */
    public static boolean mutex = false;
    /**
     * Null until the first successful user-info fetch; every fetch rebases class_expire against
     * the device clock before storing it here.
     */
    public static GetUserInfoModel getUserInfoModel = null;
    /**
     * Picked at random from free after a node refresh if still null; while it is a free node,
     * ExpireTask skips the expiry check.
     */
    public static GetSecondNodeModel DefaultNodeModel = null;
    public static List<GetSecondNodeModel> recommendeds = null;
    /**
     * Read in the node-refresh callback with free.size(), so it must be non-null by the time that
     * callback runs.
     */
    public static List<GetSecondNodeModel> free = null;
    public static List<GetSecondNodeModel> not_recommended_nodes = null;
    /**
     * When true, updateDbnodesRecommendedFree refreshes even if less than ten minutes have passed.
     */
    public static boolean isRequesNode = false;
    private Fragment[] fragments;
    ViewPagerAdapter mViewPagerAdapter;
    /**
     * Each of these executors holds one single-thread scheduler. Periods in seconds: db 1800,
     * httpsTask 1800, ban 300, pool 50, ping 600.
     */
    public static ScheduledExecutorService db;
    public static ScheduledExecutorService httpsTask;
    public static ScheduledExecutorService ban;
    public static ScheduledExecutorService pool;
    public static ScheduledExecutorService ping;
    BottomNavigationView navView;
    /**
     * Points at the most recent instance; set in init.
     */
    public static MainActivity app;//静态的MainActivity对象
    private DownloadManager manager;
    private DialogUtils loading;
    /**
     * Loads the register redirect once, on a new install (see statistics).
     */
    public static WebView register;
    public WebView coupon;
    public static String stop_ts;
    /**
     * Package names of installed apps whose labels appear in the saved app-name string;
     * addDefaultApp rebuilds it.
     */
    public static List<String> speed;
    /**
     * Written by both checkCoupon variants; the static one falls back to 0 when the response is
     * not an integer.
     */
    public static int haveCoupon;
    private String[] permissionStrs = {
            "android.permission.WRITE_APN_SETTINGS",
            "android.permission.WRITE_SETTINGS",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            "android.permission.VIBRATE",//震动权限
            "android.permission.MODIFY_AUDIO_SETTINGS",
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CAMERA
    };
    /**
     * Epoch seconds of the last successful node refresh. Zero forces the next refresh, because now
     * minus 0 is far above 600.
     */
    public static long timeMark = 0;

    private int defaultSelectedPosition = 0;


    /**
     * Day-level format, so needShowRead shows its prompt at most once per calendar day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registering first lets a sticky WebViewModel posted before this activity existed reach
        // event(Object) at once.
        EventBus.getDefault().register(this);
        permissionCheck();
        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("main");
        // The receiver's onReceive runs on the main thread only after onCreate returns, so
        // needToken finds navView and viewPager already set by init.
        registerReceiver(new LoadReceiver(), filter);
        // 启动或登录后发出的 main 早于这里的注册，自己再发一次以加载数据
        sendBroadcast(new Intent("main"));
        // Reset so that the first DbTask run refreshes recommended nodes right away.
        timeMark = 0;
        if (StartPageActivity.iserror) {
            StartPageActivity.showTipDialog(this);
        }

        // init must come before initFragments, because init assigns navView and viewPager and
        // initFragments dereferences both.
        getSupportActionBar().hide();
        init();
        event();
        MainActivity.this.initFragments();


    }

    /**
     * 关于底部导航视图的初始化相关的操作
     */
    private void initFragments() {

        // 设置导航图标的颜色是有原始颜色
        navView.setItemIconTintList(null);
        // These fragment instances are shared by both layouts; only Buy2Fragment depends on the
        // charge setting.
        HomeFragment homeFragment = new HomeFragment();
        MakeMoneyFragment makeMoneyFragment = new MakeMoneyFragment();
        MyFragment myFragment = new MyFragment();
        // charge == 0 gives three pages [home, money, my], with money at index 1. Null or any
        // other value gives four pages, with Buy2Fragment at index 1.
        if (StartPageActivity.charge != null) {
            if (StartPageActivity.charge == 0) {
                navView.inflateMenu(R.menu.navigation2);
                fragments = new Fragment[]{homeFragment, makeMoneyFragment, myFragment};

            } else {
                navView.inflateMenu(R.menu.navigation);
                fragments = new Fragment[]{homeFragment, new Buy2Fragment(), makeMoneyFragment,
                        myFragment};
            }
       
        } else {
            navView.inflateMenu(R.menu.navigation);
            fragments = new Fragment[]{homeFragment, new Buy2Fragment(), makeMoneyFragment,
                    myFragment};

        }


        // The list order here is the pager order, and onPageSelected maps pager positions to menu
        // items one to one, so it must match the inflated menu.
        mViewPagerAdapter = new ViewPagerAdapter(Arrays.asList(fragments),
                MainActivity.this.getSupportFragmentManager());

        viewPager.setAdapter(mViewPagerAdapter);

        // Four covers the largest layout, so every page stays alive and switching tabs never
        // recreates a fragment.
        viewPager.setOffscreenPageLimit(4);

        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Maps menu items to pager indexes. money reads webviewmodel.getCharge() rather
                // than StartPageActivity.charge, so both must agree. In the three-page layout,
                // ViewPager clamps index 3 to the last page.
                switch (item.getItemId()) {


                    case R.id.home:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.buy:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.money:
                        if (StartPageActivity.webviewmodel.getCharge() == 0) {
                            viewPager.setCurrentItem(1);
                        } else {
                            viewPager.setCurrentItem(2);
                        }
                        break;
                    case R.id.my:
                        viewPager.setCurrentItem(3);
                        // 隐藏徽章
                        displayItemNum(navView, navView.getMenu().size() - 1, 0);

                        // Records the announcement as seen; notic shows the badge only for a
                        // server timestamp newer than this value.
                        SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                        //存入公告时间戳
                        editor.putString("timestampR", timestampR + "");
                        editor.commit();


                        break;
                }
                // Returning false keeps the bar from checking the item itself; onPageSelected
                // checks it instead, so taps, swipes and code-driven changes all end in the same
                // state.
                return false;
            }
        });


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is used directly as the menu index.
                navView.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Applies any tab requested by the launching intent once the pager has its adapter.
        activitysetTabSelection();

    }

    /**
     * 显示徽章
     */
    public void displayItemNum(BottomNavigationView bar, int position, int num) {
        // Only one badge view is tracked in mBadge. num <= 0 removes it from the item at position;
        // each call with num > 0 inflates a fresh badge and adds it.
        try {
            if (position > bar.getItemIconSize() || position < 0) {
                return;
            }

            // Expects the bar's first child to be the menu view, with item views in menu order; a
            // failed cast or a null child is swallowed by the catch.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) bar.getChildAt(0);
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(position);
            if (mBadge != null) {

                if (num <= 0) {
                    itemView.removeView(mBadge);
                } else {
                    mBadge = LayoutInflater.from(bar.getContext()).inflate(R.layout.badge, menuView, false);
                    itemView.addView(mBadge);
                    mTv = mBadge.findViewById(R.id.tv_msg_count);
                    mTv.setVisibility(View.VISIBLE);
                }
            } else {
                if (num > 0) {
                    mBadge = LayoutInflater.from(bar.getContext()).inflate(R.layout.badge, menuView, false);
                    itemView.addView(mBadge);
                    mTv = mBadge.findViewById(R.id.tv_msg_count);
                    mTv.setVisibility(View.VISIBLE);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void notic() {
        new AkGo().post(this, Config.url + "/api/announcement/getTS", new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                Map body = (Map) response.body();
                // The body is a map holding errorCode and data.timestamp; any non-zero errorCode
                // leaves the badge alone.
                if (body.get("errorCode").toString().equals("0")) {
                    try {
                        Map data = (Map) body.get("data");
                        timestampR = Long.valueOf(data.get("timestamp").toString());
                        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                        long timerecord = Long.parseLong(sp.getString("timestampR", "0"));
                        // Example: server timestamp 200 against a saved 150 shows the badge; saved
                        // 200 or more does not. A missing saved value reads as 0.
                        if (timestampR > timerecord) {
                            displayItemNum(navView, navView.getMenu().size() - 1, 1);

                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(Response<JSON> response) {
                super.onError(response);
            }
        });

    }

    @Override
    protected void onResume() {
        // Saves the in-memory token if one is set, then restores the saved token into memory; "1"
        // means no token on both sides.
        puttoken();
        gettoken();
        super.onResume();
    }


    /**
     * Sticky, so the last posted WebViewModel or UserInfoEventBus is delivered on registration as
     * well as on later posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(Object w) {
        if (w instanceof WebViewModel) {
            WebViewModel wvm = (WebViewModel) w;
            if (wvm.getChinese_block() == 1) {
                // Cannot be dismissed by an outside touch. Confirm closes all tracked activities
                // and exits the process; cancel has a null handler and only closes the popup.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(false)
                        .dismissOnTouchOutside(false)
                        .asConfirm("", wvm.getChinese_tip(), "取消", getString(R.string.confirm),
                                () -> {
                                    AppManager.getInstance().killAllActivity();
                                    finish();
                                    System.exit(0);
                                }, null, true)
                        .show();

            }
            if (wvm.getIdentify() == 1) {
                // needShowRead returns at once while user info is still null, so this only works
                // after a fetch; getUserInfo calls it again later.
                needShowRead();
            }

        } else if (w instanceof UserInfoEventBus) {
            getUserInfo();
        }

    }


    @Override
    protected void onDestroy() {
        // Sends the same com.vpn.stop action used on ban, expiry and app-rule changes, so closing
        // the main screen also stops the connection.
        sendBroadcast(new Intent("com.vpn.stop"));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    void init() {
        navView = findViewById(R.id.nav_view);
        navView.setItemIconTintList(null);
        viewPager = findViewById(R.id.viewpager);
        app = MainActivity.this;
        register = findViewById(R.id.register);
        coupon = findViewById(R.id.coupon);
        // The register WebView's settings must be applied before statistics may load a URL into
        // it.
        setWebViewSettings();
        statistics();
        loading = new DialogUtils(this, R.style.CustomDialog);
//    acl更新
        copyAssets("acl");
        // Downloads only when the server's ACL version differs from the stored one (default "1").
        // The stored version is updated only after a full download, so a failure retries on the
        // next launch.
        if (StartPageActivity.webviewmodel != null && !StartPageActivity.webviewmodel.getAcl_version().equals(getacl_version())) {
            String httpsURL = Config.url + "/acl.acl";
            String path = this.getApplicationInfo().dataDir + "/bypass-lan-china.acl";
            downloadFile(httpsURL, path);

        }
//    更新acl完毕


    }


    public void downloadFile(String httpsURL, String filePath) {
        Log.e("111", "downloadFile: ---开始下载新规则" + httpsURL);

        // Runs on a plain thread because Android forbids network I/O on the main thread.
        new Thread(() -> {
            try {
                URL url = new URL(httpsURL);
                URLConnection conn = url.openConnection();
                InputStream is = new BufferedInputStream(conn.getInputStream());
                OutputStream os = new FileOutputStream(filePath);
                // Copies in 3 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[3 * 1024];
                int len;
                while (true) {
                    len = is.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    os.write(buffer, 0, len);
                }
                os.flush();
                os.close();
                is.close();
                // Reached only when no IOException occurred, so the stored version always
                // describes a completely written file.
                putacl_version(StartPageActivity.webviewmodel.getAcl_version());
                Log.e("1111", "downloadFile: ----下载成功--");
            } catch (IOException e) {
                Log.e("1111", "downloadFile: ----下载失败--", e);
            }
        }).start();


    }


    /**
     * FileWriter without append truncates, so the file ends up holding exactly content; it is then
     * read back line by line only to log it.
     */
    private void modifyFileContent(String fileName, String content) throws IOException {
        // 创建文件对象
        File file = new File(this.getApplicationInfo().dataDir + "/", fileName);

        // 将新内容写入文件
        FileWriter fileWriter = new FileWriter(file);
        fileWriter.write(content);
        fileWriter.close();

        // 读取文件内容并打印

        try (FileReader fileReader = new FileReader(file);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                System.out.println(line);
                Log.e("1111", "modifyFileContent: -----修改完内容" + line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void copyAsset(String filename) {

        // Copies into getFilesDir(), not the data dir used by copyAssets, and only when the target
        // is missing.
        File outFile = new File(getFilesDir(), filename);
        if (!outFile.exists()) {

            AssetManager assetManager = getAssets();
            try {
                InputStream in = assetManager.open(filename);
                OutputStream out = new FileOutputStream(outFile);

                byte[] buffer = new byte[32 * 1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                String s = new String(buffer, "utf8");
                in.close();
                out.close();

            } catch (IOException e) {
                // I/O failures are rethrown unchecked, which crashes the caller instead of being
                // ignored.
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * Reads a field declared directly on c (inherited fields are not found) by reflection. Missing
     * or inaccessible fields give null; because the cast is unchecked, a wrong T fails at the
     * caller's assignment.
     */
    private <T> T getField(Class c, Object instance, String name) {
        try {
            Field field = c.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(instance);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    private void setWebViewCouponSettings() {
        WebSettings webSettings = coupon.getSettings();
        // JavaScript and DOM storage are turned on so the grant page can run its scripts; wide
        // viewport plus overview mode fits the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT > 21)
            register.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setBlockNetworkImage(false);


    }

    /**
     * Same settings as the coupon view, applied to register before statistics loads its URL.
     */
    private void setWebViewSettings() {
        WebSettings webSettings = register.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT > 21)
            register.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setBlockNetworkImage(false);


    }

    private void setWebClient() {
        coupon.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (WebUrlIntercept.WebUrlIntercept(MainActivity.this, uri)) {
                    if (uri.getScheme().equals("coupon") && uri.getHost().equals("close")) {
                        coupon.setVisibility(View.GONE);
                    } else if (uri.getScheme().equals("coupon") && uri.getHost().equals("list")) {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, CouponRecordActivity.class);
                        MainActivity.this.startActivity(intent);
                        coupon.setVisibility(View.GONE);

                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay appears only after the page has loaded, so the user never sees an
                // empty transparent view.
                coupon.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Rebuilds tmf from the bundled ca.cer on every error; if that fails, tmf stays
                // null, the loop throws, the outer catch swallows it and the load is cancelled.
                initTrustStore();
                boolean trusted = false;
                // 证书不受信任时，用内置的CA证书校验
                if (error.getPrimaryError() == SslError.SSL_UNTRUSTED && !error.hasError(SslError.SSL_IDMISMATCH)) {
                    SslCertificate cert = error.getCertificate();
                    String certString = cert.getIssuedTo().getDName();
                    try {

                        // SslCertificate does not expose the X509Certificate, so it is read from
                        // the private mX509Certificate field. If that field is absent, the catch
                        // leaves trusted false and the load is cancelled.
                        Field field = cert.getClass().getDeclaredField("mX509Certificate");
                        field.setAccessible(true);
                        X509Certificate x509Certificate = (X509Certificate) field.get(cert);
                        X509Certificate[] chain = new X509Certificate[]{x509Certificate};

                        // The one-element chain is checked only against the key store holding the
                        // bundled CA; the first X509TrustManager that accepts it lets the page
                        // proceed.
                        for (TrustManager tm : tmf.getTrustManagers()) {
                            if (tm instanceof X509TrustManager) {
                                try {
                                    X509TrustManager x509tm = (X509TrustManager) tm;
                                    x509tm.checkServerTrusted(chain, "generic");
                                    trusted = true;
                                    break;
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (trusted) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }
        });


    }

    TrustManagerFactory tmf = null;

    public void initTrustStore() {

        try {
            // load(null, null) creates an empty key store, so the factory below knows only the
            // single certificate stored under the alias "ca".
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null, null);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            BufferedInputStream caInputStream = new BufferedInputStream(getResources().getAssets().open("ca.cer"));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInputStream);
            } finally {
                try {
                    caInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            ks.setCertificateEntry("ca", ca);

            // If any step above throws, tmf keeps its previous value, which is null until the
            // first success.
            tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void statistics() {
        // "1" marks a new install; the flag flips to "0" in memory only, so the register redirect
        // loads once per process.
        if (Config.is_new.equals("1")) {
            register.loadUrl(Config.url + "redirect/register");
            Config.is_new = "0";
        }
    }

    public void puturl() {

        SharedPreferences.Editor editor = getSharedPreferences("domain", MODE_PRIVATE).edit();
        //换成当前使用的域名
        editor.putString("baseurl" + Config.version_int, Config.url);
        editor.commit();
    }

    public void puttoken() {
        // "1" is the no-token sentinel and is never written to prefs.
        if (StartPageActivity.token.equals("1"))
            return;
        SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
        //存入token
        editor.putString("token", StartPageActivity.token);
        editor.commit();
    }

    public void gettoken() {
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        // A missing key reads as "1", which leaves the in-memory token as it is.
        String token = sp.getString("token", "1");
        if (!token.equals("1"))
            StartPageActivity.token = token;
    }


    private void copyAssets(String path) {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            // If listing fails, files stays null and nothing is copied.
            files = assetManager.list(path);
        } catch (Exception e) {
        }
        if (files != null) for (String filename : files) {

            if (FileUtils.fileIsExists(this.getApplicationInfo().dataDir + "/" + filename)) {
                continue;
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                // An empty path means the files sit at the asset root.
                if (!TextUtils.isEmpty(path)) {
                    in = assetManager.open(path + File.separator + filename);
                } else {
                    in = assetManager.open(filename);
                }
                out = new FileOutputStream(this.getApplicationInfo().dataDir + "/" + filename);
                Log.e("1111", "copyAssets: -原来的路径---" + this.getApplicationInfo().dataDir + "/" + filename);
                // Copy errors for a single file are ignored and the loop moves on; the finally
                // block closes whatever streams were opened.
                IOUtils.copy(in, out);
            } catch (IOException e) {
            } finally {
                try {
                    if (in != null) in.close();
                } catch (Exception e) {
                }
                try {
                    if (out != null) out.close();
                } catch (Exception e) {
                }
            }
        }
    }


    public void getUserInfo() {
        new GetUserInfoModel().getUserInfo(this, new OnNewResponseListener<GetUserInfoModel>() {
            @Override
            public void OnSuccessCallback(GetUserInfoModel mGetUserInfoModel) {
                Log.e("1111", "OnSuccessCallback: ---------" + JSON.toJSONString(mGetUserInfoModel));
                getUserInfoModel = mGetUserInfoModel;
                // Rebases the expiry as class_expire + timestamp - device seconds. Example: 9000 +
                // 5000 - 5010 gives 8990. ExpireTask compares this result with device seconds.
                getUserInfoModel.setClass_expire(getUserInfoModel.getClass_expire() + getUserInfoModel.getTimestamp() - (System.currentTimeMillis() / 1000));
                if (StartPageActivity.webviewmodel != null && StartPageActivity.webviewmodel.getIdentify() == 1) {
                    needShowRead();
                }

                // 会员到期监控
                if (pool != null) {
                    pool.shutdown();
                }
                pool = Executors.newScheduledThreadPool(1);
                pool.scheduleAtFixedRate(new MainActivity.ExpireTask(), 0, 50, TimeUnit.SECONDS);
                // Runs only after getUserInfoModel is set, so the fragments and checks below see
                // the new data.
                HomeFragment.noticedisplay();
                checkCoupon();//检测优惠券


                // These four actions tell the fragments to reload; the strings must match the
                // actions their receivers listen for.
                Intent makeMoneyIntent = new Intent();
                //设置内容
                makeMoneyIntent.setAction("refreshmakeMoneyModeldata");
                MainActivity.this.sendBroadcast(makeMoneyIntent);

                Intent homeIntent = new Intent();
                //设置内容
                homeIntent.setAction("home");
                MainActivity.this.sendBroadcast(homeIntent);
                Intent myIntent = new Intent();

                //设置内容
                myIntent.setAction("MyReceiver");
                MainActivity.this.sendBroadcast(myIntent);
                //发送广播消息
                Intent buyIntent = new Intent();
                buyIntent.setAction("buy");
                MainActivity.this.sendBroadcast(buyIntent);
                // Same token sync as onResume, now that the fetch may have changed the in-memory
                // token.
                puttoken();
                gettoken();
                //保存登录信息
                saveLoginInfo();
                GetWelFare();// 获取福利
                notic();// 消息公告
                reportAdInfo();
                // Starts the node database task: first run after 1 second, then every 1800
                // seconds.
                initDB(); // 通过接口更新原有数据库节点内容
            }

            @Override
            public void OnFailedCallback() {
            }
        });
    }


    public void checkCoupon() {
        new CheckCouponModel().checkCoupon(this, new OnNewResponseListener<CheckCouponModel>() {
            @Override
            public void OnSuccessCallback(CheckCouponModel mCheckCouponModel) {
                haveCoupon = mCheckCouponModel.getHave();
                // check == 1 shows the grant page in the transparent overlay; the settings and
                // client must be set before loadUrl so the page's links are handled.
                if (mCheckCouponModel.getCheck() == 1) {
                    // 打开优惠提示
                    coupon.setBackgroundColor(Color.TRANSPARENT);
                    setWebViewCouponSettings();
                    setWebClient();
                    coupon.loadUrl(Config.url + "/wap/grant.html");

                } else {
                    // 不开优惠
                    coupon.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnFailedCallback() {
            }
        });
    }

    public static void checkCoupon(Activity activity) {
        new CheckCouponModel().haveCoupon(activity, new OnNewResponseListener() {
            @Override
            public void OnSuccessCallback(Object mCheckCouponModel) {
                try {
                    // Any response whose text is not an integer resets the flag to 0.
                    haveCoupon = Integer.parseInt(mCheckCouponModel.toString());

                } catch (Exception e) {
                    haveCoupon = 0;
                }
            }

            @Override
            public void OnFailedCallback() {
            }
        });
    }

    public void activitysetTabSelection() {
        // The "id" extra defaults to 0. id 0 combined with page 1 also shows the route-selected
        // toast, and any id outside 0 to 3 leaves the pager as it is.
        int id = getIntent().getIntExtra("id", 0);
        switch (id) {
            case 0:
                viewPager.setCurrentItem(0);
                int page = getIntent().getIntExtra("page", 0);
                if (page == 1) {
                    ShowToast.ShowShorttoast(this, getString(R.string.Selected_route_successful));
                }

                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
            case 3:
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    public void setTabSelection(int index) {
        // Indexes 0 to 3 go to the pager, which clamps them to its page count; other values are
        // ignored.
        switch (index) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);

                break;
            case 2:
                viewPager.setCurrentItem(2);

                break;
            case 3:
                viewPager.setCurrentItem(3);

                break;
            default:
                break;
        }
    }


    public void getAppAllInfo() {
        new Thread(() -> {
            Intent mainintent = new Intent(Intent.ACTION_MAIN).addCategory(
                    Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> apps;
            // Above API 23, MATCH_ALL turns off the platform's filtering of the launcher query.
            if (Build.VERSION.SDK_INT > 23)
                apps = getPackageManager().queryIntentActivities(mainintent, PackageManager.MATCH_ALL); //Api 23以上
            else apps = getPackageManager().queryIntentActivities(mainintent, 0);//Api23以下
            String packName;
            String appName;
            // An app with several launcher activities is added once per activity.
            for (ResolveInfo app : apps) {
                packName = app.activityInfo.applicationInfo.packageName;
                if (packName.equalsIgnoreCase(MyApp.getInstance().getPackageName())) continue;
                appName = app.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable icon = app.activityInfo.applicationInfo.loadIcon(getPackageManager());
                ApplicationInfo ai = app.activityInfo.applicationInfo;
                //判断系统应用
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
                appalllist.add(new AppAll(packName, appName, icon, ai));
            }
            // Set before addDefaultApp, so readers see true as soon as the list is complete.
            mutex = true;

            addDefaultApp();
        }).start();

    }

    public void update() {

        if (StartPageActivity.webviewmodel != null) {
            String versionurl = StartPageActivity.webviewmodel.getAndroid_addr();
            String updateTitle = getString(R.string.Discover_new_version) + StartPageActivity.webviewmodel.getVersion();
            String updateContent = StartPageActivity.webviewmodel.getVersion_info();
            // Acts only when the server's version_int is higher than the installed one.
            if (StartPageActivity.webviewmodel.getVersion_int() > Config.version_int) {
                if (Config.googlePlay) {
                    // Play-store builds only show an informational dialog, posted to the UI
                    // thread; other builds download the APK in-app.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUpdateDialog(MainActivity.this, updateTitle, updateContent);
                        }

                    });
                } else {
                    UpdateConfiguration configuration = new UpdateConfiguration()
                            .setEnableLog(true) //输出错误日志
                            .setJumpInstallPage(true) //已经下载时,再检测到版本更新时是否跳转到安装界面
                            .setDialogButtonTextColor(Color.WHITE) //这只对话框按钮的颜色,更多设置自行看api
                            .setShowNotification(true) //下载进度条显示在通知栏
                            .setShowBgdToast(false); //数据下载开始的通知
                    //设置强制更新
                    if (StartPageActivity.webviewmodel.getVersion_force().equals("1")) {
                        configuration.setForcedUpgrade(true);

                    }
                    manager = DownloadManager.getInstance(this);
                    // The APK name gets a random suffix from 0 to 199, and the version name drops
                    // "V", so "V2.3" becomes "2.3".
                    manager.setApkName("xiaomei" + Config.version + new Random().nextInt(200) + ".apk")
                            .setApkUrl(versionurl)
                            .setSmallIcon(R.mipmap.kuaiya_25)
                            .setShowNewerToast(true)
                            .setConfiguration(configuration)
                            .setApkVersionCode(StartPageActivity.webviewmodel.getVersion_int())
                            .setApkVersionName(StartPageActivity.webviewmodel.getVersion().replace("V", ""))
                            .setApkDescription(updateContent)
                            .download();
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写返回键监听
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //通过创建提示框
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getString(R.string.Reminder)).setMessage(getString(R.string.Sure_quit));
            builder.setPositiveButton(getString(R.string.Sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.onBackPressed();
                }
            });

            builder.setNegativeButton(getString(R.string.cancel), null).show();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Lighter refresh used by BanTask and ExpireTask flows: it only replaces and rebases user
     * info, with none of the fan-out that getUserInfo does.
     */
    void GetUserInfoModel() {
        new GetUserInfoModel().getUserInfo(this, new OnNewResponseListener<GetUserInfoModel>() {
            @Override
            public void OnSuccessCallback(GetUserInfoModel mGetUserInfoModel) {
                getUserInfoModel = mGetUserInfoModel;
                getUserInfoModel.setClass_expire(getUserInfoModel.getClass_expire() + getUserInfoModel.getTimestamp() - (System.currentTimeMillis() / 1000));

            }

            @Override
            public void OnFailedCallback() {

            }
        });
    }


    void initDB() {

        db = Executors.newScheduledThreadPool(1);
        db.scheduleAtFixedRate(new MainActivity.DbTask(), 1, 1800, TimeUnit.SECONDS);

    }


    void httpsTest() {

        // Once HttpsTask has set Httptype to true, later calls schedule nothing; a schedule that
        // is already running is not cancelled by this flag.
        if (Config.Httptype) {
        } else {
            httpsTask = Executors.newScheduledThreadPool(1);
            httpsTask.scheduleAtFixedRate(new MainActivity.HttpsTask(), 1, 1800, TimeUnit.SECONDS);
        }

    }


    class DbTask implements Runnable {

        @SuppressLint("CheckResult")
        @Override
        public void run() {
            try {
                GetSecondNodeModel nodeModel = new GetSecondNodeModel(); // 所有的节点描述
                GetNodeModel model = new GetNodeModel(); // 状态描述
                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                // Each app version stores its own sync timestamp. A value of 0 means no sync has
                // happened yet.
                long storedTs = Long.parseLong(sp.getString("ts" + Config.version_int, "0"));

                if (storedTs != 0) {
                    Config.ts = storedTs;


                } else {
                    // First run: the bundled node data is decrypted with Config.key, seeds the
                    // state and node tables, and supplies the starting timestamp.
                    String Node = AESUtils.decrypt(Config.Node, Config.key);
                    HashMap nodes = JSON.parseObject(Node, HashMap.class);
                    // 加载状态数据
                    model.saveDbState(Node);
                    nodeModel.saveDbNode(Node);
                    Config.ts = Long.parseLong(nodes.get("timestamp").toString());


                }

                // Rate-limited to one refresh every ten minutes unless isRequesNode is set.
                updateDbnodesRecommendedFree();

                String path = Config.url + "/api/node/modifyNodeData/hash2";
                Map<String, Object> map = new HashMap<>();
                // Sends the last sync timestamp so the server can compare it with its own
                // modification time.
                map.put("timestamp", Config.ts);
                JSONObject httpParam = new JSONObject(map);

                // 跟服务器比较修改时间
                // 1、更新本地节点配置
                // 2、成功才更新时间搓，否则不更新
                new AkGo().post(MainActivity.this, path, httpParam, new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        Map body = (Map) response.body();
                        // Only errorCode 0 saves the new timestamp and updates the tables. On
                        // failure the stored timestamp is kept, so the next run asks again;
                        // Config.ts picks up the new value from prefs on the next run.
                        if (body.get("errorCode").toString().equals("0")) {
                            String Node = body.get("data").toString();
                            HashMap nodes = JSON.parseObject(Node, HashMap.class);
                            SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                            //存入timeStamp
                            editor.putString("ts" + Config.version_int, nodes.get("timestamp").toString());
                            editor.commit();
                            // 加载状态数据
                            model.updateDbState(Node);
                            nodeModel.updateDbState(Node);
                            // Ping同步数据
                            if (ping != null) {
                                ping.shutdown();
                            }
                            ping = Executors.newScheduledThreadPool(1);
                            ping.scheduleAtFixedRate(new MainActivity.PingTask(), 1, 600, TimeUnit.SECONDS);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    class PingTask implements Runnable {
        @Override
        public void run() {
            new SortModel().GetSortNode(MainActivity.this, new OnNewResponseListener<List<SortModel>>() {

                @Override
                public void OnSuccessCallback(List<SortModel> v) {
                    // Each ranking entry updates the node row whose it column equals its id, and
                    // only when exactly one row matches; missing or duplicated rows are skipped.
                    for (int i = 0; i < v.size(); i++) {
                        List<GetSecondNodeModel> nodes = Select.from(GetSecondNodeModel.class)
                                .where("it" + " = " + v.get(i).getId())
                                .list();
                        if (nodes.size() == 1) {
                            nodes.get(0).setPing(v.get(i).getRvalue());
                            nodes.get(0).setGrade(v.get(i).getGrade());
                            nodes.get(0).save();
                        }
                    }

                }

                @Override
                public void OnFailedCallback() {

                }
            });


        }
    }


    class HttpsTask implements Runnable {

        @SuppressLint("CheckResult")
        @Override
        public void run() {
            // Any successful call sets Httptype to true, which stops httpsTest from scheduling
            // again; the tag lets requests be cancelled by tag.
            OkGo.<JSON>post(Config.url + "/api/user/getUserInfo")//
                    .headers("token", StartPageActivity.token)
                    .tag(this)
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Response<JSON> response) {
                            Config.Httptype = true;
                        }
                    });
        }

    }


    class LoadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on every "main" broadcast; each call also creates a new ban executor.
            needToken();
        }
    }


    class ExpireTask implements Runnable {

        @Override
        public void run() {
            // A free default node means no membership is needed, so the expiry check is skipped.
            if (DefaultNodeModel != null) {
                if (DefaultNodeModel.getFree() == 1) {
                    return;
                }
            }
            // getUserInfoModel is set before this task is ever scheduled. Once the rebased expiry
            // passes, the connection is stopped and user info is fetched again to pick up a
            // renewal.
            if (getUserInfoModel.getClass_expire() < System.currentTimeMillis() / 1000) {

                sendBroadcast(new Intent("com.vpn.stop"));
                new GetUserInfoModel().getUserInfo(MainActivity.this, new OnNewResponseListener<GetUserInfoModel>() {
                    @Override
                    public void OnSuccessCallback(GetUserInfoModel mGetUserInfoModel) {
                        getUserInfoModel = mGetUserInfoModel;
                        getUserInfoModel.setClass_expire(getUserInfoModel.getClass_expire() + getUserInfoModel.getTimestamp() - (System.currentTimeMillis() / 1000));

                    }

                    @Override
                    public void OnFailedCallback() {

                    }
                });
            }
        }
    }


    class BanTask implements Runnable {

        @Override
        public void run() {

            new TouristModel().record(MainActivity.this, new OnNewResponseListener() {
                @Override
                public void OnSuccessCallback(Object v) {

                    try {
                        // The record holds timestamp, ban and warning. The ban branches below
                        // refetch user info only when the local status disagrees: a ban with
                        // status 1, or no ban with any other status.
                        HashMap record = JSON.parseObject(v.toString(), HashMap.class);
                        long timestamp = Long.valueOf(record.get("timestamp").toString());
                        int ban = Integer.parseInt(record.get("ban").toString());
                        int status = Integer.parseInt(record.get("warning").toString());
                        if (ban == 1) {
                            sendBroadcast(new Intent("com.vpn.stop"));
                            // If user info has not arrived yet, this dereference throws and the
                            // catch drops this round; the next round comes 300 seconds later.
                            if (getUserInfoModel.getStatus() == 1) {
                                GetUserInfoModel();
                            }
                        } else {
                            if (getUserInfoModel.getStatus() != 1) {
                                GetUserInfoModel();
                            }
                        }

                        if (status == 1) {
                            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                            // The key is the user's it value and holds the epoch seconds of the
                            // last dismissal of the warning. With the default "0", the formatted
                            // day never matches a current record day, so the first warning always
                            // shows.
                            long timestamp_status = Long.parseLong(sp.getString(getUserInfoModel.getIt() + "", "0"));
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String warnedDay = sdf.format(timestamp_status * 1000);
                            String recordDay = sdf.format(timestamp * 1000);

                            // Shows the warning at most once per calendar day, compared in the
                            // device's time zone.
                            if (!warnedDay.equals(recordDay)) {
                                showPop();
                            }

                        }

                        if (getUserInfoModel != null) {
                            // Rebases the expiry again using the record's server timestamp, in the
                            // same way as getUserInfo.
                            getUserInfoModel.setClass_expire(getUserInfoModel.getClass_expire() + timestamp - (System.currentTimeMillis() / 1000));
                        }

                    } catch (Exception e) {

                    }
                }

                @Override
                public void OnFailedCallback() {

                }
            });


        }
    }


    /**
     * Turns pairs of lowercase hex digits into bytes, then builds a String with the platform
     * charset; for example, "0a" becomes byte 10. An odd length throws on charAt, and characters
     * outside the lowercase digit set map to -1 and corrupt the byte.
     */
    public static String decode(String bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(
                bytes.length() / 2);
        for (int i = 0; i < bytes.length(); i += 2)
            baos.write(("0123456789abcdef".indexOf(bytes.charAt(i)) << 4 | "0123456789abcdef".indexOf(bytes
                    .charAt(i + 1))));
        return new String(baos.toByteArray());
    }


    /**
     * 保存登录信息
     */
    public void saveLoginInfo() {
        String path = Config.url + "/api/user/saveLoginInfo";
        // Fire-and-forget: the response is ignored.
        new AkGo().post(this, path, new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {

            }
        });
    }


    public void showPop() {
        View view = View.inflate(this, R.layout.layout_data, null);
        Button close = view.findViewById(R.id.know);

        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is neither focusable nor outside-touchable, so only the "know" button closes
        // it.
        pop.setOutsideTouchable(false);
        pop.setFocusable(false);

        //设置屏幕透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window to half opacity until the button restores 1.0.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);


        close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                // Stores the dismissal time in epoch seconds under the user's it key; BanTask
                // reads it to limit the warning to once a day.
                editor.putString("" + getUserInfoModel.getIt(), System.currentTimeMillis() / 1000 + "");
                editor.commit();
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getWindow().setAttributes(attributes);
                pop.dismiss();

            }
        });

    }

    public static void showUpdateDialog(Context context, String updateTitle, String updateContent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(updateTitle + "\n请去Google应用商店升级");
        //设置提示的内容
        builder.setMessage(updateContent);
        // The button has no action beyond the default dismiss; the update itself happens outside
        // the app.
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

//自动弹出对话框
        builder.show();

    }


    private void updateDbnodesRecommendedFree() {
        long currentTimeMillis = System.currentTimeMillis();
        // 间隔时间10分钟，如果为0，立即更新
        if (currentTimeMillis / 1000 - timeMark > 600 || isRequesNode) {
            new GetSecondNodeModel().updateDbnodesRecommendedFree(this, new OnNewResponseListener<List<GetSecondNodeModel>>() {
                @Override
                public void OnSuccessCallback(List<GetSecondNodeModel> misocodes) {
                    recommendeds = misocodes;
                    timeMark = System.currentTimeMillis() / 1000;

                    if (DefaultNodeModel == null && free.size() > 0) {
                        Random random = new Random();
                        // Picks an index from 0 to size - 1, and the posted event announces the
                        // chosen node's name.
                        int index = random.nextInt(free.size()); // 生成一个最大到 free 大小减一的整数
                        DefaultNodeModel = free.get(index);
                        EventBus.getDefault().post(new NodeStateEvent(1, DefaultNodeModel.getName()));
                    }
                }

                @Override
                public void OnFailedCallback() {
                }
            });
        }
    }


    /**
     * shutdown lets a running task finish, while pending periodic runs are cancelled under the
     * executor's default policy; a null check skips executors that were never started.
     */
    public static void fin() {
        if (db != null) {
            db.shutdown();
        }

        if (httpsTask != null) {
            httpsTask.shutdown();
        }

        if (ban != null) {
            ban.shutdown();
        }

        if (pool != null) {
            pool.shutdown();
        }

        if (ping != null) {
            ping.shutdown();
        }
    }


    public void reportAdInfo() {
        try {
            // Uploads every stored ad record; nothing here deletes them, and any exception is
            // ignored.
            List<UploadAdInfoModel> adInfos = UploadAdInfoModel.listAll(UploadAdInfoModel.class);
            new AdsSuperModel().uploadAdInfo(adInfos, new OnNewResponseListener() {
                @Override
                public void OnSuccessCallback(Object v) {

                }

                @Override
                public void OnFailedCallback() {

                }
            });
        } catch (Exception e) {

        }
    }


    // 主界面监听，一切以主为主
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the home ad popup is showing, every touch is dropped before it reaches any view of
        // this activity.
        if (HomeFragment.adsPop != null && HomeFragment.adsPop.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }


    public void needToken() {
        // getUserInfo is asynchronous, so the ban task (first run after 1 second, then every 300
        // seconds) can start before user info exists.
        httpsTest();
        update();
        getUserInfo();
        puturl();
        // 设置全局监听封号方法
        ban = Executors.newScheduledThreadPool(1);
        ban.scheduleAtFixedRate(new MainActivity.BanTask(), 1, 300, TimeUnit.SECONDS); // 5分钟
    }

    private void permissionCheck() {
    }

    void needShowRead() {
        if (getUserInfoModel == null) {
            return;
        }
        if (getUserInfoModel.getTourist() == 1) {
            return;
        }

        // Uses per-user keys in the "read" prefs: "<it>getok" set to "1" hides the prompt for
        // good, and "<it>show" holds the last day it was shown. The default "1" never equals a
        // date, so the first call shows it.
        SharedPreferences sp = getSharedPreferences("read", MODE_PRIVATE);
        String getOk = sp.getString(getUserInfoModel.getIt() + "getok", "0");
        String lastShow = sp.getString(getUserInfoModel.getIt() + "show", "1");
        String currenttime = dateFormat.format(System.currentTimeMillis());
        if (getOk.equals("1")) {
            return;
        }
        if (lastShow.equals(currenttime)) {
            return;
        }
        showReadPop();
        SharedPreferences.Editor editor = sp.edit();
        String showtime = dateFormat.format(System.currentTimeMillis());
        //存入
        editor.putString(getUserInfoModel.getIt() + "show", showtime);
        editor.commit();

    }

    private void showReadPop() {
        View view = View.inflate(this, R.layout.layout_read, null);
        ImageView close = view.findViewById(R.id.close);
        Button read = view.findViewById(R.id.read);

        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable and outside-touchable, so back or an outside tap also closes it; the dismiss
        // listener restores the window alpha whichever way it closes.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        //设置屏幕透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        //设置一个监听器，监听pop的消失,当pop消失的时候将屏幕更改回来
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getWindow().setAttributes(attributes);
            }
        });

        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                        pop.dismiss();
                        break;
                    case R.id.read:
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, ReadActivity.class);
                        MainActivity.this.startActivity(intent);
                        pop.dismiss();
                        break;
                    default:
                        break;
                }


            }
        };
        read.setOnClickListener(clickListener);
        close.setOnClickListener(clickListener);

    }


    /**
     * Empty hook that onCreate calls.
     */
    void event() {


    }


    private void GetWelFare() {
        new WelfareModel().GetWelfareModel(this, new OnNewResponseListener() {
            @Override
            public void OnSuccessCallback(Object v) {

                // Matches any '1' character in the response text, so "10" or "21" also shows the
                // popup.
                if (v.toString().contains("1")) {
                    showWelfarePop();
                }


            }

            @Override
            public void OnFailedCallback() {

            }
        });
    }


    private void showWelfarePop() {
        // Same dimming pattern as the read popup; back or an outside tap closes it, and the
        // listener restores full opacity.
        View view = View.inflate(this, R.layout.layout_welfare, null);
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        //设置屏幕透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        //设置一个监听器，监听pop的消失,当pop消失的时候将屏幕更改回来
        pop.setOnDismissListener(() -> {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 1.0f;
            getWindow().setAttributes(attributes);
        });

        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }


    public void addDefaultApp() {
        List<String> applist = new ArrayList<>();

        // The remote list is a comma-separated string of app names; when it is null or empty, the
        // list stays empty.
        if (StartPageActivity.webviewmodel.getIntelligent_app_name() != null && !"".equals(StartPageActivity.webviewmodel.getIntelligent_app_name())) {
            // 加载远程按规则
            applist = Arrays.asList(StartPageActivity.webviewmodel.getIntelligent_app_name().split(","));
        }
        // Runs until the first match, because only a match sets the flag; with no match, the
        // remote list is checked again on the next call.
        if (!getfirstAppname()) {
            for (int i = 0; i < appalllist.size(); i++) {

                for (int j = 0; j < applist.size(); j++) {
                    // The installed app's label is quoted and matched, ignoring case, as a
                    // substring of the remote entry; for example, the label "Chat" matches the
                    // entry "mychat app".
                    String patternStr = Pattern.quote(appalllist.get(i).getName());
                    Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
                    if (pattern.matcher(applist.get(j)).find()) {
                        sendBroadcast(new Intent("com.vpn.stop"));
                        // Labels are appended with no separator, so the saved string is a plain
                        // concatenation such as "ChatNews".
                        putAppname(getAppname() + appalllist.get(i).getName());
                        putfirstAppname(true);

                    }
                }
            }
        }
        speed = new ArrayList<>();
        for (AppAll i : appalllist) {
            // This is also a substring test, so with "ChatNews" saved, apps labelled "Chat",
            // "News" or "at" are all added.
            if (getAppname().contains(i.getName())) {
                speed.add(i.getPackageName());
            }
        }

    }


    public void putAppname(String appname) {
        SharedPreferences.Editor editor = getSharedPreferences("appname", MODE_PRIVATE).edit();
        editor.putString("appnme", appname);
        editor.commit();
    }


    public String getAppname() {
        SharedPreferences sp = getSharedPreferences("appname", MODE_PRIVATE);
        // The key "appnme" must match the one putAppname writes.
        return sp.getString("appnme", "");
    }

    public void putfirstAppname(boolean appname) {
        SharedPreferences.Editor editor = getSharedPreferences("firstappname", MODE_PRIVATE).edit();
        editor.putBoolean("firstappnme", appname);
        editor.commit();
    }


    public boolean getfirstAppname() {
        SharedPreferences sp = getSharedPreferences("firstappname", MODE_PRIVATE);
        return sp.getBoolean("firstappnme", false);
    }



    public void putacl_version(String acl_version) {
        SharedPreferences.Editor editor = getSharedPreferences("acl_version", MODE_PRIVATE).edit();
        editor.putString("acl_version", acl_version);
        editor.commit();
    }


    public String getacl_version() {
        SharedPreferences sp = getSharedPreferences("acl_version", MODE_PRIVATE);
        // A missing value reads as "1", which init compares with the server's ACL version.
        return sp.getString("acl_version", "1");
    }

}
