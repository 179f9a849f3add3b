/*
 * Binds the fragment_buy_record layout, whose LinearLayout root must contain a RecyclerView with
 * id info and a SmartRefreshLayout with id refreshLayout. inflate creates the tree, and bind
 * checks both ids in that order, throwing on the first that is absent.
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

public final class FragmentBuyRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView info;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Only bind constructs this, and only after both children were found.
   */
  private FragmentBuyRecordBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView info,
      @NonNull SmartRefreshLayout refreshLayout) {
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
  public static FragmentBuyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is a separate addView call when requested, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_buy_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyRecordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.info;
      RecyclerView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // Reached only if info was found; when both are missing, the message names info, not
      // refreshLayout.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is given a view whose type
      // differs.
      return new FragmentBuyRecordBinding((LinearLayout) rootView, info, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
