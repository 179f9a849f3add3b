/*
 * Binds points-mall items to rows with a title and a profit, and registers btn_exchange as a child
 * click so taps on that button reach the adapter's item-child click listener.
 */
package com.galvivex.xiaomei.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.PointsMallModel;

import java.util.List;

public class ExchangeAdapter extends BaseQuickAdapter<PointsMallModel,BaseViewHolder> {
    public ExchangeAdapter(int layoutResId, List<PointsMallModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsMallModel item) {
        helper.setText(R.id.tv_tab_name,item.getTitle());
        helper.setText(R.id.tvNumber,""+item.getProfit());
        helper.addOnClickListener(R.id.btn_exchange);

    }
}
