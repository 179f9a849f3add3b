/*
 * Shows a row of payment icons, one per string, where Glide loads Config.url joined with the item
 * path into the payICON image view.
 */
package com.galvivex.xiaomei.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.config.Config;

import java.util.List;

public class PayImgAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public PayImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(mContext).
                load(Config.url+item).
                into((ImageView) helper.getView(R.id.payICON));
    }
}
