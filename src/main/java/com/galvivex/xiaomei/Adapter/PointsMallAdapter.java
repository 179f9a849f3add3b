/*
 * Binds PointsMallModel items to rows showing a title and a profit. The profit is joined to an
 * empty string so setText always receives text.
 */
package com.galvivex.xiaomei.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.PointsMallModel;

import java.util.List;

public class PointsMallAdapter extends BaseQuickAdapter<PointsMallModel,BaseViewHolder> {
    public PointsMallAdapter(int layoutResId, List<PointsMallModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsMallModel item) {
        helper.setText(R.id.tv_tab_name,item.getTitle());
        helper.setText(R.id.tvNumber,""+item.getProfit());
    }
}
