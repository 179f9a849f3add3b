/*
 * Exposes the fragment_withdrawal_record layout as a RecyclerView field info and a
 * SmartRefreshLayout field refreshLayout, under a LinearLayout root. Inflation always ends in
 * bind, and bind is the sole caller of the private constructor. bind finds the two children in a
 * fixed order and throws on the first one absent, so a returned binding has both views set.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentWithdrawalRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView info;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentWithdrawalRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView info, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.info = info;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawalRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Because no parent is given, the layout params on the XML root are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawalRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, which keeps root pointing at the layout root
    // passed to bind. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_withdrawal_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawalRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.info;
      RecyclerView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentWithdrawalRecordBinding((LinearLayout) rootView, info, refreshLayout);
    }
    // When info itself is missing, the block exits at the first check, before refreshLayout is
    // looked up. The message names only R.id.info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
