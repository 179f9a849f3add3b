/*
 * Shows a centred dialog that asks the user to confirm buying a package, built from the shop's
 * number, unit and package name. When coupons are passed in, it prices each one against the shop
 * price, preselects the coupon giving the lowest amount, and lets the user pick another through
 * DiscountPopupWindow. The constructor stores the models and inflates the content, onCreate binds
 * the views and computes the default coupon, and onClick reports cancel or confirm to the
 * registered OnClickLinstener. CouponId is the state shared between these steps: it is the value
 * that confirm sends along with the shop and package ids.
 */
package com.galvivex.xiaomei.popup;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.BuyModel;
import com.galvivex.xiaomei.model.CouponModel;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

public class CouponPopupwindow extends CenterPopupView implements View.OnClickListener {
    protected TextView tv_title, tv_content, tv_cancel, tv_confirm;
    protected View divider1, divider2;
    EditText et_input;
    CharSequence title;
    CharSequence content;
    CharSequence hint;
    CharSequence cancelText;
    CharSequence confirmText;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;
    public boolean isHideCancel = false;
    List<CouponModel> couponModelsList;
    RelativeLayout LinCoupon;
    TextView tvDiscount;
    TextView tvDiscountNumber;
    BuyModel.Shops shopsModel;
    BuyModel.Shops.Shop shops;
    BuyModel buyModel;
    /**
     * Stays "0" when the coupon list is empty, so confirm then sends "0"; otherwise onCreate sets
     * it to the cheapest coupon's id and the discount picker may overwrite it.
     */
    String CouponId = "0";
    private OnClickLinstener clickLinstener;
    /**
     * couponModelsList must be non-null because onCreate calls size() on it; shops and shopsModel
     * are read later in onCreate and onClick. addInnerContent attaches the layout before onCreate
     * looks up its views.
     */
    public CouponPopupwindow(@NonNull Context context, BuyModel buyModel, List<CouponModel> couponModelsList, BuyModel.Shops shopsModel, BuyModel.Shops.Shop shops) {
        super(context);
        this.couponModelsList = couponModelsList;
        this.shopsModel = shopsModel;
        this.shops = shops;
        this.buyModel = buyModel;
        addInnerContent();

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        // Lets clickable spans inside the content text respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        et_input = findViewById(R.id.et_input);
        divider1 = findViewById(R.id.xpopup_divider1);
        divider2 = findViewById(R.id.xpopup_divider2);
        LinCoupon = findViewById(R.id.LinCoupon);
        tvDiscount = findViewById(R.id.tvDiscount);
        tvDiscountNumber = findViewById(R.id.tvDiscountNumber);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        LinCoupon.setOnClickListener(this);

        // 标题为空 则隐藏标题栏
        if (TextUtils.isEmpty(title)) {
            XPopupUtils.setVisible(tv_title, false);
        } else tv_title.setText(title);
        if (!TextUtils.isEmpty(cancelText)) tv_cancel.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) tv_confirm.setText(confirmText);
        // Read only here, so isHideCancel has to be set before the popup is created.
        if (isHideCancel) {
            XPopupUtils.setVisible(tv_cancel, false);
            XPopupUtils.setVisible(divider2, false);
        }
        String s = "确认购买" + shops.getNumber() + shops.getUnit() + shopsModel.getName() + "套餐吗?";
        tv_content.setText(s);
        applyTheme();
        // Each coupon's amount is computed first so that the cheapest one can be chosen as the
        // default.
        if (couponModelsList.size() > 0) {
            LinCoupon.setVisibility(View.VISIBLE);
            tvDiscountNumber.setText(couponModelsList.size() + "");
            for (int i = 0; i < couponModelsList.size(); i++) {
                CouponModel couponModel = couponModelsList.get(i);
                // Type 1 is a fixed reduction: price 30 minus discount 5 gives amount 25.
                if (couponModel.getType() == 1) {
                    // An is_first value of 1 prices against first_price instead of price; the same
                    // rule holds for type 2.
                    if (buyModel.getIs_first() != 1) {
                        couponModel.setAmount(shops.getPrice().subtract(couponModel.getDiscount()));
                    } else {
                        couponModel.setAmount(shops.getFirst_price().subtract(couponModel.getDiscount()));
                    }
                } else if (couponModel.getType() == 2) {
                    if (buyModel.getIs_first() != 1) {
                        couponModel.setAmount(shops.getPrice().multiply(couponModel.getDiscount().divide(BigDecimal.TEN)));
                    } else {
                        couponModel.setAmount(shops.getFirst_price().multiply(couponModel.getDiscount().divide(BigDecimal.TEN)));
                    }
                }
            }

            // The list is non-empty here, so get() has a value. On a tie in amount, min keeps the
            // earlier coupon.
            CouponModel minCouponModel = couponModelsList.stream()
                    .min(Comparator.comparing(CouponModel::getAmount))
                    .get();
            CouponId = minCouponModel.getId() + "";
            // The label format matches DiscountPopupWindow: type 2 shows the discount followed by
            // 折, and any other type shows it after ￥.
            if (minCouponModel.getType() == 2) {
                tvDiscount.setText(minCouponModel.getDiscount() + "折");
            } else
                tvDiscount.setText("￥" + minCouponModel.getDiscount());
        } else {
            // Hiding the row means no coupon can be picked, so CouponId stays "0".
            LinCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        tv_title.setTextColor(getResources().getColor(R.color._xpopup_white_color));
        tv_content.setTextColor(getResources().getColor(R.color.text_color_3));
        tv_cancel.setTextColor(getResources().getColor(R.color.text_color_6));
        tv_confirm.setTextColor(getResources().getColor(R.color.text_color_yellow));
        // The null checks let the theme apply even when the layout has no divider views.
        if (divider1 != null)
            divider1.setBackgroundColor(getResources().getColor(R.color._xpopup_list_divider));
        if (divider2 != null)
            divider2.setBackgroundColor(getResources().getColor(R.color._xpopup_list_divider));
    }

    /**
     * 具体实现的弹窗的布局
     */
    protected int getImplLayoutId() {
        return R.layout.popup_coupon;
    }

    @Override
    public void onClick(View v) {
        // Cancel always dismisses, whereas confirm dismisses only when popupInfo.autoDismiss is
        // set.
        if (v == tv_cancel) {
            if (clickLinstener != null)
                 clickLinstener.cancel();
            dismiss();
        } else if (v == tv_confirm) {
            if (clickLinstener != null)
                clickLinstener.confirm( shops.getId(), shopsModel.getId(), CouponId);
            if (popupInfo.autoDismiss) dismiss();
        } else if (v == LinCoupon) {
            // Each tap builds a new picker over the same coupon list. Its callback delivers the
            // chosen coupon's id as pos and the display label as msg, replacing the preselected
            // coupon.
            DiscountPopupWindow bottomAdapterPopup = new DiscountPopupWindow(getContext(), couponModelsList);
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(true)
                    .asCustom(bottomAdapterPopup)
                    .show();
            // The listener is attached after show(), which works because it only fires when the
            // user taps an item.
            bottomAdapterPopup.setSingListener((pos, msg) -> {
                tvDiscount.setText(msg);
                CouponId = pos + "";
            });
        }
    }

    public interface OnClickLinstener {
        void cancel();

        /**
         * CouponId arrives as a string, and is "0" when no coupon applies.
         */
        void confirm(int ShopId, int setId, String CouponId);

    }

    /**
     * Takes OnClickLinstener, so this is an overload separate from View's setOnClickListener.
     */
    public void setOnClickListener(OnClickLinstener posi) {
        this.clickLinstener = posi;
    }

    public OnClickLinstener getSingListener() {
        return clickLinstener;
    }
}
