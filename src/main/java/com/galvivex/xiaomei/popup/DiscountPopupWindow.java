/*
 * Shows a bottom sheet listing coupons and closes on cancel. Tapping a coupon sends its id and a
 * display label to the registered SelectorLinstener and then closes the sheet. The label is the
 * discount after ￥ for type 1, or followed by 折 for type 2, which is the same format
 * CouponPopupwindow uses for its preselected coupon.
 */
package com.galvivex.xiaomei.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.galvivex.xiaomei.Adapter.DiscountAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.CouponModel;

import java.util.List;

public class DiscountPopupWindow extends BottomPopupView {
    List<CouponModel> couponModels;
    VerticalRecyclerView recyclerView;
    private DiscountAdapter discountAdapter;
    private SelectorLinstener selectorLinstener;

    public DiscountPopupWindow(@NonNull Context context, List<CouponModel> couponModels) {
        super(context);
        this.couponModels = couponModels;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        discountAdapter = new DiscountAdapter(R.layout.item_discount, couponModels);
        recyclerView.setAdapter(discountAdapter);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        // Items of any other type send nothing but still dismiss. setSingListener must have been
        // called before any tap, since selectorLinstener is used without a check.
        discountAdapter .setOnItemClickListener((adapter, view, i) -> {
            if (discountAdapter.getData().get(i).getType() == 1) {
                // The first argument is the coupon's id, which callers store as the chosen coupon.
                selectorLinstener.SelectorDiscount(discountAdapter.getData().get(i).getId(), "￥" + discountAdapter.getData().get(i).getDiscount());

            }else if (discountAdapter.getData().get(i).getType() == 2) {
                selectorLinstener.SelectorDiscount(discountAdapter.getData().get(i).getId(), discountAdapter.getData().get(i).getDiscount() + "折");

            }
            dismiss();
        });
        discountAdapter.notifyDataSetChanged();
    }

    /**
     * Register the callback before the user can tap an item.
     */
    public void setSingListener(SelectorLinstener posi) {
        this.selectorLinstener = posi;
    }

    public interface SelectorLinstener {
        void SelectorDiscount(int pos, String msg);
    }

    public SelectorLinstener getSingListener() {
        return selectorLinstener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottom_discount_list;
    }
}
