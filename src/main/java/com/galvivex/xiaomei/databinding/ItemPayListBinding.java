/*
 * Wraps the item_pay_list layout, exposing its RelativeLayout root, a nested RelativeLayout and
 * six TextViews as final fields. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing view to bind. Every path ends in bind, which looks up the seven ids
 * in a fixed order and stops at the first one not found.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ItemPayListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout reTvtip;

  @NonNull
  public final TextView tvGive1;

  @NonNull
  public final TextView tvGive2;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvYuanjia;

  @NonNull
  public final TextView tvtip;

  @NonNull
  public final TextView tvxianjia;

  private ItemPayListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout reTvtip, @NonNull TextView tvGive1, @NonNull TextView tvGive2,
      @NonNull TextView tvTime, @NonNull TextView tvYuanjia, @NonNull TextView tvtip,
      @NonNull TextView tvxianjia) {
    this.rootView = rootView;
    this.reTvtip = reTvtip;
    this.tvGive1 = tvGive1;
    this.tvGive2 = tvGive2;
    this.tvTime = tvTime;
    this.tvYuanjia = tvYuanjia;
    this.tvtip = tvtip;
    this.tvxianjia = tvxianjia;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets default layout parameters and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pay_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // The order of these lookups decides which id is named when several are absent: reTvtip
      // first, tvxianjia last.
      id = R.id.reTvtip;
      // reTvtip is typed as RelativeLayout, so the view with that id must be one; the generic
      // result is cast on assignment, and a different widget type fails here with
      // ClassCastException.
      RelativeLayout reTvtip = ViewBindings.findChildViewById(rootView, id);
      if (reTvtip == null) {
        break missingId;
      }

      id = R.id.tvGive1;
      TextView tvGive1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGive1 == null) {
        break missingId;
      }

      id = R.id.tvGive2;
      TextView tvGive2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGive2 == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvYuanjia;
      TextView tvYuanjia = ViewBindings.findChildViewById(rootView, id);
      if (tvYuanjia == null) {
        break missingId;
      }

      id = R.id.tvtip;
      TextView tvtip = ViewBindings.findChildViewById(rootView, id);
      if (tvtip == null) {
        break missingId;
      }

      id = R.id.tvxianjia;
      TextView tvxianjia = ViewBindings.findChildViewById(rootView, id);
      if (tvxianjia == null) {
        break missingId;
      }

      // All seven lookups have succeeded at this point, so every field of the new holder is
      // non-null.
      return new ItemPayListBinding((RelativeLayout) rootView, reTvtip, tvGive1, tvGive2, tvTime,
          tvYuanjia, tvtip, tvxianjia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
