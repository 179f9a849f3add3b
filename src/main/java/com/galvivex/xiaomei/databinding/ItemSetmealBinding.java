/*
 * Wraps the item_setmeal layout, where the RelativeLayout root also serves as the linearMain field
 * and one TextView child is looked up by id. bind returns a filled holder or throws naming tvName
 * if it is absent. inflate creates the tree and delegates to bind.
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

public final class ItemSetmealBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; its type is RelativeLayout.
   */
  @NonNull
  public final RelativeLayout linearMain;

  @NonNull
  public final TextView tvName;

  private ItemSetmealBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout linearMain, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.linearMain = linearMain;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetmealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetmealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setmeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetmealBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Taken from the root, not looked up, so it has no id and the throw can only be reached when
      // tvName is absent; the cast fails for a non-RelativeLayout root.
      RelativeLayout linearMain = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSetmealBinding((RelativeLayout) rootView, linearMain, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
