/*
 * View binding for the activity_coupon_record layout: a LinearLayout root holding a return button,
 * a RecyclerView named info and a SmartRefreshLayout. inflate builds and optionally attaches the
 * view tree and then calls bind. bind resolves the three children by id and either returns the
 * binding or throws, naming the first id it missed.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityCouponRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonReturn;

  @NonNull
  public final RecyclerView info;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Reached only through bind, so all three children are non-null.
   */
  private ActivityCouponRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonReturn, @NonNull RecyclerView info,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.buttonReturn = buttonReturn;
    this.info = info;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step a given parent only supplies layout parameters; the root is added to it
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_coupon_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_return;
      RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, R.id.button_return);
      if (buttonReturn == null) {
        break missingId;
      }

      id = R.id.info;
      RecyclerView info = ViewBindings.findChildViewById(rootView, R.id.info);
      if (info == null) {
        break missingId;
      }

      // refreshLayout is looked up last, so a layout lacking it fails only after buttonReturn and
      // info are found, and the message then names refreshLayout.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityCouponRecordBinding((LinearLayout) rootView, buttonReturn, info,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
