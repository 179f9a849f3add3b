/*
 * Lists payment types, where each row shows a label and a nested horizontal RecyclerView of that
 * type's images drawn through a PayImgAdapter.
 */
package com.galvivex.xiaomei.Adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.BuyModel;

import java.util.List;

public class PayPopAdapter extends BaseQuickAdapter<BuyModel.PayTypeInfo, BaseViewHolder> {
    public PayPopAdapter(int layoutResId, List<BuyModel.PayTypeInfo> data) {
        super(layoutResId, data);
    }
    PayImgAdapter imgAdapter;

    @Override
    protected void convert(BaseViewHolder helper, BuyModel.PayTypeInfo item) {
        helper.setText(R.id.PayType,""+item.getStr());
        // A new adapter and layout manager are set on every bind, so a recycled row shows the
        // current item's images. The field holds only the adapter built most recently.
        imgAdapter = new PayImgAdapter(R.layout.item_payimg,item.getImg());
        RecyclerView rcy = (RecyclerView) helper.getView(R.id.imgList);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false);
        rcy.setLayoutManager(manager1);
        rcy.setAdapter(imgAdapter);
    }
}
