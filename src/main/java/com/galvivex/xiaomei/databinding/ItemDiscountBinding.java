/*
 * Binds the item_discount layout, whose RelativeLayout root must hold two LinearLayouts (lineType1
 * and lineType2) and four TextViews (tvNumber1, tvNumber2, tvTabName and tvTime). Both inflate
 * methods inflate the layout and pass the root to bind. bind resolves the six children in that
 * order and stops at the first id that is absent. A returned binding therefore never has a null
 * field. The constructor is private, so bind is the only way to create one.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ItemDiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lineType1;

  @NonNull
  public final LinearLayout lineType2;

  @NonNull
  public final TextView tvNumber1;

  @NonNull
  public final TextView tvNumber2;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final TextView tvTime;

  private ItemDiscountBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lineType1,
      @NonNull LinearLayout lineType2, @NonNull TextView tvNumber1, @NonNull TextView tvNumber2,
      @NonNull TextView tvTabName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.lineType1 = lineType1;
    this.lineType2 = lineType2;
    this.tvNumber1 = tvNumber1;
    this.tvNumber2 = tvNumber2;
    this.tvTabName = tvTabName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation keeps the root detached, so bind gets the layout root. Attaching happens below
    // only when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lineType1;
      LinearLayout lineType1 = ViewBindings.findChildViewById(rootView, id);
      if (lineType1 == null) {
        break missingId;
      }

      id = R.id.lineType2;
      LinearLayout lineType2 = ViewBindings.findChildViewById(rootView, id);
      if (lineType2 == null) {
        break missingId;
      }

      id = R.id.tvNumber1;
      TextView tvNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber1 == null) {
        break missingId;
      }

      id = R.id.tvNumber2;
      TextView tvNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2 == null) {
        break missingId;
      }

      // The XML id here is tv_tab_name, while the field is tvTabName. Renaming the id in the
      // layout means changing this reference too.
      id = R.id.tv_tab_name;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all six views were found. The root element must be a RelativeLayout for
      // the cast to succeed.
      return new ItemDiscountBinding((RelativeLayout) rootView, lineType1, lineType2, tvNumber1,
          tvNumber2, tvTabName, tvTime);
    }
    // For example, if tvNumber2 is absent, lineType1, lineType2 and tvNumber1 are found first. The
    // exit then happens with id equal to R.id.tvNumber2, and tvTabName and tvTime are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
