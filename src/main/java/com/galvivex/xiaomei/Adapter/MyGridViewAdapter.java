/*
 * Backs a grid of navigation links. getView reuses the row binding kept in the view's tag, sets
 * the link's name, and has Glide load the link's icon from the server into the row image. The list
 * belongs to the caller and is read, not copied.
 */
package com.galvivex.xiaomei.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.databinding.MyGridviewItemBinding;
import com.galvivex.xiaomei.model.NavLinkModel;

import java.util.List;

/**
 * 导航链接宫格：图标 + 名字。点击由调用方处理（用浏览器打开 link）。
 */
public class MyGridViewAdapter extends BaseAdapter {
    private List<NavLinkModel> list;
    private LayoutInflater mInflater;
    private Context context;

    public MyGridViewAdapter(Context context, List<NavLinkModel> list) {
        this.context = context;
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
        MyGridviewItemBinding binding;
        if (convertView == null) {
            binding = MyGridviewItemBinding.inflate(mInflater, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (MyGridviewItemBinding) convertView.getTag();
        }
        NavLinkModel model = list.get(position);
        // Glide ties each request to its target view, so loading into a recycled row replaces the
        // request left from its earlier position. The context used is the one given to the
        // constructor.
        binding.nameTv1.setText(model.getName());
        // 图标是服务器上的相对路径
        Glide.with(context).load(Config.url + model.getIcon()).into(binding.iconImg1);
        return convertView;
    }
}
