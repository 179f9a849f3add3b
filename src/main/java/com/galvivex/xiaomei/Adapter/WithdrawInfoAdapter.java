/*
 * Builds withdrawal form rows for a list view, one row per label string, each pairing the label
 * with an input whose hint repeats it. Text typed into the rows goes into the static hashMap,
 * keyed by row position, so it is kept when row views are reused and any code can read it through
 * the class. getView writes the position into the input's tag before restoring its text, and the
 * text watcher reads that tag to decide which entry to update. onClick passes clicks to the
 * listener given to setOnInnerItemOnClickListener, so that listener has to be set first.
 */
package com.galvivex.xiaomei.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.galvivex.xiaomei.R;

import java.util.HashMap;
import java.util.List;

public class WithdrawInfoAdapter extends BaseAdapter implements View.OnClickListener {


    private List<String> list;
    private LayoutInflater mInflater;
    private InnerItemOnclickListener mListener;
    /**
     * Shared by every instance. The key is the row position and the value is the last text typed
     * in that row. A row with no entry gets null from get, and setText shows that as an empty
     * input.
     */
    public static HashMap<Integer, String> hashMap = new HashMap<>();

    public WithdrawInfoAdapter(Context context, List<String> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, the same key that hashMap uses.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout params on the row layout's root are not
            // applied against the list.
            convertView = mInflater.inflate(R.layout.withdraw_info_item, null);
            itemHolder = new ViewHolder(convertView, position);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
        }

        String info = list.get(position);
        itemHolder.name.setText(info);
        itemHolder.number.setHint("请输入"+info);
        // The tag has to be set before setText below, because setText fires any watchers already
        // on this input, and they read the tag to choose their key.
        itemHolder.number.setTag(position);
        // A recycled input shows what was typed for this position, not for the row it showed before.
        itemHolder.number.setText(hashMap.get(position));
        final ViewHolder holder = itemHolder;
        // The watcher finds its key through the input's tag at change time rather than a captured
        // position, so it follows whatever row the input currently shows.
        itemHolder.number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag is the Integer set in getView, so toString then parseInt gives back the
                // position. For example, typing "100" in row 2 stores 2 -> "100".
                hashMap.put(Integer.parseInt(holder.number.getTag().toString()), s.toString());
            }
        });
        return convertView;
    }

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        mListener.itemClick(v);
    }

    public class ViewHolder {
        private TextView name;
        private EditText number;

        /**
         * getView overwrites the position tag set here on every bind.
         */
        public ViewHolder(View view, int position) {
            name = view.findViewById(R.id.name);
            number = view.findViewById(R.id.number);
            number.setTag(position);
        }
    }

    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }
}
