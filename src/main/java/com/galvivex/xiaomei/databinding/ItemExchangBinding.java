/*
 * Binds the item_exchang layout, whose RelativeLayout root must hold two LinearLayouts (LinName
 * and lineType2), a Button btnExchange, and TextViews tvNumber and tvTabName. The inflate methods
 * inflate the layout and delegate to bind. bind checks the five ids in a fixed order and throws
 * for the first one not found. Any returned binding has every view set. The constructor is
 * private, so bind is the only way to create one.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ItemExchangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinName;

  @NonNull
  public final Button btnExchange;

  @NonNull
  public final LinearLayout lineType2;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTabName;

  private ItemExchangBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout LinName,
      @NonNull Button btnExchange, @NonNull LinearLayout lineType2, @NonNull TextView tvNumber,
      @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.LinName = LinName;
    this.btnExchange = btnExchange;
    this.lineType2 = lineType2;
    this.tvNumber = tvNumber;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated root rather than parent. When
    // attachToParent is true, addView is called on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_exchang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The field keeps the id's leading capital, LinName, unlike the other fields.
      id = R.id.LinName;
      LinearLayout LinName = ViewBindings.findChildViewById(rootView, id);
      if (LinName == null) {
        break missingId;
      }

      // The layout id btn_exchange maps to the field btnExchange.
      id = R.id.btn_exchange;
      Button btnExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnExchange == null) {
        break missingId;
      }

      id = R.id.lineType2;
      LinearLayout lineType2 = ViewBindings.findChildViewById(rootView, id);
      if (lineType2 == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_tab_name;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      // Reached only after all five lookups pass. Any root element other than a RelativeLayout
      // makes the cast throw.
      return new ItemExchangBinding((RelativeLayout) rootView, LinName, btnExchange, lineType2,
          tvNumber, tvTabName);
    }
    // If LinName and btn_exchange are found but lineType2 is not, id is R.id.lineType2 here. The
    // message names that resource, even though tvNumber and tv_tab_name were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
