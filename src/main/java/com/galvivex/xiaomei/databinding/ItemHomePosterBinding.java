/*
 * Binds the item_home_poster layout: a RelativeLayout root with one ImageView and one TextView
 * child, resolved once in bind and kept as final fields. The inflate overloads build the view tree
 * and hand it to bind, which throws and names the first absent id rather than returning a partly
 * filled holder.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ItemHomePosterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView NavImg;

  @NonNull
  public final TextView Navtext;

  private ItemHomePosterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView NavImg,
      @NonNull TextView Navtext) {
    this.rootView = rootView;
    this.NavImg = NavImg;
    this.Navtext = Navtext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; the flag below
    // decides whether to add the root to parent.
    View root = inflater.inflate(R.layout.item_home_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePosterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // NavImg is checked before Navtext, so if both ids are absent the exception reports NavImg.
      id = R.id.NavImg;
      ImageView NavImg = ViewBindings.findChildViewById(rootView, id);
      if (NavImg == null) {
        break missingId;
      }

      id = R.id.Navtext;
      TextView Navtext = ViewBindings.findChildViewById(rootView, id);
      if (Navtext == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemHomePosterBinding((RelativeLayout) rootView, NavImg, Navtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
