/*
 * Shows each WithdrawConfigModel as one ListView row holding only its type text, inflating a new
 * row on every getView call. Clicks handed to onClick go to the InnerItemOnclickListener set
 * through setOnInnerItemOnClickListener, which must be set first.
 */
package com.galvivex.xiaomei.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.WithdrawConfigModel;

import java.util.List;

public class WithdrawAdapter extends BaseAdapter implements View.OnClickListener {
    private List<WithdrawConfigModel> list;
    private LayoutInflater mInflater;
    private InnerItemOnclickListener mListener;   //声明自定义的接口

    public interface InnerItemOnclickListener {
        void itemClick(View v);        //自定义的点击事件
    }

    public WithdrawAdapter(Context context, List<WithdrawConfigModel> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null list reads as empty, so getItem and getView are never called for it.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and the row is inflated with a null parent, so every call builds
        // a new view.
        convertView = mInflater.inflate(R.layout.withdraw_item, null);
        TextView textView = convertView.findViewById(R.id.name);
        textView.setText(list.get(position).getType());

        return convertView;

    }

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    //click事件
    @Override
    public void onClick(View v) {

        // mListener is called without a check, so a click before setOnInnerItemOnClickListener
        // throws a NullPointerException.
        mListener.itemClick(v);

    }
}
