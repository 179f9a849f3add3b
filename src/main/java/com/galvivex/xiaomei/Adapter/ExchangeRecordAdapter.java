/*
 * Binds exchange records to rows with a title, a creation time and the profit followed by a fixed
 * suffix.
 */
package com.galvivex.xiaomei.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.ExchangeRecordsModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecordsModel,BaseViewHolder> {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public ExchangeRecordAdapter(int layoutResId, List<ExchangeRecordsModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordsModel item) {

        helper.setText(R.id.name,item.getTitle());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // create_time is treated as epoch seconds. The long literal keeps the product from
        // overflowing an int before it is wrapped in a Date of milliseconds, which is formatted in
        // the default time zone.
        helper.setText(R.id.TvLabel,formatter.format(new Date(item.getCreate_time() * 1000l)));
        helper.setText(R.id.money,item.getProfit()+"积分");

    }
}
