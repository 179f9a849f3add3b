/*
 * Exposes the views of the item_pointsmall layout: a LinearLayout and two TextViews under a
 * RelativeLayout root. Both inflate methods create the tree and pass it to bind, which resolves
 * the three ids in order. It either returns a complete holder or throws for the first absent id.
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

public final class ItemPointsmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lineType2;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTabName;

  private ItemPointsmallBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lineType2, @NonNull TextView tvNumber, @NonNull TextView tvTabName) {
    this.rootView = rootView;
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
  public static ItemPointsmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointsmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets parent supply layout parameters while bind still receives the item's
    // own root.
    View root = inflater.inflate(R.layout.item_pointsmall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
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

      // The resource id is tv_tab_name while the field is tvTabName, so a search for the field
      // name will not find the id in the layout.
      id = R.id.tv_tab_name;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, after all three child
      // lookups have already succeeded.
      return new ItemPointsmallBinding((RelativeLayout) rootView, lineType2, tvNumber, tvTabName);
    }
    // id is the last value assigned before the break, e.g. R.id.tvNumber when lineType2 resolves
    // but tvNumber does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
