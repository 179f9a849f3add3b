/*
 * Lists invited users in a RecyclerView, with one FansDataModel per fans_item row showing the user
 * and inviter names, the registration time, the total profit and the invite count. The adapter
 * reads and changes the list given to its constructor: add appends and notifies only the new
 * range, and refresh empties it in place and reloads it. Optional click and long-click listeners
 * are attached during binding, and only if they are already set.
 */
package com.galvivex.xiaomei.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.FansDataModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {
    private Context context;
    private List<FansDataModel> mlist;

    public FansAdapter(Context context, List<FansDataModel> mlist) {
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

    private FansAdapter.OnItemClickListener mOnItemClickListener;
    private FansAdapter.OnItemLongClickListener mOnItemLongClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(FansAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemLongClickListener(FansAdapter.OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    @Override
    public FansAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fans_item, parent, false);
        return new FansAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FansAdapter.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (null != mOnItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the index stays correct after rows
                    // are inserted.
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
                    // Returning true consumes the long press, so the click listener does not fire
                    // as well.
                    return true;
                }
            });
        }
        TextView name1 = view.findViewById(R.id.name1);
        TextView name2 = view.findViewById(R.id.name2);
        TextView money = view.findViewById(R.id.money);
        TextView time = view.findViewById(R.id.time);
        RelativeLayout vipBg = view.findViewById(R.id.bg);
        TextView people = view.findViewById(R.id.people);

        FansDataModel model = mlist.get(position);

        name1.setText(model.getUser_name());
        name2.setText(model.getInviter_name());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // reg_date is treated as epoch seconds: 86,400 becomes 86,400,000 ms, one day after the
        // epoch, shown in the default time zone.
        time.setText(formatter.format(model.getReg_date() * 1000l));
        money.setText(model.getTotal_profit());

        // Appending an empty string passes text, because a bare int given to setText would be
        // taken as a string resource id.
        people.setText(model.getTotal_invite()+"");
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void add(List<FansDataModel> models) {
        int position = mlist.size();
        mlist.addAll(position, models);
        // Only the appended range is announced; a list of 20 gaining 10 notifies positions 20 to
        // 29.
        notifyItemRangeInserted(position, models.size());
    }

    public void refresh(List<FansDataModel> models) {
        // Emptying the list in place rather than replacing the field keeps the caller's reference
        // and the adapter's view of the data the same.
        mlist.removeAll(mlist);
        mlist.addAll(models);
        notifyDataSetChanged();
    }
}
