/*
 * Runs the membership purchase screen: it loads the plan list, the coupons and per-tier device
 * limits, and shows the user's membership status. A purchase goes through plan tab, price item,
 * coupon popup and payment-type popup, then creates the order (BuyTwo) and fetches payment data
 * that opens Alipay, WeChat or a web view. Alipay results come back through mHandler and WeChat
 * results through the EventBus WxPayEvent subscriber; most outcomes call RequestBuy and
 * RequestCoupon again. The pull-refresh listener and the "buy" broadcast receiver call the same
 * request methods. The list fields are shared with adapters and popups and are cleared and
 * refilled in place, so holders of those lists see the new contents.
 */
package com.galvivex.xiaomei.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.lxj.xpopup.XPopup;
import com.galvivex.xiaomei.Adapter.PayListAdapter;
import com.galvivex.xiaomei.Adapter.PrivilegeAdapter;
import com.galvivex.xiaomei.Adapter.SetMealAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.activity.WebViewActivity;
import com.galvivex.xiaomei.databinding.FragmentBuy2Binding;
import com.galvivex.xiaomei.eventbus.WxPayEvent;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.BuyModel;
import com.galvivex.xiaomei.model.CouponModel;
import com.galvivex.xiaomei.model.EquipmentModel;
import com.galvivex.xiaomei.model.PayModel;
import com.galvivex.xiaomei.model.TequanModel;
import com.galvivex.xiaomei.popup.CouponPopupwindow;
import com.galvivex.xiaomei.popup.PayPopupwindow;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.ShowToast;
import com.galvivex.xiaomei.tools.pay.PayResult;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class Buy2Fragment extends Fragment
{
    private FragmentBuy2Binding binding;
    /**
     * Payment methods from the latest RequestBuy; each PayPopupwindow gets this list.
     */
    List<BuyModel.PayTypeInfo> payTypeInfos = new ArrayList<>();
    /**
     * The exact list the PayListAdapter displays; it holds the price items of the selected plan.
     */
    List<BuyModel.Shops.Shop> payList = new ArrayList<>();
    /**
     * Refilled by RequestCoupon and given to each CouponPopupwindow when it is built.
     */
    List<CouponModel> couponModelList = new ArrayList<>();
    /**
     * Eight rows for the privilege table; RequestEquipment fills only rows 2 and 3 with numbers.
     */
    List<TequanModel> tequanModels = new ArrayList<>();
    PayListAdapter payListAdapter;
    PrivilegeAdapter privilegeAdapter;
    SetMealAdapter setMealAdapter;
    private DialogUtils loading;
    MakeMoneyReceiver makeMoneyReceiver;
    /**
     * Plan currently selected in the set-meal row; the coupon popup receives it.
     */
    BuyModel.Shops shopsModel;

    /**
     * Static, so the chosen plan index outlives this fragment instance and is reapplied after
     * every reload in setsetMealData and setPayList.
     */
    private static int SelectorVIP = 0;
    /**
     * Static copy of is_first from the most recent RequestBuy response.
     */
    public static int getIs_first;
    /**
     * what code of the message the Alipay worker thread sends to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBuy2Binding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("buy");
        makeMoneyReceiver = new MakeMoneyReceiver();
        // Any broadcast with action "buy" makes MakeMoneyReceiver reload plans, coupons and device
        // limits.
        getContext().registerReceiver(makeMoneyReceiver, intentFilter);
        // Price items are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        binding.payList.setLayoutManager(gridLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        binding.privilegeList.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        binding.setMealList.setLayoutManager(linearLayoutManager1);
        loading=new DialogUtils(getContext(),R.style.CustomDialog);
        // Eight empty rows let the privilege table show before the equipment request answers.
        for (int i = 0; i < 8; i++)
        {
            tequanModels.add(new TequanModel());
        }
        privilegeAdapter = new PrivilegeAdapter(R.layout.item_privilege,tequanModels);
        binding.privilegeList.setAdapter(privilegeAdapter);
        setPullRefresher();
        // Opens the service page using the address held in StartPageActivity.webviewmodel.
        binding.tvService.setOnClickListener(view1 -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), WebViewActivity.class);
            intent.putExtra("url",StartPageActivity.webviewmodel.getService_addr());
            intent.putExtra("title",getString(R.string.Contact_us_));
            startActivity(intent);
        });
    }

    private void setPullRefresher() {
        binding.refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        // The first data load comes from this automatic refresh, which runs the onRefresh handler
        // below.
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout)
            {
                // The three requests run in parallel and each fills its own list when it answers.
                RequestBuy();
                RequestCoupon();
                RequestEquipment();
                // Called right away, so the spinner stops before any of the three responses
                // arrive.
                refreshlayout.finishRefresh();
            }
        });
    }

    void RequestEquipment()
    {
        new EquipmentModel().EquipmentList(getActivity(),new OnNewResponseListener<List<EquipmentModel>>()
        {
            @Override
            public void OnSuccessCallback(List<EquipmentModel> model) {
                if(tequanModels!= null)
                {
                    tequanModels.clear();
                }
                // Rebuilds the eight rows. Row 2 holds mobile limits and row 3 PC limits, taken
                // from response entries 0, 1 and 2 for non-VIP, VIP and SVIP, so the response
                // needs at least three entries.
                for (int i = 0; i < 8; i++)
                {
                    if(i==2)
                    {
                        TequanModel tequanModel =new TequanModel();
                        tequanModel.setNoVipNmmber(String.valueOf(model.get(0).getMobile()));
                        tequanModel.setVIPNumber(String.valueOf(model.get(1).getMobile()));
                        tequanModel.setSVIPNumber(String.valueOf(model.get(2).getMobile()));
                        // At this point i equals the list size, so inserting at i appends.
                        tequanModels.add(i,tequanModel);
                    }else if (i==3)
                    {
                        TequanModel tequanModel =new TequanModel();
                        tequanModel.setNoVipNmmber(String.valueOf(model.get(0).getPc()));
                        tequanModel.setVIPNumber(String.valueOf(model.get(1).getPc()));
                        tequanModel.setSVIPNumber(String.valueOf(model.get(2).getPc()));
                        tequanModels.add(i,tequanModel);
                    }else
                    {
                        tequanModels.add(new TequanModel());
                    }
                }
                privilegeAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnFailedCallback() {

            }
        });
    }
    void RequestCoupon()
    {
        new CouponModel().CouponList(getActivity(),new OnNewResponseListener<List<CouponModel>>()
        {
            @Override
            public void OnSuccessCallback(List<CouponModel> model)
            {
                if(couponModelList!= null)
                {
                    couponModelList.clear();
                }
                // Replaced in place, so later coupon popups get the newest list.
                couponModelList.addAll(model);
            }

            @Override
            public void OnFailedCallback()
            {

            }
        });
    }
    void RequestBuy()
    {
        new BuyModel().BuyPayList(getActivity(),new OnNewResponseListener<BuyModel>()
        {
            @Override
            public void OnSuccessCallback(BuyModel model)
            {
                getIs_first=model.getIs_first();
                if(payList != null)
                {
                    payList.clear();
                }
                if(payTypeInfos!= null)
                {
                    payTypeInfos.clear();
                }
                // A non-zero class means an active membership, shown with its name and expiry. A
                // zero class with class_expire above 0 means it has lapsed, and otherwise the user
                // has never been a member.
                if(model.getUser().getClassX()!=0) {
                    binding.tvMember.setText(getString(R.string.respected) + model.getUser().getClass_name());
                    binding.tvMemberDesc.setText(getString(R.string.expiration_time)+model.getUser().getClass_expire_cn());
                }else{
                    if(model.getUser().getClass_expire()>0)
                    {
                        binding.tvMember.setText(R.string.Your_expired);
                        binding.tvMemberDesc.setText(R.string.membership);
                    }else {
                        binding.tvMember.setText(R.string.member_yet);
                        binding.tvMemberDesc.setText(R.string.membership_dj);
                    }
                }
                // setsetMealData sets shopsModel, which a price-item click later hands to the
                // coupon popup; setPayList then refills payList, already cleared above, from the
                // same selected plan.
                setsetMealData(model);
                setPayList(model);
                payTypeInfos.addAll(model.getPay_type_info());
            }
            @Override
            public void OnFailedCallback()
            {
                Log.e("111", "OnFailedCallback: =========失败1");
                ShowToast.ShowShorttoast(getContext(),getString(R.string.Loading_failed));
            }
        });
    }

    /**
     * Two steps: BuyTwo creates the order and returns its id, then pay fetches payment data for
     * "buyid" + id + "pt" + payType. For example, order 57 paid with type "2" becomes
     * "buyid572pt2".
     */
    void RequestBuyTwo(int classX, int dateX, String is_first, String payType)
    {
        PayModel payModel = new PayModel();
        payModel.BuyTwo(getActivity(), "" + classX, "" + dateX, "" + is_first, new OnNewResponseListener<String>()
        {
            @Override
            public void OnSuccessCallback(String model) {
                // The loading dialog appears only once the order exists and is dismissed after the
                // payment data arrives.
                loading.show();
                payModel.pay(getActivity(), "buyid" + model + "pt" + payType, new OnNewResponseListener<PayModel>()
                {
                    @Override
                    public void OnSuccessCallback(PayModel model) {
                        // The confirm dialog is shown before the payment app or page opens; both
                        // buttons reload plans and coupons, so either answer refreshes the status
                        // shown.
                        new XPopup.Builder(getContext())
                                .isDestroyOnDismiss(false)
                                .dismissOnTouchOutside(false)
                                .asConfirm("", "请确认是否已支付成功", "取消", "确定",
                                        () ->
                                        {
                                            RequestBuy();
                                            RequestCoupon();
                                        }
                                        ,
                                        () ->
                                        {
                                            RequestBuy();
                                            RequestCoupon();
                                        }
                                        , false)
                                .show();
                        // Only pay_type 1 launches a flow: "alipay" passes url to the Alipay SDK,
                        // "wechat" parses url as WeChat JSON, and any other type opens the web
                        // view with url and query_js.
                        if(model.getPay_type() == 1)
                        {
                            if(model.getType().equals("alipay"))
                            {
                                zhifubaoPay(model.getUrl());
                            }else if(model.getType().equals("wechat"))
                            {
                                weChatPay(model.getUrl());
                            }else {
                                Intent intent1 = new Intent(getContext(),WebViewActivity.class);
                                intent1.putExtra("url",model.getUrl());
                                intent1.putExtra("title","支付");
                                intent1.putExtra("js",model.getQuery_js());
                                startActivity(intent1);
                            }
                        }
                        loading.dismiss();
                    }
                    @Override
                    public void OnFailedCallback() {

                    }
                });
            }

            @Override
            public void OnFailedCallback() {
                Log.e("111", "OnFailedCallback: =========失败2");
                ShowToast.ShowShorttoast(getContext(),getString(R.string.Loading_failed));
            }
        });
    }
    void setsetMealData(BuyModel buyModel)
    {
        // The saved index is reused on every reload, so it must fall within the new shops list.
        buyModel.getShops().get(SelectorVIP).setSelector(true);
        shopsModel=buyModel.getShops().get(SelectorVIP);
        setMealAdapter = new SetMealAdapter(R.layout.item_setmeal,buyModel.getShops());
        binding.setMealList.setAdapter(setMealAdapter);
        // A tab click clears every selection, marks the clicked plan, saves its index and refills
        // payList with that plan's items.
        setMealAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (BuyModel.Shops setMealModel:setMealAdapter.getData())
            {
                setMealModel.setSelector(false);
            }
            SelectorVIP = position;
            setMealAdapter.getData().get(position).setSelector(true);
            shopsModel=buyModel.getShops().get(position);
            setMealAdapter.notifyDataSetChanged();
            payList.clear();
            payList.addAll(buyModel.getShops().get(position).getShop());
            payListAdapter.notifyDataSetChanged();
        });
    }

    void setPayList(BuyModel buyModel)
    {
        // The adapter holds the same payList object, so clearing and refilling it elsewhere only
        // needs a notify.
        payListAdapter = new PayListAdapter(R.layout.item_pay_list,payList,buyModel);
        binding.payList.setAdapter(payListAdapter);
        payList.addAll(buyModel.getShops().get(SelectorVIP).getShop());
        payListAdapter.notifyDataSetChanged();
        payListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Each click builds a new popup with the current coupons, the selected plan and the
            // clicked price item.
            CouponPopupwindow couponPopupwindow = new CouponPopupwindow(getContext(),buyModel,couponModelList,shopsModel,payListAdapter.getData().get(position));
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(true)
                    .asCustom(couponPopupwindow)
                    .show();
            couponPopupwindow.setOnClickListener(new CouponPopupwindow.OnClickLinstener()
            {
                @Override
                public void confirm(int postionX, int classX, String Id)
                {
                    // Arguments pass by position: postionX becomes zhifuPop's classX and then
                    // BuyTwo's class value, classX becomes position and then its date value, and
                    // Id becomes is_first.
                    zhifuPop(postionX, classX, Id);
                }
                @Override
                public void cancel() {

                }
            });
        });

    }
    private void zhifuPop(int classX, int position, String is_first)
    {
        PayPopupwindow payPopupwindow = new PayPopupwindow(getContext(),payTypeInfos);
        // Choosing a payment type starts order creation with the values carried in from the coupon
        // popup.
        payPopupwindow.setSingListener(payType -> RequestBuyTwo(classX,position,is_first,payType));
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(true)
                .asCustom(payPopupwindow)
                .show();
    }
    /**
     * Reloads all three data sets, like a pull refresh.
     */
    class MakeMoneyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            RequestBuy();
            RequestCoupon();
            RequestEquipment();
        }
    }


    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a worker thread and the result goes
     * back through mHandler.
     */
    public void zhifubaoPay(String orderinfo)
    {
        Runnable payRunnable = () ->
        {
            PayTask alipay = new PayTask(getActivity());
            Map<String, String> result = alipay.payV2(orderinfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The result map travels in msg.obj so that toasts and reloads run in handleMessage
            // instead of on the worker thread.
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SDK_PAY_FLAG:
                {
                    // PayResult reads the status and result out of the map that payV2 returned.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus)
                    {
                        // 判断resultStatus 为9000则代表支付成功
                        case "9000":
                            tipMsg("支付成功");
                            RequestBuy();
                            RequestCoupon();
                            break;
                        case "4000":
                            tipMsg("订单支付失败");
                            break;
                        case "5000":
                            tipMsg("重复请求");
                            break;
                        // Cancel reloads plans and coupons, as success does; the other statuses
                        // only show a toast.
                        case "6001":
                            tipMsg("已取消支付");
                            RequestBuy();
                            RequestCoupon();
                            break;
                        case "6002":
                            tipMsg("网络连接出错");
                            break;
                        case "6004":
                            tipMsg("正在处理中");
                            break;
                        case "8000":
                            tipMsg("正在处理中");
                            break;
                        default:
                            tipMsg("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payInfo must be a JSON object with appid, partnerid, prepayid, package, noncestr, timestamp and
     * sign. If any of them is missing, a JSONException is thrown and only logged, and no request
     * is sent.
     */
    public void weChatPay(String payInfo)
    {
        Log.e(MakeMoneyFragment.TAG, "weChatPay: =" );
        // Created without an app id; registerApp below uses the appid from the payload before the
        // request is sent.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        try {
            JSONObject pay_info_json = new JSONObject(payInfo);
            msgApi.registerApp(pay_info_json.getString("appid"));
            PayReq request = new PayReq();
            request.appId = pay_info_json.getString("appid");
            request.partnerId = pay_info_json.getString("partnerid");
            request.prepayId = pay_info_json.getString("prepayid");
            request.packageValue = pay_info_json.getString("package");
            request.nonceStr = pay_info_json.getString("noncestr");
            request.timeStamp = pay_info_json.getString("timestamp");
            request.sign = pay_info_json.getString("sign");
            // The outcome comes back as a WxPayEvent, which PayCallback handles.
            msgApi.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void tipMsg(String s)
    {
        ShowToast.ShowShorttoast(getContext(),s);
    }
    /**
     * errCode 0 and -2 reload plans and coupons, and -1 reloads only plans. 9000 shows success
     * without a reload, and any other code shows failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayCallback(WxPayEvent wxPayEvent)
    {
        if(wxPayEvent.errCode == 0)
        {
            tipMsg("支付成功");
            RequestBuy();
            RequestCoupon();
        }else if (wxPayEvent.errCode == -1)
        {
            tipMsg("支付错误");
            RequestBuy();
        }else if (wxPayEvent.errCode == -2)
        {
            tipMsg("已取消支付");
            RequestBuy();
            RequestCoupon();
        }else if(wxPayEvent.errCode == 9000)
        {
            tipMsg("支付成功");
        }else {
            tipMsg("支付失败");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register calls in onViewCreated, so no events reach this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        // Unregisters the receiver that onViewCreated registered with the same context.
        getContext().unregisterReceiver(makeMoneyReceiver);
    }
}
