/*
 * Shows one category of navigation links in a grid. Tapping a cell opens that link with
 * ACTION_VIEW, so the system picks the app that handles it.
 */
package com.galvivex.xiaomei.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galvivex.xiaomei.Adapter.MyGridViewAdapter;
import com.galvivex.xiaomei.databinding.FragmentNavlistBinding;
import com.galvivex.xiaomei.model.NavLinkModel;
import com.galvivex.xiaomei.tools.Help;

import java.util.List;

/**
 * 导航的一个分类：链接网格，点击用浏览器打开。
 */
public class NavListFragment extends Fragment {
    private final List<NavLinkModel> links;

    public NavListFragment(List<NavLinkModel> links) {
        // The list is kept by reference and read each time the view is created.
        this.links = links;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentNavlistBinding binding = FragmentNavlistBinding.inflate(inflater, container, false);
        binding.navGridview.setAdapter(new MyGridViewAdapter(getContext(), links));
        binding.navGridview.setOnItemClickListener((adapterView, view, i, l) -> {
            if (Help.isNotFastClick()) {
                // The grid position indexes the same list given to the adapter, and the link opens
                // only when Help.isNotFastClick() returns true.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(i).getLink())));
            }
        });
        return binding.getRoot();
    }
}
