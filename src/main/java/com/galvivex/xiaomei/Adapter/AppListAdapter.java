/*
 * Feeds a grid or list of AppInfo rows. getCount sizes it from the caller's list, and getView
 * inflates a ListItemBinding once per row view, keeps it in the view's tag, and rebinds the icon,
 * name and select label on every call.
 */
package com.galvivex.xiaomei.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvivex.xiaomei.databinding.ListItemBinding;
import com.galvivex.xiaomei.model.AppInfo;

import java.util.List;

/**
 * 分流应用的宫格：图标、名字和选中标记（已选显示“移除”，未选显示“添加”）。
 * 点击由 AppListActivity 自己处理。
 */
public class AppListAdapter extends BaseAdapter {
    private List<AppInfo> list;
    private LayoutInflater mInflater;

    public AppListAdapter(Context context, List<AppInfo> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        ListItemBinding binding;
        // A null convertView means there is no recycled row, so a binding is inflated and stored
        // as the tag. A recycled row reads its binding back from the tag, which assumes every row
        // view was created by this method.
        if (convertView == null) {
            binding = ListItemBinding.inflate(mInflater, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ListItemBinding) convertView.getTag();
        }
        AppInfo appInfo = list.get(position);
        binding.icon.setImageDrawable(appInfo.getIcon());
        binding.name.setText(appInfo.getName());
        binding.select.setText(appInfo.isSelected() ? "移除" : "添加");
        return convertView;
    }
}
