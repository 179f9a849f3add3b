/*
 * Shows purchase records in a RecyclerView, reading from a private copy of the caller's list. add
 * appends a page of results and reports only the inserted range, while refresh swaps in the first
 * page and redraws everything. Each row reuses the withdrawal-record layout with its type icon
 * hidden, and its text comes from the model's plan, price, bonus and seconds timestamp.
 */
package com.galvivex.xiaomei.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.BuyListModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/********************
 *购买记录
 */
public class BuyRecordAdapter extends RecyclerView.Adapter<BuyRecordAdapter.ViewHolder> {
    private List<BuyListModel> mlist;
    private Context context;

    public BuyRecordAdapter(Context context, List<BuyListModel> mlist) {
        // 拷贝一份：调用方加载更多时会先把新数据加进它自己的列表再调 add，共用同一个列表会重复
        this.mlist = new ArrayList<>(mlist);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 与提现记录共用一行布局：名字、时间、金额、状态
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawal_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BuyListModel model = mlist.get(position);
        // 套餐：会员名 + 时长，如 "VIP 1个月"
        holder.name.setText(model.getVip() + " " + model.getNumber() + model.getUnit());
        holder.money.setText("￥" + model.getTotal());
        // 赠送时长，没有赠送时留空
        if (model.getGive_number() > 0) {
            holder.status.setText("赠送" + model.getGive_number() + model.getGive_unit());
        } else {
            // Clearing the text matters because a recycled holder may still show another record's
            // bonus.
            holder.status.setText("");
        }
        // datetime 为秒
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A new formatter is built on every bind and uses the device's default time zone and
        // locale. 1000L keeps the seconds-to-milliseconds product in long arithmetic, so 1,700 s
        // becomes 1,700,000 ms.
        holder.time.setText(format.format(new Date(model.getDatetime() * 1000L)));
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView money;
        TextView status;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            money = view.findViewById(R.id.money);
            status = view.findViewById(R.id.status);
            // 这一行不用类型图标
            ImageView type = view.findViewById(R.id.type);
            type.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多：追加到末尾。
     */
    public void add(List<BuyListModel> addList) {
        // The insert starts at the old size. With 20 rows and 10 new ones, rows 20 to 29 are
        // reported and the rows already visible are left untouched.
        int position = mlist.size();
        mlist.addAll(position, addList);
        notifyItemRangeInserted(position, addList.size());
    }

    /**
     * 下拉刷新：换成第一页的数据。
     */
    public void refresh(List<BuyListModel> newList) {
        mlist.clear();
        mlist.addAll(newList);
        // The whole list changes, so no finer notification fits.
        notifyDataSetChanged();
    }
}
