package com.galvivex.xiaomei.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.codingending.popuplayout.PopupLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;
import com.galvivex.xiaomei.Adapter.PosterAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.AppListActivity;
import com.galvivex.xiaomei.activity.CouponRecordActivity;
import com.galvivex.xiaomei.activity.InvitationActivity;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.PosterActivity;
import com.galvivex.xiaomei.activity.SelectLineActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.activity.WebViewActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.eventbus.NodeStateEvent;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.AdsModel;
import com.galvivex.xiaomei.model.AdsSuperModel;
import com.galvivex.xiaomei.model.AppAll;
import com.galvivex.xiaomei.model.CheckCouponModel;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.galvivex.xiaomei.model.HomePosterModel;
import com.galvivex.xiaomei.model.JsonCallback;
import com.galvivex.xiaomei.model.NavModel;
import com.galvivex.xiaomei.model.ReportNodeModel;
import com.galvivex.xiaomei.model.ShareModel;
import com.galvivex.xiaomei.model.UploadAdInfoModel;
import com.galvivex.xiaomei.tools.AESUtils;
import com.galvivex.xiaomei.tools.AkGo;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.NodeCheck;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.QRCodeUtil;
import com.galvivex.xiaomei.tools.ShowToast;
import com.galvivex.xiaomei.tools.WebUrlIntercept;
import com.galvivex.xiaomei.tools.vpn.MyKillService;
import com.galvivex.xiaomei.tools.vpn.MyVPNService;
import com.galvivex.xiaomei.wight.RepeatClickListener;
import com.orm.query.Select;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Several view fields are static and are read by the static noticedisplay. They hold the views
 * bound by the latest initview call, so they are null until that call has run. A "home" broadcast
 * drives the loaders for ads, coupons, share data and recharge prompts.
 */
public class HomeFragment extends Fragment {
    /**
     * Interstitial ad window built by the list overload of showChargePop. The close button wired
     * in loadurl dismisses it, and its dismiss listener restores window alpha and cancels
     * timerfinish.
     */
    public static PopupWindow adsPop;
    public static LinearLayout LinPoster;
    /**
     * Runs for the chosen ad's getSecond() seconds. Its onFinish adds one to that ad's finish
     * count in UploadAdInfoModel, unless the ad window was dismissed first and cancelled it.
     */
    CountDownTimer timerfinish;
    Button slayer;
    View bottomView;
    View view;
    Button capacity;
    /**
     * The start button's image shows the state: go when idle, gogo while connecting, go2 while
     * running. It is disabled during connect and disconnect so that repeated taps are ignored.
     */
    public static GifImageView button_start;
    GifDrawable gifDrawable;
    TextView text_start;
    /**
     * Day-only format used to build today's date string, which is compared with
     * ReportNodeModel.getTss() so that a node is reported at most once per calendar day.
     */
    public SimpleDateFormat Format;
    private ImageView bg;
    public Button save;
    public Button copy;
    private DialogUtils loading;
    public Button btnApplist;
    /**
     * Countdown created by setTimer1. Only its onFinish matters, since the tick callback is empty
     * and fires once a minute.
     */
    public CountDownTimer timer1;
    TextView service, share;
    public static WebView banner1;
    /**
     * pop1 is the recharge prompt, pop2 the update prompt after a NotAuthorized handshake, and
     * pop3 the "choose another line" prompt. Each is replaced every time its show method runs.
     */
    private PopupWindow pop1, pop2, pop3;
    private PopupLayout popupLayout;
    /**
     * Counts down the ad's getLowest_second() seconds, showing the seconds left on the close
     * button and keeping it unclickable until the count ends. It is started in onPageFinished, not
     * where it is created.
     */
    CountDownTimer timer;
    public static boolean isStart;
    /**
     * Request codes passed to startActivityForResult with the VpnService consent intent.
     * onActivityResult uses them to tell which service to start once the user agrees.
     */
    private static final int VPN_Kill_CODE = 14;
    private static final int VPN_REQUEST_CODE = 15;
    SharedPreferences sharedPreferences;

    /**
     * Touch coordinates for the swipe-up gesture on selectline. posX/posY are recorded on
     * ACTION_DOWN and curPosX/curPosY on each ACTION_MOVE, and they are compared on ACTION_UP.
     */
    float posX = 0, posY = 0, curPosX = 0, curPosY = 0;
    Button whole;
    private ImageView signal;
    private ImageView lineicon;
    public static TextView line;
    public static LinearLayout notice1;
    /**
     * Routing mode: 1 highlights whole, 2 highlights capacity and shows the app-list button, and
     * any other value highlights slayer. It is read from the "Connectionmode" preferences before
     * initview and written on every mode change.
     */
    public static int type = 1;
    /**
     * Notice texts filled in by noticedisplay. They are static because that method is static.
     */
    static TextView tv_n1, tv_n2;
    RelativeLayout selectline, selectImg;
    /**
     * Node id restored from the "lastNode" string preference. 0 means no earlier choice, and
     * lastNodeM then does nothing.
     */
    public int lastnode = 0;//上次选择节点
    private PopupWindow pop = null;
    private ImageView couponTip = null;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. The views are looked up in initview, which runs from
        // onActivityCreated once getView() returns this layout.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Binds the listeners again on every resume. Each setter replaces the previous listener, so
     * repeated calls do not stack handlers. This relies on onActivityCreated having bound the
     * views first, which it does before the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        //注册事件
        event();
    }

    /**
     * The pager can call this before the views exist, which is why couponTip is checked for null.
     * MainActivity.haveCoupon == 1 shows the coupon badge, and any other value hides it. The
     * notice is refreshed only when the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (couponTip != null) {
            if (MainActivity.haveCoupon == 1) {
                couponTip.setVisibility(View.VISIBLE);
            } else {
                couponTip.setVisibility(View.GONE);
            }
        }
        if (isVisibleToUser) {
            noticedisplay();
        }
    }

    /**
     * The order matters. type is read before initview because initview's switch styles the mode
     * buttons from it. initview must run before lastNodeM, which reads the sharedPreferences field
     * that initview assigns, and before event, which attaches listeners to the views initview
     * finds.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // Falls back to 1 when the mode has never been saved.
        type = getConnectionmode();
        initview();
        lastNodeM();
        /*广播*/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("home");
        // The receiver is registered as not exported, so it only handles "home" broadcasts sent
        // inside this app. Each one reruns every loader in HomeReceiver, and onDestroy unregisters
        // it.
        homeReceiver = new HomeReceiver();
        ContextCompat.registerReceiver(getContext(), homeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        //注册事件
        event();
        //海报
        setPoster();
        // The cached posters are drawn first so the grid shows at once, and QuestPoster then
        // replaces the cache and redraws when the server returns at least one poster.
        QuestPoster();
        // Overlays the layer_start guide layout on button_start under the label "anchor2".
        NewbieGuide.with(getActivity()).setLabel("anchor2").addGuidePage(GuidePage.newInstance().addHighLight(button_start).setLayoutRes(R.layout.layer_start)).show();
    }

    /**
     * Does nothing until user info has loaded and notice1 is bound. The notice appears only when
     * getClass_() is 0. The charge flag then picks the text pair: the dialog_expired texts when
     * charge is 0, the recharge texts otherwise.
     */
    public static void noticedisplay() {
        if (MainActivity.getUserInfoModel != null && notice1 != null) {
            if (MainActivity.getUserInfoModel.getClass_() == 0) {
                notice1.setVisibility(View.VISIBLE);
                if (StartPageActivity.webviewmodel.getCharge() == 0) {//0是免费,1是收费
                    tv_n1.setText(R.string.dialog_expired);
                    tv_n2.setText(R.string.Immediate_exchange);
                } else {
                    tv_n1.setText(R.string.overdue_recharge);
                    tv_n2.setText(R.string.top_up_immediately);
                }
            } else {
                notice1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds every view field, hides the service link when charge is 0, and registers
     * vpnStateReceiver for "com.vpn.status" (not exported). It then shows the default node, if one
     * is set, and styles the mode buttons from type. getView() must already return the inflated
     * layout.
     */
    public void initview() {
        btnApplist = getView().findViewById(R.id.APPlist);
        LinPoster = getView().findViewById(R.id.LinPoster);

        Format = new SimpleDateFormat("yyyy-MM-dd");
        loading = new DialogUtils(getContext(), R.style.CustomDialog);
        whole = getView().findViewById(R.id.whole);
        capacity = getView().findViewById(R.id.capacity);
        slayer = getView().findViewById(R.id.slayer);
        selectline = getView().findViewById(R.id.selectline);
        selectImg = getView().findViewById(R.id.selectImg);
        notice1 = getView().findViewById(R.id.notice1);
        tv_n1 = getView().findViewById(R.id.tv_n1);
        tv_n2 = getView().findViewById(R.id.tv_n2);
        button_start = getView().findViewById(R.id.button_start);
        banner1 = getView().findViewById(R.id.banner1);
        share = getView().findViewById(R.id.share);
        couponTip = getView().findViewById(R.id.couponTip);
        signal = getView().findViewById(R.id.signal);
        lineicon = getView().findViewById(R.id.lineicon);
        text_start = getView().findViewById(R.id.text_start);
        service = getView().findViewById(R.id.service);
        line = getView().findViewById(R.id.line);

        if (StartPageActivity.webviewmodel.getCharge() == 0) {//0是免费,1是收费
            service.setVisibility(View.GONE);
        } else {
            service.setVisibility(View.VISIBLE);
        }

        /*绑定广播*/
        ContextCompat.registerReceiver(getContext(), vpnStateReceiver, new IntentFilter("com.vpn.status"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Holds the "lastNode" entry read by lastNodeM. This file is separate from the
        // "Connectionmode" preferences.
        sharedPreferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);

        // Grade 1, 2 and 3 map to the weak, middle and powerful icons, and any other grade, 0
        // included, shows strongest. Both SVIP and SSVIP use the s badge, and any name other than
        // VIP, SVIP or SSVIP shows the free icon.
        if (MainActivity.DefaultNodeModel != null) {
            line.setText(MainActivity.DefaultNodeModel.getName());
            int grade = MainActivity.DefaultNodeModel.getGrade();
            if (grade == 1) {
                signal.setImageResource(R.mipmap.weak);
            } else if (grade == 2) {
                signal.setImageResource(R.mipmap.middle);
            } else if (grade == 3) {
                signal.setImageResource(R.mipmap.powerful);
            } else {
                signal.setImageResource(R.mipmap.strongest);
            }
            if (MainActivity.DefaultNodeModel.getVip_name().equals("VIP")) {
                lineicon.setImageResource(R.mipmap.v);
            } else if (MainActivity.DefaultNodeModel.getVip_name().equals("SVIP")) {
                lineicon.setImageResource(R.mipmap.s);
            } else if (MainActivity.DefaultNodeModel.getVip_name().equals("SSVIP")) {
                lineicon.setImageResource(R.mipmap.s);
            } else {
                lineicon.setImageResource(R.drawable.free);
            }
        }
        // Mode 2 also needs the per-app list. If MainActivity has not loaded any apps yet it is
        // asked to load them, and otherwise huoquspeed builds the selected package list right
        // away.
        switch (type) {
            case 1://全局(全局)
                whole.setTextColor(Color.parseColor("#FDA30D"));
                whole.setBackgroundResource(R.drawable.hhrectangle_rounded_fffaf3);
                capacity.setTextColor(Color.parseColor("#666666"));
                capacity.setBackgroundResource(R.drawable.hhrectangle_button_white);
                slayer.setTextColor(Color.parseColor("#666666"));
                slayer.setBackgroundResource(R.drawable.hhrectangle_button_white);
                btnApplist.setVisibility(View.GONE);
                break;
            case 2://容量（省流）
                whole.setTextColor(Color.parseColor("#666666"));
                whole.setBackgroundResource(R.drawable.hhrectangle_button_white);
                capacity.setTextColor(Color.parseColor("#FDA30D"));
                capacity.setBackgroundResource(R.drawable.hhrectangle_rounded_fffaf3);
                slayer.setTextColor(Color.parseColor("#666666"));
                slayer.setBackgroundResource(R.drawable.hhrectangle_button_white);
                btnApplist.setVisibility(View.VISIBLE);
                if (MainActivity.appalllist.size() < 1) {
                    ((MainActivity) getActivity()).getAppAllInfo();
                } else {
                    huoquspeed();
                }
                break;
            default://拆分(仅代理)
                whole.setTextColor(Color.parseColor("#666666"));
                whole.setBackgroundResource(R.drawable.hhrectangle_button_white);
                capacity.setTextColor(Color.parseColor("#666666"));
                capacity.setBackgroundResource(R.drawable.hhrectangle_button_white);
                slayer.setTextColor(Color.parseColor("#FDA30D"));
                slayer.setBackgroundResource(R.drawable.hhrectangle_rounded_fffaf3);
                btnApplist.setVisibility(View.GONE);
                break;
        }
        noticedisplay();
    }

    /**
     * The id is stored as a string, so it is parsed here. The node is looked up by its "it"
     * column. A free node (getFree() == 1) is not restored, and any other node has its access
     * checked asynchronously by isconnectNode.
     */
    void lastNodeM() {
        lastnode = Integer.parseInt(sharedPreferences.getString("lastNode", "0"));
        if (lastnode != 0) {
            //有上次选择节点,判断节点是否还能用
            List<GetSecondNodeModel> nodeModels = GetSecondNodeModel.find(GetSecondNodeModel.class, "it = ?", lastnode + "");
            if (nodeModels.size() > 0) {
                if (nodeModels.get(0).getFree() == 1) {//免费节点
                    return;
                }
                isconnectNode(nodeModels.get(0));
            }
        }
    }

    /**
     * Polls every 50 ms on a worker thread until MainActivity has user info, with no timeout. If
     * the user's getClass_() is below the node's getNlass() (for example 1 against 2), a stop
     * broadcast is sent and the default node is cleared. Otherwise the node becomes the default
     * and the labels are updated on the UI thread.
     */
    public void isconnectNode(GetSecondNodeModel nodeModel) {
        new Thread(() -> {
            while (MainActivity.getUserInfoModel == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (MainActivity.getUserInfoModel.getClass_() < nodeModel.getNlass()) {
                //不能用弹出选择
                getContext().sendBroadcast(new Intent("com.vpn.stop"));
                MainActivity.DefaultNodeModel = null;
            } else {
                //把节点加入选择
                MainActivity.DefaultNodeModel = nodeModel;
                getActivity().runOnUiThread(() -> {
                    line.setText(MainActivity.DefaultNodeModel.getName());
                    int grade = MainActivity.DefaultNodeModel.getGrade();
                    if (grade == 1) {
                        signal.setImageResource(R.mipmap.weak);
                    } else if (grade == 2) {
                        signal.setImageResource(R.mipmap.middle);
                    } else if (grade == 3) {
                        signal.setImageResource(R.mipmap.powerful);
                    } else {
                        signal.setImageResource(R.mipmap.strongest);
                    }
                    if (MainActivity.DefaultNodeModel.getVip_name().equals("VIP")) {
                        lineicon.setImageResource(R.mipmap.v);
                    } else if (MainActivity.DefaultNodeModel.getVip_name().equals("SVIP")) {
                        lineicon.setImageResource(R.mipmap.s);
                    } else if (MainActivity.DefaultNodeModel.getVip_name().equals("SSVIP")) {
                        lineicon.setImageResource(R.mipmap.s);
                    } else {
                        lineicon.setImageResource(R.drawable.free);
                    }
                });
            }
        }).start();
    }

    /**
     * Attaches every click and touch handler. This no-argument overload is separate from the
     * EventBus subscriber event(Object). It is called from both onActivityCreated and onResume,
     * which is harmless because each setter replaces the old listener.
     */
    public void event() {
        line.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (MainActivity.getUserInfoModel == null) return;
                Intent line = new Intent(getContext(), SelectLineActivity.class);
                startActivity(line);
            }
        });
        notice1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Page 1 of MainActivity's pager, the same page the recharge buttons in the popups
                // open.
                MainActivity.viewPager.setCurrentItem(1);
            }
        });
        service.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), WebViewActivity.class);
                intent.putExtra("url", StartPageActivity.webviewmodel.getService_addr());
                intent.putExtra("title", getString(R.string.Contact_us_));
                startActivity(intent);
            }
        });
        share.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (MainActivity.getUserInfoModel == null) return;
                // The poster screen opens only after popinit has loaded sharemodel. Until then the
                // tap does nothing.
                if (sharemodel != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), PosterActivity.class);
                    startActivity(intent);
                }
            }
        });
        couponTip.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(getContext(), CouponRecordActivity.class);
                startActivity(intent);
            }
        });
        selectImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (MainActivity.getUserInfoModel == null) return;
                // When BuyFragment marks user info as stale, a refresh is requested but not
                // awaited, so SelectLineActivity opens right away and may still see the old
                // values. On success, getClass_expire() is moved by (server timestamp − local
                // seconds). For example, a server clock 10 s ahead of the device adds 10, so later
                // checks against System.currentTimeMillis()/1000 use the device clock.
                if (BuyFragment.needRefresh) {
                    new GetUserInfoModel().getUserInfo(getActivity(), new OnNewResponseListener<GetUserInfoModel>() {
                        @Override
                        public void OnSuccessCallback(GetUserInfoModel getUserInfoModel) {
                            MainActivity.getUserInfoModel = getUserInfoModel;
                            MainActivity.getUserInfoModel.setClass_expire(MainActivity.getUserInfoModel.getClass_expire() + (MainActivity.getUserInfoModel.getTimestamp() - System.currentTimeMillis() / 1000));
                            BuyFragment.needRefresh = false;
                        }

                        @Override
                        public void OnFailedCallback() {
                        }
                    });
                }
                Intent line = new Intent(getContext(), SelectLineActivity.class);
                startActivity(line);
            }
        });
        // The listener returns true for every event, so it consumes the whole gesture. A swipe
        // counts as upward when the last MOVE point is more than 25 px above the DOWN point: for
        // example, down at y=300 and up after a move to y=250 gives −50, which opens the line
        // list.
        selectline.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    posX = motionEvent.getX();
                    posY = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    curPosX = motionEvent.getX();
                    curPosY = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (curPosY - posY < 0 && (Math.abs(curPosY - posY) > 25) && MainActivity.getUserInfoModel != null) {
                        //向上滑动
                        if (BuyFragment.needRefresh) {
                            new GetUserInfoModel().getUserInfo(getActivity(), new OnNewResponseListener<GetUserInfoModel>() {
                                @Override
                                public void OnSuccessCallback(GetUserInfoModel getUserInfoModel) {
                                    MainActivity.getUserInfoModel = getUserInfoModel;
                                    MainActivity.getUserInfoModel.setClass_expire(MainActivity.getUserInfoModel.getClass_expire() + (MainActivity.getUserInfoModel.getTimestamp() - System.currentTimeMillis() / 1000));
                                    BuyFragment.needRefresh = false;
                                }

                                @Override
                                public void OnFailedCallback() {
                                }
                            });
                        }
                        startActivity(new Intent(getContext(), SelectLineActivity.class));
                    }
                    break;
            }
            return true;
        });
        // A tap on the mode that is already active returns at once. Otherwise the new mode is
        // saved and a stop broadcast is sent, so the change takes effect on the next start.
        whole.setOnClickListener(view -> {
            if (type == 1) return;
            tipMsg(getString(R.string.information_update));
            type = 1;
            PutConnectionmode(type);
            whole.setTextColor(Color.parseColor("#FDA30D"));
            whole.setBackgroundResource(R.drawable.hhrectangle_rounded_fffaf3);
            capacity.setTextColor(Color.parseColor("#666666"));
            capacity.setBackgroundResource(R.drawable.hhrectangle_button_white);
            slayer.setTextColor(Color.parseColor("#666666"));
            slayer.setBackgroundResource(R.drawable.hhrectangle_button_white);
            btnApplist.setVisibility(View.GONE);
            getActivity().sendBroadcast(new Intent("com.vpn.stop"));
        });
        // The loading dialog is shown and dismissed around the same synchronous startActivity
        // call.
        btnApplist.setOnClickListener(view -> {
            loading.show();
            Intent applist = new Intent(getContext(), AppListActivity.class);
            startActivity(applist);
            loading.dismiss();
        });
        // Entering mode 2 either starts the app-list load in MainActivity or builds
        // MainActivity.speed from the apps already loaded, before the stop broadcast.
        capacity.setOnClickListener(view -> {
            if (type == 2) return;
            type = 2;
            PutConnectionmode(type);
            //获取所有应用
            if (MainActivity.appalllist.size() < 1) {
                ((MainActivity) getActivity()).getAppAllInfo();
            } else {
                huoquspeed();
            }
            whole.setTextColor(Color.parseColor("#666666"));
            whole.setBackgroundResource(R.drawable.hhrectangle_button_white);
            capacity.setTextColor(Color.parseColor("#FDA30D"));
            capacity.setBackgroundResource(R.drawable.hhrectangle_rounded_fffaf3);
            slayer.setTextColor(Color.parseColor("#666666"));
            slayer.setBackgroundResource(R.drawable.hhrectangle_button_white);
            btnApplist.setVisibility(View.VISIBLE);
            getActivity().sendBroadcast(new Intent("com.vpn.stop"));
        });
        slayer.setOnClickListener(view -> {
            if (type == 3) return;
            type = 3;
            PutConnectionmode(type);
            tipMsg(getString(R.string.information_update));
            whole.setTextColor(Color.parseColor("#666666"));
            whole.setBackgroundResource(R.drawable.hhrectangle_button_white);
            capacity.setTextColor(Color.parseColor("#666666"));
            capacity.setBackgroundResource(R.drawable.hhrectangle_button_white);
            slayer.setTextColor(Color.parseColor("#FDA30D"));
            slayer.setBackgroundResource(R.drawable.hhrectangle_rounded_fffaf3);
            btnApplist.setVisibility(View.GONE);
            getActivity().sendBroadcast(new Intent("com.vpn.stop"));
        });

        button_start.setOnClickListener(new RepeatClickListener() {
            @Override
            public void onMyClick() {
                if (BuyFragment.needRefresh) {
                    new GetUserInfoModel().getUserInfo(getActivity(), new OnNewResponseListener<GetUserInfoModel>() {
                        @Override
                        public void OnSuccessCallback(GetUserInfoModel getUserInfoModel) {
                            MainActivity.getUserInfoModel = getUserInfoModel;
                            MainActivity.getUserInfoModel.setClass_expire(MainActivity.getUserInfoModel.getClass_expire() + (MainActivity.getUserInfoModel.getTimestamp() - System.currentTimeMillis() / 1000));
                            BuyFragment.needRefresh = false;
                            toDOStartVpn();
                        }

                        @Override
                        public void OnFailedCallback() {
                            toDOStartVpn();
                        }
                    });
                } else {
                    toDOStartVpn();
                }
            }

            @Override
            public void onToast() {
                tipMsg("加速中...请等待");
            }
        });
    }

    /**
     * Ban checks run first: status −1 shows a permanent-ban dialog, and status 2 with
     * getBan_expire() still in the future shows the reason and the lift time. That time is
     * converted from seconds to milliseconds for the "yyyy-MM-dd HH:mm" format. When the VPN is
     * already running, the same call stops it instead.
     */
    void toDOStartVpn() {
        if (MainActivity.getUserInfoModel != null) {
            if (MainActivity.getUserInfoModel.getStatus() == -1) {
                showDialog("账户被永久停用！" + "\n" + MainActivity.getUserInfoModel.getBan_reason());
                return;
            }
            if (MainActivity.getUserInfoModel.getStatus() == 2 && MainActivity.getUserInfoModel.getBan_expire() > System.currentTimeMillis() / 1000) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                showDialog("账户被停用！" + "\n" + MainActivity.getUserInfoModel.getBan_reason() + "\n解封时间：" + sdf.format(MainActivity.getUserInfoModel.getBan_expire() * 1000L));
                return;
            }
        }
        if (!isStart) {//vpn没开启
            // A start needs a default node, loaded user info, and getClass_() at least the node's
            // getNlass(). For example, class 1 against a node with nlass 2 stops here with the
            // select-line toast.
            if (MainActivity.DefaultNodeModel == null || MainActivity.getUserInfoModel == null || MainActivity.getUserInfoModel.getClass_() < MainActivity.DefaultNodeModel.getNlass()) {
                tipMsg(getString(R.string.plz_Select_load));
                return;
            } else if (type == 2 && MainActivity.speed != null && MainActivity.speed.size() < 1) {
                tipMsg(getResources().getString(R.string.add_app));
                startActivity(new Intent(getContext(), AppListActivity.class));
                return;
            } else {
                //打开vpn
                nodeHash();
            }
        } else {
            getContext().sendBroadcast(new Intent("com.vpn.stop"));
        }
    }

    //节点等级是否在拥挤节点等级列表中
    public boolean IsNodeClass(String Nodeclass) {
        // The node's nlass is passed as a string, so it is compared as text with each entry of
        // SelectLineActivity.crowd_node_class. A null list means no class is treated as crowded.
        if (SelectLineActivity.crowd_node_class == null) return false;
        for (String classs : SelectLineActivity.crowd_node_class) {
            if (classs.equals(Nodeclass)) {
                return true;
            }
        }
        return false;
    }

    /**
     * RESULT_CANCELED resets the start button for any request code, which covers a refused VPN
     * consent. nodeTest and startkill also call this method directly with RESULT_OK when
     * VpnService.prepare returns null, meaning consent was already granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            text_start.setText(getString(R.string.start));
            button_start.setImageResource(R.mipmap.go);
            button_start.setEnabled(true);
        }
        if (requestCode == VPN_Kill_CODE && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getContext(), MyKillService.class);
            getActivity().startService(intent);
        }
        if (requestCode == VPN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getContext().startService(new Intent(getContext(), MyVPNService.class));
        }
    }

    /**
     * 广播接受器
     */
    private final BroadcastReceiver vpnStateReceiver = new BroadcastReceiver() {
        // A running=true broadcast for a paid node (getFree() == 0) whose getClass_expire() has
        // passed only shows a toast and leaves isStart false. Otherwise the labels and badge
        // update after 500 ms. Here only VIP and SVIP get their own badges, so an SSVIP node shows
        // the free icon.
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.vpn.status".equals(intent.getAction())) {
                if (intent.getBooleanExtra("running", false)) {
                    if (MainActivity.DefaultNodeModel.getFree() == 0 && System.currentTimeMillis() / 1000 > MainActivity.getUserInfoModel.getClass_expire()) {
                        tipMsg(getString(R.string.time_is_not_enough));
                    } else {
                        handler.postDelayed(() -> {
                            text_start.setText(getString(R.string.STOP));
                            line.setText(MainActivity.DefaultNodeModel.getName());
                            if (MainActivity.DefaultNodeModel.getVip_name().equals("VIP")) {
                                lineicon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.v));
                            } else if (MainActivity.DefaultNodeModel.getVip_name().equals("SVIP")) {
                                lineicon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.s));
                            } else {
                                lineicon.setImageResource(R.drawable.free);
                            }
                            isStart = true;
                            button_start.setEnabled(true);
                            button_start.setImageResource(R.mipmap.go2);
                        }, 500);
                    }
                } else {
                    // Stopping takes two steps: after 200 ms the UI returns to idle, and after
                    // another 200 ms the runnable stops MyVPNService. onDestroy removes that
                    // runnable if it is still pending.
                    button_start.setEnabled(false);
                    text_start.setText("断开中...");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isStart = false;
                            text_start.setText(getString(R.string.start));
                            button_start.setEnabled(true);
                            button_start.setImageResource(R.mipmap.go);
                            handler.postDelayed(runnable, 200);
                        }
                    }, 200);
                }
            }
        }
    };
    /**
     * The callback returns false and handles no messages. The handler is used only for
     * postDelayed, which runs the posted work on the looper of the thread that built the fragment.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            return false;
        }
    });
    //停止VPN服务
    private final Runnable runnable = () -> getContext().stopService(new Intent(getContext(), MyVPNService.class));

    /**
     * The dialog cannot be dismissed by a touch outside it. It closes only through its OK button.
     */
    public void showDialog(String msg) {
        Dialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.Reminder))
                .setMessage(msg).setPositiveButton(getString(R.string.Sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 启动VPN
     */
    private void startVPN() {
        // Expired users (getClass_() below 1) get the recharge prompt with MainActivity.connect as
        // the stage, but the start still continues after the prompt.
        if (MainActivity.getUserInfoModel.getClass_() < 1) {//已过期
            showChargePop(MainActivity.connect);
        }
        List<GetSecondNodeModel> getSecondNodeModels = Select.from(GetSecondNodeModel.class).
                where("it = " + MainActivity.DefaultNodeModel.getIt()).list();
        //连接拦截
        if (getSecondNodeModels.get(0).getStop_timestamp() != 0) {
            // getStop_timestamp() is in seconds. Once it has passed, the connect is refused, the
            // other-line prompt is shown and the recommended free nodes are refreshed. Before
            // then, a stop timer fires 10 s after the deadline: a deadline 100 s away gives 100000
            // + 10000 = 110000 ms.
            if (getSecondNodeModels.get(0).getStop_timestamp() * 1000 <= System.currentTimeMillis()) {
                showTipPop();

                Log.e("111", "run: ---------拥堵3");
                updateDbnodesRecommendedFree();
                return;
            } else {
                setTimer1(getActivity(), getSecondNodeModels.get(0).getStop_timestamp() * 1000 + 10000 - System.currentTimeMillis());
            }
        } else {
            // Nodes with node_limit 1 have a usage window for expired users. When
            // SelectLineActivity.stop_time is still 0 and limit_hour is positive, the deadline is
            // asked for from the server first and the timer is set in the callback. A stop_time
            // already known is turned into milliseconds left, and 0 or less aborts with the
            // recharge prompt.
            if (getSecondNodeModels.get(0).getNode_limit() == 1 && MainActivity.getUserInfoModel.getClass_() < 1) {//页面要使用时间限制
                if (SelectLineActivity.stop_time == 0) {//还没有数据,要请求
                    if (SelectLineActivity.limit_hour > 0) {
                        new GetSecondNodeModel().reportNotifyNodeLimit(getActivity(), getSecondNodeModels.get(0).getIt(), new OnNewResponseListener() {
                            @Override
                            public void OnSuccessCallback(Object o) {
                                setTimer1(getActivity(), SelectLineActivity.stop_time * 1000 - System.currentTimeMillis());
                            }

                            @Override
                            public void OnFailedCallback() {

                            }
                        });
                    }
                } else {//已经有数据了
                    long t = SelectLineActivity.stop_time * 1000 - System.currentTimeMillis();
                    if (t <= 0) {//时间到了
                        showPopTip();
                        return;
                    }
                    setTimer1(getActivity(), t);
                }
            }
        }

        // Each start on a non-free node adds one to that node's stored connection count and saves
        // the row.
        if (getSecondNodeModels.size() > 0 && MainActivity.DefaultNodeModel.getFree() != 1) {
            getSecondNodeModels.get(0).setCount(getSecondNodeModels.get(0).getCount() + 1);
            getSecondNodeModels.get(0).save();
        }

        // The button stays disabled while connecting. nodeTest enables it again on failure, and
        // the status receiver enables it once the service reports running.
        button_start.setEnabled(false);
        text_start.setText(R.string.Connecting);
        button_start.setImageResource(R.drawable.gogo);
        //启动
        nodeTest();
    }

    /**
     * Undoes the registrations made in initview and onActivityCreated: both receivers, EventBus,
     * and any pending MyVPNService stop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        getContext().unregisterReceiver(vpnStateReceiver);
        getContext().unregisterReceiver(homeReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        loading.dismiss();
    }

    public void showLoading() {
        loading.setText(getString(R.string.Loading));
        loading.show();
    }

    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(getContext(), msg);
    }

    /**
     * Invite data loaded by popinit. The share button and showPop read it, and it stays null until
     * the first successful response.
     */
    public static ShareModel sharemodel;
    private HomeReceiver homeReceiver;

    /**
     * Loads the invite data and prefetches the face background and every invite background through
     * Glide's submit(), which loads the bitmaps without keeping the result here. Image paths are
     * relative and are prefixed with Config.url.
     */
    void popinit() {
        new ShareModel().inviteInfo(getActivity(), new OnNewResponseListener<ShareModel>() {
            @Override
            public void OnSuccessCallback(ShareModel model_) {
                sharemodel = model_;
                //下载图片
                Glide.with(getContext()).asBitmap().load(Config.url + sharemodel.getFaceBg()).submit();
                for (int i = 0; i < sharemodel.getInviteBgList().size(); i++) {
                    Glide.with(getContext()).asBitmap().load(Config.url + sharemodel.getInviteBgList().get(i)).submit();
                }
            }

            @Override
            public void OnFailedCallback() {
                loading.dismiss();
            }
        });
    }

    public void hideLoading() {
        loading.dismiss();
    }

    /**
     * Works only when MainActivity.mutex is true, and shows the loading toast otherwise.
     * MainActivity.speed is rebuilt from scratch: every app in appalllist whose name getAppname()
     * contains has its package name added.
     */
    public void huoquspeed() {
        if (MainActivity.mutex) {
            MainActivity.speed = new ArrayList<>();
            MainActivity activity = (MainActivity) getActivity();
            for (AppAll appAll : MainActivity.appalllist) {
                if (activity.getAppname().contains(appAll.getName())) {
                    MainActivity.speed.add(appAll.getPackageName());
                }
            }
            loading.dismiss();
        } else {
            tipMsg(getString(R.string.APP_is_loading));
        }
    }

    /**
     * Copies the background onto a new bitmap of the same size and config, then draws the QR code
     * at fixed fractions of that size, truncated to int. A 1040×1920 background puts the QR code's
     * top-left corner at (340, 1140).
     */
    public Bitmap buildSharePng(Bitmap backgroundBitmap, Bitmap qrcodeBitmap) {
        Bitmap bmp = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), backgroundBitmap.getConfig());
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(backgroundBitmap, new Matrix(), null);
        canvas.drawBitmap(qrcodeBitmap, new Double(backgroundBitmap.getWidth() * 0.3269230769230769).intValue(),
                new Double(backgroundBitmap.getHeight() * 0.59375).intValue(), null);
        return bmp;
    }

    /**
     * Saves what the image view currently draws as a PNG under "picture" in external storage, with
     * a random five-digit name from makeCheckCode. It then asks the media scanner to index the
     * file so it shows in the gallery. PNG ignores the quality argument of 100.
     */
    private void save(ImageView img) {
        img.buildDrawingCache();
        Bitmap bm = img.getDrawingCache();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();
        File file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/picture");
        if (!file.isFile()) {
            file.mkdir();
        }
        File jpgFile = new File(file, makeCheckCode() + ".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(jpgFile);
            fos.write(bitmapByte, 0, bitmapByte.length);
            fos.flush();
            // 更新相册
            Intent in = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri localUri = Uri.fromFile(jpgFile);
            in.setData(localUri);
            getContext().sendBroadcast(in);
            getContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
            tipMsg(getString(R.string.picture_has_been_saved));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns five random decimal digits as text, so leading zeros are kept, for example "04719".
     * There are 100000 possible values.
     */
    public String makeCheckCode() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            int checkNum = (int) (Math.random() * 10);
            sb.append(checkNum);
        }
        return sb.toString();
    }

    /**
     * Parallel to urls: each index holds the full image address and the click target of the same
     * ad, in the order the server returned them.
     */
    private final List<String> images = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();//广告点击后跳转的地址
    List<AdsModel> listads;

    /**
     * Both lists are cleared and refilled together so that a banner position always indexes the
     * matching click URL. A click opens a WebViewActivity only when WebUrlIntercept allows the URI
     * and the address starts with http: or https:.
     */
    private void ads() {//请求广告数据
        new AdsModel().ads(getActivity(), new OnNewResponseListener<List<AdsModel>>() {
            @Override
            public void OnSuccessCallback(List<AdsModel> listads_) {
                listads = listads_;
                urls.clear();
                images.clear();
                for (int i = 0; i < listads_.size(); i++) {
                    urls.add(listads_.get(i).getUrl());
                    images.add(Config.url + listads_.get(i).getImg());
                }
                Banner banner = getView().findViewById(R.id.banner);
                banner.setBannerRound(12);
                banner.setAdapter(new BannerImageAdapter<String>(images) {
                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        //图片加载自己实现
                        Glide.with(holder.itemView)
                                .setDefaultRequestOptions(new RequestOptions().fitCenter())
                                .load(data)
                                .into(holder.imageView);
                    }
                }).addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                        .setIndicator(new CircleIndicator(getContext()));
                banner.setOnBannerListener((data, position) -> {
                    // position表示被点击的图片的位置
                    Uri uri = Uri.parse(urls.get(position));
                    if (WebUrlIntercept.WebUrlIntercept(getActivity(), uri)) {
                        if (urls.get(position).startsWith("http:") || urls.get(position).startsWith("https:")) {
                            Intent intent1 = new Intent();
                            intent1.setClass(getContext(), WebViewActivity.class);
                            intent1.putExtra("url", urls.get(position));
                            intent1.putExtra("title", "");
                            startActivity(intent1);
                        }
                    }
                });
            }

            @Override
            public void OnFailedCallback() {

            }
        });
    }

    /**
     * 启动VPN
     */
    private void startkill() {
        Intent intent = VpnService.prepare(getContext());
        if (intent != null) {
            startActivityForResult(intent, VPN_Kill_CODE);
        } else {
            onActivityResult(VPN_Kill_CODE, Activity.RESULT_OK, null);
        }
    }

    /**
     * 关闭VPN
     */
    private void stopkill() {
        getActivity().sendBroadcast(new Intent("com.vpn.stop"));
    }

    /**
     * Builds the share popup once the background bitmap arrives. The QR code's side is set to a
     * fixed share of the bitmap width, for example 360 px for a width of 1040. The second
     * setOnDismissListener call replaces the first, so closing the popup restores alpha and
     * reloads the invite data through popinit.
     */
    public void showPop() {// 分享
        Glide.with(getContext()).asBitmap().load(sharemodel.getImageBg()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                bottomView = View.inflate(getContext(), R.layout.layout_share, null);
                copy = bottomView.findViewById(R.id.copy);
                save = bottomView.findViewById(R.id.save);
                bg = bottomView.findViewById(R.id.bg);

                Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(sharemodel.getInviteUrl(),
                        new Double(resource.getWidth() * 0.34615384615384615).intValue(),
                        new Double(resource.getWidth() * 0.34615384615384615).intValue());
                bg.setImageBitmap(buildSharePng(resource, qrCodeBitmap));

                pop = new PopupWindow(bottomView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景
                pop.setOutsideTouchable(true);
                pop.setFocusable(true);

                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 0.5f;
                getActivity().getWindow().setAttributes(params);
                //关闭事件
                pop.setOnDismissListener(() -> {
                    WindowManager.LayoutParams params1 = getActivity().getWindow().getAttributes();
                    params1.alpha = 1f;
                    getActivity().getWindow().setAttributes(params1);
                });
                pop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                pop.setOnDismissListener(() -> {
                    WindowManager.LayoutParams params12 = getActivity().getWindow().getAttributes();
                    params12.alpha = 1f;
                    getActivity().getWindow().setAttributes(params12);
                    popinit();
                });
                copy.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The invitation link goes to the clipboard as a raw URI clip labelled
                        // "Label".
                        ClipData mClipData = ClipData.newRawUri("Label", Uri.parse(sharemodel.getInvitation()));
                        cm.setPrimaryClip(mClipData);
                        tipMsg(getString(R.string.Link_copied));
                    }
                });
                save.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        save(bg);
                    }
                });
            }
        });
    }

    /**
     * Runs 2 s later and is skipped when the user never bought, getBought() is 0, or the pager is
     * already on page 1. Remaining seconds pick the stage: 259200 to 345600 (3 to 4 days) gives 3,
     * 172800 to 259200 gives 2, and 0 to 172800 gives 1. For example, 200000 s left gives stage 2.
     * Four days or more, a negative remainder, or exactly 172800 or 259200 shows nothing.
     */
    private void Charge() {
        new Handler().postDelayed(() -> {
            if (MainActivity.getUserInfoModel == null) return;
            if (MainActivity.getUserInfoModel.getBought() == 0 || MainActivity.viewPager.getCurrentItem() == 1) {
            } else {
                if (MainActivity.getUserInfoModel.getClass_() == 0) {//已过期
                    showChargePop(0);
                } else {
                    long time = MainActivity.getUserInfoModel.getClass_expire() - System.currentTimeMillis() / 1000;//剩余时间
                    if (time > 259200 && time < 345600) {
                        showChargePop(3);
                    } else if (time > 172800 && time < 259200) {
                        showChargePop(2);
                    } else if (time >= 0 && time < 172800) {
                        showChargePop(1);
                    }
                }
            }
        }, 2000);
    }

    /**
     * 弹出充值弹窗
     */
    private void showChargePop(int stage) {
        // The stage only chooses the background image: 3, 2, 1 and 0 map to background12 through
        // background15, and any other value keeps the layout's own background. Renew opens pager
        // page 1 and task opens page 2.
        View bottomView = View.inflate(getContext(), R.layout.layout_recharge, null);
        ImageView close = bottomView.findViewById(R.id.close);
        Button recharge = bottomView.findViewById(R.id.recharge);
        Button task = bottomView.findViewById(R.id.task);
        recharge.setText(getString(R.string.renew));
        FrameLayout frameLayout = bottomView.findViewById(R.id.background);

        if (stage == 3) {
            frameLayout.setBackgroundResource(R.drawable.background12);
        } else if (stage == 2) {
            frameLayout.setBackgroundResource(R.drawable.background13);
        } else if (stage == 1) {
            frameLayout.setBackgroundResource(R.drawable.background14);
        } else if (stage == 0) {
            frameLayout.setBackgroundResource(R.drawable.background15);
        }

        pop1 = new PopupWindow(bottomView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景
        pop1.setOutsideTouchable(true);
        pop1.setFocusable(true);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);

        pop1.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
            lp1.alpha = 1f;
            getActivity().getWindow().setAttributes(lp1);
        });
        pop1.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.close:
                    pop1.dismiss();
                    break;
                case R.id.recharge:
                    MainActivity.viewPager.setCurrentItem(1);
                    pop1.dismiss();
                    break;
                case R.id.task:
                    MainActivity.viewPager.setCurrentItem(2);
                    pop1.dismiss();
                    break;
            }
        };
        task.setOnClickListener(onClickListener);
        recharge.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);
    }

    /**
     * Google Play builds never load the web banner. Other builds load the server's ad page with
     * the StartPageActivity token as a query parameter.
     */
    private void banner() {
        if (!Config.googlePlay) {
            setWebViewSettings(banner1);
            setWebClient(getActivity(), banner1);
            banner1.loadUrl(Config.url + "/wap/ad_index.html" + "?token=" + StartPageActivity.token);
        }
    }

    /**
     * Turns on JavaScript and wide-viewport fitting for the ad pages. Mixed content is allowed
     * only above API 21, and network images are loaded.
     */
    private void setWebViewSettings(WebView wv) {
        WebSettings wSet = wv.getSettings();
        //设置参数
        wSet.setJavaScriptEnabled(true);  //JS支持
        wSet.setUseWideViewPort(true);  //将图片调整到适合WebView的大小
        wSet.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        if (Build.VERSION.SDK_INT > 21) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wSet.setBlockNetworkImage(false);
    }

    private void setWebClient(Activity context, WebView wv) {
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (uri.getScheme().equals("remove")) {
                    wv.setVisibility(View.GONE);
                } else if (uri.getScheme().equals("in")) {
                    url = url.replace("in://", "");
                    if (url.startsWith("http") || url.startsWith("https")) {
                        url = url.replace("_", "://");
                        Intent intent1 = new Intent();
                        intent1.setClass(getContext(), WebViewActivity.class);
                        intent1.putExtra("url", url);
                        intent1.putExtra("title", "");
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setClass(getContext(), WebViewActivity.class);
                        intent1.putExtra("url", Config.url + url);
                        intent1.putExtra("title", "");
                        startActivity(intent1);
                    }
                } else if (uri.getScheme().equals("out")) {
                    url = url.replace("out://", "");
                    if (url.startsWith("http") || url.startsWith("https")) {
                        url = url.replace("_", "://");
                        Intent intent1 = new Intent();
                        intent1.setAction("android.intent.action.VIEW");
                        intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent1.addCategory(Intent.CATEGORY_DEFAULT);
                        intent1.setData(Uri.parse(url));
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setAction("android.intent.action.VIEW");
                        intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent1.addCategory(Intent.CATEGORY_DEFAULT);
                        intent1.setData(Uri.parse(Config.url + url));
                        startActivity(intent1);
                    }
                } else if (WebUrlIntercept.WebUrlIntercept(context, uri)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error hides the banner rather than leaving a broken page on screen.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * The ad window is the screen width minus 40 px wide, and its height is that width times the
     * ratio returned by loadurl. For example, a 1080 px screen and a ratio of 0.5 give 1040×520.
     * loadurl must run after bottomView is inflated because it looks up its views there.
     */
    private void showChargePop(List<AdsSuperModel> ads) {
        bottomView = View.inflate(getActivity(), R.layout.layout_webview, null);
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
        int popwidth = width - 40;

        adsPop = new PopupWindow(bottomView, popwidth, WindowManager.LayoutParams.WRAP_CONTENT);
        // The window neither takes focus nor closes on an outside touch, so only the close button
        // in loadurl dismisses it.
        adsPop.setFocusable(false);//设置pop不拦截焦点
        adsPop.setOutsideTouchable(false);

        double aspectRatio = loadurl(ads);//加载网页
        adsPop.setHeight(new Double(popwidth * aspectRatio).intValue());

        adsPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景

        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);

        bottomView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;//拦截返回键
            }
            return false;
        });

        //关闭事件
        adsPop.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = getActivity().getWindow().getAttributes();
            params1.alpha = 1f;
            getActivity().getWindow().setAttributes(params1);
            if (timerfinish != null)
                timerfinish.cancel();
        });
        adsPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // A ratio of 0 means loadurl found no ad to show. The window is then shown and dismissed
        // straight away, which also restores the window alpha.
        if (aspectRatio == 0.0) {
            adsPop.dismiss();
        }
    }

    //检测有无优惠券
    public void checkCoupon() {
        // The server answer is compared as text, and only "1" shows the coupon badge. The null
        // check covers a response that arrives after the views are gone.
        new CheckCouponModel().haveCoupon(this.getActivity(), new OnNewResponseListener() {
            @Override
            public void OnSuccessCallback(Object o) {
                //1有
                if (couponTip == null) return;
                if (o.toString().equals("1")) {
                    couponTip.setVisibility(View.VISIBLE);
                } else {
                    couponTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnFailedCallback() {
            }
        });
    }

    /**
     * 加载网页
     */
    public double loadurl(List<AdsSuperModel> ads) {
        // Walks the list backwards so that removing an entry does not shift the ones still to be
        // checked. Non-web ads stay only if there is exactly one tracking row, the file exists in
        // external cache, the row's ok flag is 1, and getEnd_time() has not passed. The list
        // passed in is changed in place.
        TextView button_close = bottomView.findViewById(R.id.button_close);//关闭
        WebView advertising = bottomView.findViewById(R.id.advertising);
        RelativeLayout next = bottomView.findViewById(R.id.next);
        if (ads != null) {
            for (int i = ads.size() - 1; i >= 0; i--) {
                AdsSuperModel adsModel = ads.get(i);
                if (!adsModel.getType().equals("web")) {//需要查看是否下载完成
                    List<UploadAdInfoModel> infoModels = Select.from(UploadAdInfoModel.class).where("it = " + adsModel.getId()).list();
                    if (infoModels.size() == 1) {
                        if (!Help.fileIsExists(getActivity().getExternalCacheDir().getPath() + "/" + adsModel.getName()) ||
                                infoModels.get(0).getOk() != 1 || adsModel.getEnd_time() < System.currentTimeMillis() / 1000) {//移除广告
                            ads.remove(adsModel);
                        }
                    } else {//移除广告
                        ads.remove(adsModel);
                    }
                }
            }

            Random rm = new Random();
            if (ads.size() <= 0) {
                return 0;
            }
            // A single remaining ad is always chosen, and otherwise an index from 0 to size−1 is
            // drawn.
            AdsSuperModel openads = ads.get(ads.size() == 1 ? 0 : rm.nextInt(ads.size()));//随机一条广告显示
            // Neither timer is started here. The WebView client starts both in onPageFinished, so
            // the count only begins once the ad page has loaded.
            timer = new CountDownTimer(openads.getLowest_second() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    button_close.setClickable(false);
                    button_close.setText(millisUntilFinished / 1000 + "");
                }

                @Override
                public void onFinish() {
                    button_close.setClickable(true);
                    button_close.setText("跳过");
                }
            };
            timerfinish = new CountDownTimer(openads.getSecond() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    List<UploadAdInfoModel> infoModels = Select.from(UploadAdInfoModel.class).where("it = " + openads.getId()).list();
                    if (infoModels.size() == 1) {
                        UploadAdInfoModel infoModel = infoModels.get(0);
                        infoModel.setFinish(infoModel.getFinish() + 1);
                        infoModel.save();
                    }
                }
            };
            // The pop count of the chosen ad is increased as soon as it is picked, before its page
            // loads.
            List<UploadAdInfoModel> infoModels = Select.from(UploadAdInfoModel.class).where("it = " + openads.getId()).list();
            if (infoModels.size() == 1) {
                UploadAdInfoModel infoModel = infoModels.get(0);
                infoModel.setPop(infoModel.getPop() + 1);
                infoModel.save();
            }

            setWebViewSettings(advertising);
            setWebClient(getActivity(), advertising, openads.getName());
            // Image and video ads load bundled HTML templates, and the WebView client later passes
            // them the cached file path through setSrc. Web ads load their own URL.
            if (openads.getType().equals("image")) {
                advertising.loadUrl("file:///android_asset/web/image.html");
            } else if (openads.getType().equals("video")) {
                advertising.loadUrl("file:///android_asset/web/video.html");
            } else {
                advertising.loadUrl(openads.getUrl());
            }
            // The click target follows url_type: "in" opens WebViewActivity and anything else
            // opens an ACTION_VIEW browser intent. Addresses that do not start with http are
            // prefixed with Config.url. Each click adds one to the ad's click count.
            next.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    String url = openads.getUrl();
                    Intent intent = new Intent();
                    if (url.startsWith("http") || url.startsWith("https")) {
                        if (openads.getUrl_type().equals("in")) {
                            intent.setClass(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "");
                        } else {
                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse(url));
                        }
                    } else {
                        if (openads.getUrl_type().equals("in")) {
                            intent.setClass(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", Config.url + url);
                            intent.putExtra("title", "");
                        } else {
                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse(Config.url + url));
                        }
                    }
                    startActivity(intent);
                    List<UploadAdInfoModel> infoModels = Select.from(UploadAdInfoModel.class).where("it = " + openads.getId()).list();
                    if (infoModels.size() == 1) {
                        UploadAdInfoModel infoModel = infoModels.get(0);
                        infoModel.setClick(infoModel.getClick() + 1);
                        infoModel.save();
                    }
                }
            });

            // Closing adds one to the ad's close count. Dismissing the window also cancels
            // timerfinish, so an ad closed early does not count as finished.
            button_close.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    adsPop.dismiss();
                    List<UploadAdInfoModel> infoModels = Select.from(UploadAdInfoModel.class).where("it = " + openads.getId()).list();
                    if (infoModels.size() == 1) {
                        UploadAdInfoModel infoModel = infoModels.get(0);
                        infoModel.setClose(infoModel.getClose() + 1);
                        infoModel.save();
                    }
                }
            });
            // Returns height divided by width as the window's aspect ratio, for example h 600 and
            // w 1000 give 0.6. A 0/0 result (NaN) becomes 1, a square window.
            if (Double.isNaN(Double.valueOf(openads.getH()) / openads.getW())) {
                return 1;
            } else {
                return Double.valueOf(openads.getH()) / openads.getW();
            }
        } else {//首页没有广告
            return 0;
        }
    }

    /**
     * Used for the ad popup. Every link goes through WebUrlIntercept, and returning true stops the
     * WebView from navigating by itself. When the page finishes, both countdowns start and setSrc
     * gets the path of the cached ad file in external cache.
     */
    private void setWebClient(Activity context, WebView wv, String name) {
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (WebUrlIntercept.WebUrlIntercept(context, uri)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                timer.start();
                timerfinish.start();
                wv.evaluateJavascript("javascript:setSrc('" + getActivity().getExternalCacheDir().getPath() + "/" + name + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {//value是返回值
                    }
                });
            }
        });
    }

    /**
     * The node's "ip" column caches the encrypted address. When the column is empty, it is fetched
     * from getHash with the node id and its free flag. On errorCode "0" the start goes on with the
     * returned hash and the hash is saved for later starts. Any other errorCode ends with no
     * feedback, while an exception or a network error shows the other-line prompt.
     */
    void nodeHash() {
        GetSecondNodeModel model = Select.from(GetSecondNodeModel.class).where("it = " + MainActivity.DefaultNodeModel.getIt()).first();
        if (model == null) {
            showTipPop();
            Log.e("111", "run: ---------拥堵2");
            return;
        }
        if (model.getIp().equals("")) {
            AkGo go = new AkGo();
            String url = Config.url + "/api/node/getHash";
            Map<String, Object> map = new HashMap();
            map.put("node_id", MainActivity.DefaultNodeModel.getIt());
            map.put("is_free", MainActivity.DefaultNodeModel.getFree());
            JSONObject json = new JSONObject(map);

            go.post(getActivity(), url, json, new JsonCallback() {
                @Override
                public void onSuccess(Response<JSON> response) {
                    try {
                        Map<String, Object> map1 = (Map<String, Object>) response.body();
                        if (map1.get("errorCode").toString().equals("0")) {//请求成功
                            Map<String, Object> data = (Map<String, Object>) map1.get("data");
                            String newHash = data.get("hash").toString();
                            checkIpAndStart(newHash);
                            GetSecondNodeModel model = Select.from(GetSecondNodeModel.class).where("it = " + MainActivity.DefaultNodeModel.getIt()).first();
                            if (model != null) {
                                model.setIp(newHash);
                                model.save();
                            }
                        }
                    } catch (Exception e) {
                        showTipPop();
                    }
                }

                @Override
                public void onError(Response<JSON> response) {
                    showTipPop();
                    Log.e("111", "run: ---------拥堵4");
                    super.onError(response);
                }
            });
        } else {
            checkIpAndStart(model.getIp());
        }
    }

    /***
     * 解密节点地址,检查IP后启动
     */
    void checkIpAndStart(String newHash) {
        // The hash decrypts to "host:port". The host is split at the first colon and the port
        // parsed as an int. A failed decrypt shows the recharge prompt and stops.
        String ipport = null;
        try {
            ipport = AESUtils.getInstance(AESUtils.hashKey).decryptHash(newHash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ipport == null) {
            showPopTip();
            Log.e("1111", "checkIpAndStart: ----------不可用");
            return;
        }
        MainActivity.DefaultNodeModel.setIp(ipport.split(":")[0]);
        MainActivity.DefaultNodeModel.setPort(Integer.parseInt(ipport.split(":")[1]));
        // When Help.checkIp rejects the host, it is resolved with InetAddress on a worker thread
        // and checked again on the UI thread before startVPN. If resolution fails, only a stack
        // trace is printed and the button stays disabled.
        if (Help.checkIp(MainActivity.DefaultNodeModel.getIp())) {
            startVPN();
        } else {
            new Thread(() -> {
                try {
                    InetAddress inetAddress = InetAddress.getByName(MainActivity.DefaultNodeModel.getIp());
                    MainActivity.DefaultNodeModel.setIp(inetAddress.getHostAddress());
                    HttpUtils.runOnUiThread(() -> {
                        if (Help.checkIp(MainActivity.DefaultNodeModel.getIp())) {
                            startVPN();
                        } else {
                            tipMsg(getResources().getString(R.string.Please_replace_the_node));
                        }
                    });
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Connects to the node's ip and port on a worker thread and sends a handshake. A refused
     * connection is treated as an empty reply. The reply is stored in the shared result field and
     * read on the UI thread. "NotAuthorized" resets the button and shows the update prompt, and
     * "HelloWorld" goes on to VPN consent. Anything else counts as a failure.
     */
    public void nodeTest() {//节点检测
        new Thread(() -> {
            try {
                NodeCheck nodeCheck = NodeCheck.getInstance();
                boolean connected = nodeCheck.connectServer(MainActivity.DefaultNodeModel.getIp(), MainActivity.DefaultNodeModel.getPort());
                if (connected) {
                    result = nodeCheck.sendHandshake();
                } else {
                    result = "";
                }
                HttpUtils.runOnUiThread(() -> {
                    if (result.equals("NotAuthorized")) {//停用
                        text_start.setText(getString(R.string.start));
                        button_start.setImageResource(R.mipmap.go);
                        button_start.setEnabled(true);
                        showUpdateRechargePop();
                        Log.e("111", "run: ------------不可用3");
                    } else if (result.equals("HelloWorld")) {//启动成功
                        // A crowded node class stops the start even after a good handshake, and
                        // returns before the reportFull step below.
                        if (IsNodeClass("" + MainActivity.DefaultNodeModel.getNlass())) {//权限判断<用户自带权限>
                            //弹出选择
                            text_start.setText(getString(R.string.start));
                            button_start.setEnabled(true);
                            Log.e("111", "run: ---------拥堵1");
                            showTipPop();
                            return;
                        }
                        //启动vpn
                        Intent intent = VpnService.prepare(getContext());
                        if (intent != null) {
                            startActivityForResult(intent, VPN_REQUEST_CODE);
                        } else {
                            onActivityResult(VPN_REQUEST_CODE, Activity.RESULT_OK, null);
                        }
                        // Once a connection succeeds, any failures collected earlier are sent
                        // right away.
                        if (!reportNode.equals("")) {
                            report(reportNode, reportFull);
                        }
                    } else {//连接失败
                        try {
                            GetSecondNodeModel model = Select.from(GetSecondNodeModel.class).where("it = " + MainActivity.DefaultNodeModel.getIt()).first();
                            if (model != null) {
                                // A failed node is stored with grade 1, so its list entry shows
                                // the weak signal icon.
                                model.setGrade(1);
                                model.save();
                            }
                        } catch (Exception e) {
                        }
                        showTipPop();
                        Log.e("111", "run: ---------拥堵5" + result);
                        text_start.setText(getString(R.string.start));
                        button_start.setImageResource(R.mipmap.go);
                        button_start.setEnabled(true);
                        String tss;
                        if (reportTimer != null) {
                            reportTimer.cancel();
                            reportTimer.purge();
                        }
                        // Each failure cancels any pending report and schedules a new one 300000
                        // ms (5 minutes) later. A run of failures is then sent together once they
                        // stop.
                        reportTimer = new Timer();
                        reportTimer.schedule(new TimerTask() {//上报

                            @Override
                            public void run() {
                                if (!reportNode.equals("")) {
                                    report(reportNode, reportFull);
                                }
                            }
                        }, 300000);
                        String nowreport = "";
                        // A node already in reportNode returns here and also skips the reportFull
                        // step. For example, with reportNode "12," a second failure of node 12
                        // adds nothing.
                        for (String node : reportNode.split(",")) {
                            if ((MainActivity.DefaultNodeModel.getIt() + "").equals(node)) {
                                nowreport = node;
                            }
                        }
                        if (!nowreport.equals("")) {
                            return;
                        }
                        ReportNodeModel nodeModel = Select.from(ReportNodeModel.class).where("it = " + MainActivity.DefaultNodeModel.getIt()).first();
                        // A node gets added only when no ReportNodeModel row exists for it or the
                        // stored date is not today. A node reported earlier today is skipped until
                        // the date changes.
                        if (nodeModel != null) {
                            tss = Format.format(System.currentTimeMillis());
                            //判断是同一天
                            if (tss.equals(nodeModel.getTss())) {
                            } else {
                                reportNode += MainActivity.DefaultNodeModel.getIt() + ",";
                            }
                        } else {
                            reportNode += MainActivity.DefaultNodeModel.getIt() + ",";
                        }
                    }
                    // Runs after NotAuthorized, after a successful start, and after a first
                    // failure. It appends the node id to reportFull under the same once-per-day
                    // rule as reportNode.
                    String nowreport = "";
                    for (String node : reportFull.split(",")) {
                        if ((MainActivity.DefaultNodeModel.getIt() + "").equals(node)) {
                            nowreport = node;
                        }
                    }
                    if (!nowreport.equals("")) {
                        return;
                    }
                    ReportNodeModel nodeModel = Select.from(ReportNodeModel.class).where("it = " + MainActivity.DefaultNodeModel.getIt()).first();
                    if (nodeModel != null) {
                        String tss = Format.format(System.currentTimeMillis());
                        //判断是同一天
                        if (tss.equals(nodeModel.getTss())) {
                        } else {
                            reportFull += MainActivity.DefaultNodeModel.getIt() + ",";
                        }
                    } else {
                        reportFull += MainActivity.DefaultNodeModel.getIt() + ",";
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Comma-terminated id lists such as "12,15,". Entries are added in nodeTest and cleared only
     * after report succeeds, so failed uploads are retried with the same ids.
     */
    String reportNode = "", reportFull = "";
    /**
     * Written on the worker thread in nodeTest and read in the UI-thread block it posts.
     */
    String result = "";
    Timer reportTimer;

    /**
     * Strips one trailing comma from each list, so "12,15," is sent as "12,15". On success a dated
     * ReportNodeModel row is saved for every id in the current field values, not the arguments, so
     * the once-per-day check in nodeTest skips them today. Both lists are then cleared.
     */
    public void report(String r, String f) {
        if (r.endsWith(",")) {
            r = r.substring(0, r.length() - 1);
        }
        if (f.endsWith(",")) {
            f = f.substring(0, f.length() - 1);
        }
        String url = Config.url + "/api/node/unusual";
        Map<String, Object> map = new HashMap();
        map.put("brand_id", 3);
        map.put("node_id", r);
        map.put("full_id", f);
        JSONObject jsonObject = new JSONObject(map);

        AkGo akGo = new AkGo();
        akGo.post(getActivity(), url, jsonObject, new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                for (String node : reportNode.split(",")) {
                    new ReportNodeModel(Integer.parseInt(node), Format.format(System.currentTimeMillis())).save();
                }
                reportNode = "";
                for (String node : reportFull.split(",")) {
                    new ReportNodeModel(Integer.parseInt(node), Format.format(System.currentTimeMillis())).save();
                }
                reportFull = "";
            }

            @Override
            public void onError(Response<JSON> response) {
            }
        });
    }

    //提示
    public void showTipDialog(String msg) {
        // Pressing OK closes the dialog and opens the line list, but only once user info has
        // loaded. The dialog cannot be cancelled by a touch outside it.
        Dialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.Reminder))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.Sure), (dialog1, which) -> {
                    dialog1.dismiss();
                    if (MainActivity.getUserInfoModel == null) return;
                    startActivity(new Intent(getContext(), SelectLineActivity.class));
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reuses the recharge layout with the update label. Update opens pager page 1, task opens
     * InvitationActivity, and every dismissal restores the window alpha.
     */
    private void showUpdateRechargePop() {
        View bottomView = View.inflate(getActivity(), R.layout.layout_recharge, null);
        ImageView close = bottomView.findViewById(R.id.close);
        Button recharge = bottomView.findViewById(R.id.recharge);
        Button task = bottomView.findViewById(R.id.task);
        pop2 = new PopupWindow(bottomView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        recharge.setText(getString(R.string.update));
        pop2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景
        pop2.setOutsideTouchable(true);
        pop2.setFocusable(true);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);

        pop2.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
            lp1.alpha = 1f;
            getActivity().getWindow().setAttributes(lp1);
        });
        pop2.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.close:
                    pop2.dismiss();
                    break;
                case R.id.recharge:
                    MainActivity.viewPager.setCurrentItem(1);
                    pop2.dismiss();
                    break;
                case R.id.task:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), InvitationActivity.class);
                    startActivity(intent);
                    pop2.dismiss();
                    break;
            }
        };
        task.setOnClickListener(onClickListener);
        recharge.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);
    }

    /**
     * Every dismissal, whether by close, outside touch or the background tap, picks a random node
     * from MainActivity.free as the new default and shows its name. An empty free list leaves the
     * default unchanged. Tapping the background opens the line list first.
     */
    private void showTipPop() {
        View bottomView = View.inflate(getActivity(), R.layout.layout_selectotherline, null);
        ImageView close = bottomView.findViewById(R.id.close);
        FrameLayout frameLayout = bottomView.findViewById(R.id.background);
        pop3 = new PopupWindow(bottomView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        pop3.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景
        pop3.setOutsideTouchable(true);
        pop3.setFocusable(true);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);

        pop3.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
            lp1.alpha = 1f;
            getActivity().getWindow().setAttributes(lp1);
            if (MainActivity.free.size() > 0) {
                Random random = new Random();
                int index = random.nextInt(MainActivity.free.size());
                MainActivity.DefaultNodeModel = MainActivity.free.get(index);
                line.setText(MainActivity.DefaultNodeModel.getName());
            }
        });
        pop3.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.background:
                    if (MainActivity.getUserInfoModel == null) return;
                    startActivity(new Intent(getContext(), SelectLineActivity.class));
                    pop3.dismiss();
                    break;
                case R.id.close:
                    pop3.dismiss();
                    break;
            }
        };
        frameLayout.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);
    }

    /**
     * On finish, the node's stored row is read again rather than trusting the values seen at
     * start. A stop timestamp that has passed sends "com.vpn.stop" and refreshes the recommended
     * free nodes, and with no timestamp a node_limit 1 node for an expired user is stopped.
     */
    public void setTimer1(Activity activity, long time) {
        timer1 = new CountDownTimer(time, 60000) {//倒计时
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {//到时断开连接
                List<GetSecondNodeModel> getSecondNodeModels = Select.from(GetSecondNodeModel.class).
                        where("it = " + MainActivity.DefaultNodeModel.getIt()).list();
                if (getSecondNodeModels.get(0).getStop_timestamp() != 0) {
                    if (getSecondNodeModels.get(0).getStop_timestamp() * 1000 <= System.currentTimeMillis()) {
                        activity.sendBroadcast(new Intent("com.vpn.stop"));
                        updateDbnodesRecommendedFree();
                    }
                } else if (getSecondNodeModels.get(0).getNode_limit() == 1 && MainActivity.getUserInfoModel.getClass_() < 1) {//页面要使用时间限制
                    activity.sendBroadcast(new Intent("com.vpn.stop"));
                }
            }
        }.start();
    }

    /**
     * Same layout and buttons as showUpdateRechargePop, but the window is local, so nothing else
     * can dismiss it.
     */
    private void showPopTip() {
        View bottomView = View.inflate(getActivity(), R.layout.layout_recharge, null);
        FrameLayout background = bottomView.findViewById(R.id.background);

        ImageView close = bottomView.findViewById(R.id.close);
        Button recharge = bottomView.findViewById(R.id.recharge);
        Button task = bottomView.findViewById(R.id.task);
        PopupWindow pop4 = new PopupWindow(bottomView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        recharge.setText(getString(R.string.update));
        pop4.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景
        pop4.setOutsideTouchable(true);
        pop4.setFocusable(true);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);

        pop4.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
            lp1.alpha = 1f;
            getActivity().getWindow().setAttributes(lp1);
        });
        pop4.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.close:
                    pop4.dismiss();
                    break;
                case R.id.recharge:
                    MainActivity.viewPager.setCurrentItem(1);
                    pop4.dismiss();
                    break;
                case R.id.task:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), InvitationActivity.class);
                    startActivity(intent);
                    pop4.dismiss();
                    break;
            }
        };
        task.setOnClickListener(onClickListener);
        recharge.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);
    }

    /**
     * Keeps the refreshed list in MainActivity.recommendeds and records the refresh time in
     * seconds in MainActivity.timeMark.
     */
    private void updateDbnodesRecommendedFree() {
        new GetSecondNodeModel().updateDbnodesRecommendedFree(getActivity(), new OnNewResponseListener<List<GetSecondNodeModel>>() {
            @Override
            public void OnSuccessCallback(List<GetSecondNodeModel> recommendeds_) {
                MainActivity.recommendeds = recommendeds_;
                MainActivity.timeMark = System.currentTimeMillis() / 1000;
            }

            @Override
            public void OnFailedCallback() {
            }
        });
    }

    /**
     * Subscribes to every posted object on the main thread but acts only on NodeStateEvent,
     * copying its node name into the line label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object obj) {
        if (obj instanceof NodeStateEvent) {
            Log.e("1111", "event: ------免费节点加载成功");
            String nodename = ((NodeStateEvent) obj).getNodename();
            line.setText(nodename);
        }
    }

    /**
     * 记住上次选择模式
     */
    public void PutConnectionmode(int Connectionmode) {
        // Writes to the separate "Connectionmode" preferences file. commit() writes synchronously,
        // so the mode is on disk before the stop broadcast that follows.
        SharedPreferences sp = getActivity().getSharedPreferences("Connectionmode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        editor.putInt("Connectionmode", Connectionmode);
        editor.commit();//提交修改
    }

    /**
     * 获取上次选择模式
     */
    public int getConnectionmode() {
        // Defaults to 1 (the whole mode) when the mode was never saved.
        SharedPreferences sp = getActivity().getSharedPreferences("Connectionmode", Context.MODE_PRIVATE);
        return sp.getInt("Connectionmode", 1);
    }

    //显示海报
    public void setPoster() {
        //获取海报是否显示
        List<HomePosterModel> homeposters = Select.from(HomePosterModel.class).list();
        // Draws from the local HomePosterModel table rather than the network, and hides the block
        // when the table is empty. Posters sit in a four-column grid. A tap opens the poster's
        // link in a browser when Help.isNotFastClick allows it.
        if (homeposters.size() == 0) {
            LinPoster.setVisibility(View.GONE);
        } else {
            LinPoster.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = getView().findViewById(R.id.recyclerPoster);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            PosterAdapter adapter = new PosterAdapter(R.layout.item_home_poster, homeposters);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (Help.isNotFastClick()) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(((HomePosterModel) adapter.getData().get(position)).getLink()));
                    startActivity(intent);
                }
            });
        }
    }

    //请求海报数据
    public void QuestPoster() {
        // Empties the poster table before saving the new list, so it holds exactly the latest
        // response. The grid is redrawn only when at least one poster arrives.
        new HomePosterModel().QuestPoster(getActivity(), new OnNewResponseListener<List<HomePosterModel>>() {
            @Override
            public void OnSuccessCallback(List<HomePosterModel> models) {
                HomePosterModel.deleteAll(HomePosterModel.class);
                if (models.size() > 0) {
                    for (int i = 0; i < models.size(); i++) {
                        models.get(i).save();
                    }
                    setPoster();
                }
            }

            @Override
            public void OnFailedCallback() {
            }
        });
    }

    //请求各项数据
    class HomeReceiver extends BroadcastReceiver {
        /**
         * Each "home" broadcast reruns all five loaders, and each of them builds its popup or list
         * again.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //充值提示
            Charge();
            //广告位
            banner();
            //检测有无优惠券
            checkCoupon();
            //获取分享海报
            popinit();
            //加载广告
            ads();
        }
    }

}
