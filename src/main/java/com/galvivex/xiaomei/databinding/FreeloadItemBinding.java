/*
 * Binds each freeload_item layout to typed fields: TextViews info and name, a RelativeLayout
 * tuijian, and ImageViews vipicon and xinhao, under a LinearLayout root. The inflate methods
 * inflate the layout and call bind, which checks the five ids in declaration order. bind throws
 * for the first id not found, so a returned binding holds all five views. Instances come only from
 * bind, since the constructor is private.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class FreeloadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout tuijian;

  @NonNull
  public final ImageView vipicon;

  @NonNull
  public final ImageView xinhao;

  private FreeloadItemBinding(@NonNull LinearLayout rootView, @NonNull TextView info,
      @NonNull TextView name, @NonNull RelativeLayout tuijian, @NonNull ImageView vipicon,
      @NonNull ImageView xinhao) {
    this.rootView = rootView;
    this.info = info;
    this.name = name;
    this.tuijian = tuijian;
    this.vipicon = vipicon;
    this.xinhao = xinhao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without becoming the
    // return value. addView then attaches the root only on request, and in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.freeload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeloadItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tuijian;
      RelativeLayout tuijian = ViewBindings.findChildViewById(rootView, id);
      if (tuijian == null) {
        break missingId;
      }

      id = R.id.vipicon;
      ImageView vipicon = ViewBindings.findChildViewById(rootView, id);
      if (vipicon == null) {
        break missingId;
      }

      id = R.id.xinhao;
      ImageView xinhao = ViewBindings.findChildViewById(rootView, id);
      if (xinhao == null) {
        break missingId;
      }

      // This line is reached only after all five lookups succeed. The root must also be a
      // LinearLayout, or the cast throws ClassCastException.
      return new FreeloadItemBinding((LinearLayout) rootView, info, name, tuijian, vipicon, xinhao);
    }
    // With info and name present but vipicon missing, id stops at R.id.vipicon. The resource name
    // of R.id.vipicon becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
