/*
 * Lists collected nodes in a RecyclerView over the caller's own list, which it does not copy. The
 * adapter itself is the click listener for every delete button and forwards each click to the
 * inner-item listener, with the row number in the button's tag. Whole-row taps go to the item
 * listener with the holder's current layout position. Both listeners are optional, and a missing
 * one makes its clicks do nothing.
 */
package com.galvivex.xiaomei.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.CollectModel;
import com.galvivex.xiaomei.tools.SystemUtil;

import java.util.List;

/********************
 *收藏的节点：点整行选用节点，点删除按钮取消收藏
 */
public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> implements View.OnClickListener {

    public interface InnerItemOnclickListener {
        void itemClick(View v);        //行内按钮（删除）的点击，v 的 tag 为行号
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<CollectModel> mlist;
    private InnerItemOnclickListener mListener;
    private OnItemClickListener mOnItemClickListener;

    public CollectAdapter(List<CollectModel> mlist) {
        this.mlist = mlist;
    }

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only rows bound after this call get a row click handler, so set it before the list is
        // first laid out.
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CollectModel item = mlist.get(position);
        // 中文系统显示中文名和说明，其他语言用 _en 字段
        if (SystemUtil.getSystemLanguage().equals("zh")) {
            holder.name.setText(item.getName());
            holder.info.setText(item.getInfo());
        } else {
            holder.name.setText(item.getName_en());
            holder.info.setText(item.getInfo_en());
        }
        // 会员等级角标
        if ("VIP".equals(item.getVip_name())) {
            // Calling equals on the literal side lets a null vip name fall through to the last
            // branch.
            holder.vipicon.setImageResource(R.mipmap.v);
        } else if ("SVIP".equals(item.getVip_name())) {
            holder.vipicon.setImageResource(R.mipmap.s);
        } else if ("SSVIP".equals(item.getVip_name())) {
            holder.vipicon.setImageResource(R.drawable.ss);
        } else {
            // Clearing the badge keeps a recycled row from showing the previous node's tier.
            holder.vipicon.setImageDrawable(null);
        }
        // The tag holds the position at bind time, and that is what the inner listener reads as
        // the row number.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(this);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind, so it follows
                // later shifts in the layout.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.itemClick(v);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView info;
        ImageView vipicon;
        View delete;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            info = view.findViewById(R.id.info);
            vipicon = view.findViewById(R.id.vipicon);
            delete = view.findViewById(R.id.delete);
        }
    }
}
