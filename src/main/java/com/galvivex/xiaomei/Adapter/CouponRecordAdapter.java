/*
 * Shows coupon records in a RecyclerView, binding one CouponListModel to each row inflated from
 * coupon_record_item. The list passed to the constructor is kept by reference and is the only
 * backing store: add appends to it and announces just the new range, while refresh empties it in
 * place, refills it and redraws every row. Click and long-click listeners are optional.
 * onBindViewHolder attaches a handler only if a listener is already set when the row is bound.
 */
package com.galvivex.xiaomei.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.CouponListModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class CouponRecordAdapter extends RecyclerView.Adapter<CouponRecordAdapter.ViewHolder> {
    private Context context;
    private List<CouponListModel> mlist;

    public CouponRecordAdapter(Context context, List<CouponListModel> mlist) {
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

    /**
     * Both may stay null. A listener set after rows are bound reaches those rows only when they
     * are bound again.
     */
    private CouponRecordAdapter.OnItemClickListener mOnItemClickListener;
    private CouponRecordAdapter.OnItemLongClickListener mOnItemLongClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(CouponRecordAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemLongClickListener(CouponRecordAdapter.OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    @Override
    public CouponRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_record_item, parent, false);
        return new CouponRecordAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CouponRecordAdapter.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (null != mOnItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so a row shifted by later inserts still reports its current index.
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
                    return true;
                }
            });
        }
        TextView title = view.findViewById(R.id.title);
        TextView rule = view.findViewById(R.id.rule);
        TextView money = view.findViewById(R.id.money);
        TextView time = view.findViewById(R.id.time);
        TextView sign = view.findViewById(R.id.sign);
        CouponListModel model = mlist.get(position);
        title.setText(model.getTitle());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // end_time is treated as epoch seconds. The long literal makes the product a long, so
        // 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow before it is formatted
        // in the default time zone.
        time.setText("到期时间：" + formatter.format(model.getEnd_time() * 1000l));
        // Type 2 hides the sign view and shows the discount with a fixed suffix. Any other type
        // shows the sign and the total. Both branches set visibility because rows are recycled.
        if (model.getType() == 2) {
            sign.setVisibility(View.GONE);
            money.setText(model.getDiscount() + "折");
        } else {
            sign.setVisibility(View.VISIBLE);
            money.setText(model.getTotal());
        }
        rule.setText(model.getInfo());
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void add(List<CouponListModel> models) {
        int position = mlist.size();
        mlist.addAll(position, models);
        // New rows start at the old size: a list of 10 that gains 5 notifies positions 10 to 14,
        // and existing rows are not rebound.
        notifyItemRangeInserted(position, models.size());
    }

    public void refresh(List<CouponListModel> models) {
        // Removing the list's own elements empties it in place, so the caller's list object stays
        // the one the adapter reads.
        mlist.removeAll(mlist);
        mlist.addAll(models);
        notifyDataSetChanged();
    }
}
