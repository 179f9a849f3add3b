/*
 * Backs an AdapterView with FirstNodeModel entries, each drawn as a pay_item row with a name and
 * an icon. The adapter is also a View.OnClickListener that forwards clicks to the
 * InnerItemOnclickListener set through setOnInnerItemOnClickListener.
 */
package com.galvivex.xiaomei.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.FirstNodeModel;

import java.util.List;

public class PayAdapter extends BaseAdapter implements View.OnClickListener {
    private List<FirstNodeModel> list;
    private LayoutInflater mInflater;
    private PayAdapter.InnerItemOnclickListener mListener;
    public PayAdapter(Context context, List<FirstNodeModel> list){
        this.list=list;
        mInflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot and not the entry when the list
        // changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call with no parent view.
        View view = mInflater.inflate(R.layout.pay_item, null);
        ImageView headPic = view.findViewById(R.id.icon);

        TextView name = view.findViewById(R.id.name);

        FirstNodeModel model =  list.get(position);
        name.setText(model.getName());
        // The value from getXinhao is used as a drawable resource id.
        headPic.setImageResource(model.getXinhao());
        return view;

    }

    public void setOnInnerItemOnClickListener(PayAdapter.InnerItemOnclickListener listener){
        this.mListener=listener;
    }
    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }
    @Override
    public void onClick(View v) {
        // getView registers no view with this listener, so it runs only for views the caller wires
        // to this adapter, and a listener must be set before then.
        mListener.itemClick(v);
    }
}
