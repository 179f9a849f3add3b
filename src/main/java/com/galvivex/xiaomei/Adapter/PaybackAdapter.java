/*
 * Shows rebate records in a RecyclerView, one GetPaybackListModel per payback_item row, with an
 * icon and caption picked by record type, a formatted time and a whole-number amount. The list
 * given to the constructor is used directly as the backing data: add grows it and refresh replaces
 * its contents in place. Click and long-click callbacks are optional and are wired to each row
 * during binding when they are already registered.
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
import com.galvivex.xiaomei.model.GetPaybackListModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class PaybackAdapter extends RecyclerView.Adapter<PaybackAdapter.ViewHolder> {
    private Context context;
    private List<GetPaybackListModel> mlist;

    public PaybackAdapter(Context context, List<GetPaybackListModel> mlist) {
        this.mlist = mlist;
        this.context = context;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View myView;

        public ViewHolder(View view) {
            super(view);
            myView = view;

        }
    }

    private PaybackAdapter.OnItemClickListener mOnItemClickListener;
    private PaybackAdapter.OnItemLongClickListener mOnItemLongClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(PaybackAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemLongClickListener(PaybackAdapter.OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payback_item, parent, false);
        return new PaybackAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PaybackAdapter.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (null != mOnItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the layout position at tap time keeps the reported index correct
                    // after add inserts rows.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        if (null != mOnItemLongClickListener) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press so no plain click follows.
                    return true;
                }
            });
        }
        TextView money = view.findViewById(R.id.money);
        TextView time = view.findViewById(R.id.time);
        TextView name = view.findViewById(R.id.name);
        ImageView icon = view.findViewById(R.id.icon);
        GetPaybackListModel model = mlist.get(position);
        // A type equal to the fixed literal gets the invitation icon and an invite caption; any
        // other type gets the recharge icon and caption. Both branches set the icon and the text
        // because the view is recycled.
        if(model.getType().equals("注册")){
            icon.setImageResource(R.drawable.invitation);
            name.setText("邀请"+model.getUser_name()+"返利");
        }else {
            icon.setImageResource(R.drawable.recharge);
            name.setText(model.getUser_name()+"充值返利");

        }

        // The pattern has no fraction or grouping, so ref_get is rounded half-even to an integer:
        // 12.5 shows 12, 13.5 shows 14 and 12.7 shows 13.
        DecimalFormat decimalFormat = new DecimalFormat("######");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // datetime is treated as epoch seconds and multiplied into milliseconds as a long, so
        // large values do not overflow an int.
        time.setText(formatter.format(model.getDatetime() * 1000l));
        money.setText(decimalFormat.format(model.getRef_get()));

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void add(List<GetPaybackListModel> models) {
        int position = mlist.size();
        mlist.addAll(position, models);
        // Appended rows are announced from the old size onward; 8 items plus 4 notifies positions
        // 8 to 11.
        notifyItemRangeInserted(position, models.size());
    }

    public void refresh(List<GetPaybackListModel> models) {
        // Clearing and refilling the same list object keeps the caller's reference in step with
        // what the adapter shows.
        mlist.removeAll(mlist);
        mlist.addAll(models);
        notifyDataSetChanged();
    }
}
