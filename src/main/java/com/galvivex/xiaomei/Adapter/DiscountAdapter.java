/*
 * Binds CouponModel items to rows with a title, expiry text and a discount value, shown in one of
 * two layouts chosen by type.
 */
package com.galvivex.xiaomei.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.CouponModel;
import com.galvivex.xiaomei.utils.MyUtils;

import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter<CouponModel,BaseViewHolder> {

    public DiscountAdapter(int layoutResId, List<CouponModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel item) {
        // String concatenation shows a null title as the text null.
        helper.setText(R.id.tv_tab_name,""+item.getTitle());
        helper.setText(R.id.tvTime,"到期时间："+item.getEnd_time_str());
        // Type 1 shows lineType1 with the discount passed through MyUtils.subZeroAndDot, and type
        // 2 shows lineType2 with the raw value. setGone(id, true) shows a view. Other types change
        // neither layout, so a recycled row keeps its last state.
        if(item.getType() == 1) {
            helper.setGone(R.id.lineType1,true);
            helper.setGone(R.id.lineType2,false);
            helper.setText(R.id.tvNumber1,""+ MyUtils.subZeroAndDot(item.getDiscount().toString()));
        }else if (item.getType() ==2){
            helper.setGone(R.id.lineType2,true);
            helper.setGone(R.id.lineType1,false);
            helper.setText(R.id.tvNumber2,""+ item.getDiscount().toString());
        }
    }
}
