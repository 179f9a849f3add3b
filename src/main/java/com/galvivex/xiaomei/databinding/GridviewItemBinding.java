/*
 * Binds the gridview_item layout, exposing an ImageView and a TextView under a LinearLayout root.
 * The ids icon_img1 and name_tv1 appear as the fields iconImg1 and nameTv1. The inflate methods
 * hand the inflated root to bind, which checks the two ids in order and throws on the first
 * missing one.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class GridviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImg1;

  @NonNull
  public final TextView nameTv1;

  private GridviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImg1,
      @NonNull TextView nameTv1) {
    this.rootView = rootView;
    this.iconImg1 = iconImg1;
    this.nameTv1 = nameTv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached from inflate. It joins parent only through addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.gridview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon_img1;
      ImageView iconImg1 = ViewBindings.findChildViewById(rootView, id);
      if (iconImg1 == null) {
        break missingId;
      }

      id = R.id.name_tv1;
      TextView nameTv1 = ViewBindings.findChildViewById(rootView, id);
      if (nameTv1 == null) {
        break missingId;
      }

      return new GridviewItemBinding((LinearLayout) rootView, iconImg1, nameTv1);
    }
    // If the image is present but name_tv1 is not, id is R.id.name_tv1 at this point. The message
    // then shows that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
