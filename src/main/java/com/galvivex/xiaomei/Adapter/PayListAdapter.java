/*
 * Binds the purchase options of a BuyModel to rows, showing an optional tip, the quantity with its
 * unit, a current price, an original price or fallback label, and a gift line. The whole BuyModel
 * is kept so that getIs_first decides which price every row shows.
 */
package com.galvivex.xiaomei.Adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.BuyModel;

import java.math.BigDecimal;
import java.util.List;

public class PayListAdapter extends BaseQuickAdapter<BuyModel.Shops.Shop,BaseViewHolder> {
    BuyModel model;
    public PayListAdapter(int layoutResId, List<BuyModel.Shops.Shop> data,BuyModel model) {
        super(layoutResId, data);
        this.model =model;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyModel.Shops.Shop item) {
        // A null or empty tip hides its container. setGone(id, true) shows a view and false makes
        // it GONE.
        if(item.getTip()==null||item.getTip().equals("")){
            helper.setGone(R.id.reTvtip,false);
        }else {
            helper.setGone(R.id.reTvtip,true);
            helper.setText(R.id.tvtip,item.getTip());
        }
        helper.setText(R.id.tvTime,item.getNumber()+item.getUnit());
        // Only an is_first of 1 switches to first_price; any other value shows price.
        if(model.getIs_first()!=1){
            helper.setText(R.id.tvxianjia,""+item.getPrice());
        }else {
            helper.setText(R.id.tvxianjia,""+item.getFirst_price());
        }
        TextView tv = helper.getView(R.id.tvYuanjia);
        // BigDecimal.equals also compares scale, so 0.00 does not match ZERO and takes the
        // struck-through branch. setFlags(0) clears a strike that a recycled row may still carry.
        if(item.getOriginal_price().equals(BigDecimal.ZERO)){
            tv.setText("升级");
            tv.getPaint().setFlags(0);
        }else {
            tv.setText("￥"+item.getOriginal_price());
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // A gift count of 0 shows tvGive1 in place of the gift text.
        if(item.getGive_number()==0){
            helper.setGone(R.id.tvGive1,true);
            helper.setGone(R.id.tvGive2,false);

        }else {
            helper.setGone(R.id.tvGive1,false);
            helper.setGone(R.id.tvGive2,true);
            helper.setText(R.id.tvGive2,"赠送"+item.getGive_number()+item.getGive_unit());
        }

    }
}
