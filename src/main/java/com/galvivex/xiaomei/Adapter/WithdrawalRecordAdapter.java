/*
 * Shows withdrawal history in a RecyclerView. Each record's payout type chooses an icon and a
 * currency sign, its status code chooses a label and colour, and its add time is shown as a local
 * date and minute. The adapter keeps its own copy of the caller's list: add appends a page and
 * announces only the inserted range, while refresh replaces the whole contents and redraws
 * everything. Optional click and long-click listeners are attached while binding and report the
 * holder's current layout position.
 */
package com.galvivex.xiaomei.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.WithdrawListModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/********************
 *提现记录
 */
public class WithdrawalRecordAdapter  extends RecyclerView.Adapter<WithdrawalRecordAdapter.ViewHolder>{
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
    /**
     * A private copy made in the constructor; only add and refresh change it afterwards.
     */
    private List<WithdrawListModel> mlist;
    private Context context;
    public WithdrawalRecordAdapter(Context context, List<WithdrawListModel> mlist){
        // 拷贝一份：调用方加载更多时先把新数据加进它自己的列表再调 add，共用一个列表会重复
        this.mlist=new ArrayList<>(mlist);
        this.context=context;
    }
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row's layout params without
        // attaching the row yet; RecyclerView attaches it itself.
        View morderListAdapter = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawal_record_item, parent, false);
        return new ViewHolder(morderListAdapter);
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        View view=viewHolder.itemView;
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of being captured from i, so it
                    // stays correct after inserts shift the rows.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, pos);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(viewHolder.itemView, pos);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
        // Child views are looked up on every bind, because the holder keeps only the row root.
        TextView name= view.findViewById(R.id.name);
        TextView status= view.findViewById(R.id.status);
        ImageView type= view.findViewById(R.id.type);
        TextView money= view.findViewById(R.id.money);
        TextView time= view.findViewById(R.id.time);
        WithdrawListModel withdrawListModel=mlist.get(i);
        // The first three groups match the type by exact string, accepting either the code value
        // or the Chinese label; getType must not be null here.
        if(withdrawListModel.getType().equals("alipay") || withdrawListModel.getType().equals("支付宝")){
            type.setImageResource(R.drawable.zhifubao);
            money.setText("￥"+withdrawListModel.getMoney());
        }else if(withdrawListModel.getType().equals("bank") || withdrawListModel.getType().equals("银行卡")){
            type.setImageResource(R.drawable.bankcard);
            money.setText("￥"+withdrawListModel.getMoney());
        }else if(withdrawListModel.getType().equals("paypal")){
            type.setImageResource(R.drawable.paypal);
            money.setText("￥"+withdrawListModel.getMoney());
        }else if (withdrawListModel.getType().contains("USDT")||withdrawListModel.getType().contains("usdt")){
            type.setImageResource(R.drawable.usdt);
            money.setText("$"+withdrawListModel.getDollar());
        }else{
            type.setImageResource(R.drawable.demoneyicon);
            money.setText("￥"+withdrawListModel.getMoney());
        }
        // Status 1 means in progress, 2 means done, and 0 means failed with the server's reason
        // appended. Any other code sets no text or colour here.
        if(withdrawListModel.getStatus()==1){
            status.setText(context.getResources().getString(R.string.processing));
            status.setTextColor(Color.parseColor("#00a7ff"));
        }else if(withdrawListModel.getStatus()==2){
            status.setText(context.getResources().getString(R.string.processed));
            status.setTextColor(Color.parseColor("#999999"));
        }else if(withdrawListModel.getStatus()==0){
            status.setText( context.getResources().getString(R.string.processed_failed)+"："+withdrawListModel.getReason());
            status.setTextColor(Color.parseColor("#999999"));
        }
        name.setText(withdrawListModel.getName());
        // The pattern is formatted in the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // addtime is in seconds and Date wants milliseconds. The 1000L keeps the multiply in long
        // arithmetic even when addtime is an int; for example, 90 becomes 90000.
        Date date = new Date(withdrawListModel.getAddtime() * 1000L);
        time.setText(format.format(date));
    }
    @Override
    public int getItemCount() {
        return mlist.size();
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        View myView;
        public ViewHolder(View view) {
            super(view);
            myView = view;
        }
    }
    /**
     * Appends after the current last row and notifies only that range. For example, 10 rows plus a
     * page of 5 inserts positions 10 to 14.
     */
    public void add(List<WithdrawListModel> addMessageList) {
        int position = mlist.size();
        mlist.addAll(position, addMessageList);
        notifyItemRangeInserted(position, addMessageList.size());

    }
    /**
     * The passed list's items are copied in; the list itself is not kept.
     */
    public void refresh(List<WithdrawListModel> addMessageList) {

        // Empties the adapter's own copy in place and refills it with the new page.
        mlist.removeAll(mlist);
        mlist.addAll(addMessageList);
        // Redraws everything, because both the row count and the contents may have changed.
        notifyDataSetChanged();

    }
}
