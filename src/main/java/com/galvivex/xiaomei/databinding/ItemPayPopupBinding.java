/*
 * Holds the views of the item_pay_popup layout: a TextView, a RecyclerView and an ImageView under
 * a RelativeLayout root. bind resolves the three ids in declaration order and returns a fully
 * populated instance or throws. Both inflate overloads build the tree first and then delegate to
 * bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ItemPayPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView PayType;

  /**
   * This class sets no adapter or layout manager on the list; it only keeps the reference.
   */
  @NonNull
  public final RecyclerView imgList;

  @NonNull
  public final ImageView payICON;

  private ItemPayPopupBinding(@NonNull RelativeLayout rootView, @NonNull TextView PayType,
      @NonNull RecyclerView imgList, @NonNull ImageView payICON) {
    this.rootView = rootView;
    this.PayType = PayType;
    this.imgList = imgList;
    this.payICON = payICON;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, not the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.item_pay_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.PayType;
      TextView PayType = ViewBindings.findChildViewById(rootView, id);
      if (PayType == null) {
        break missingId;
      }

      id = R.id.imgList;
      // The view with id imgList must be a RecyclerView; another widget type fails with
      // ClassCastException on this assignment.
      RecyclerView imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.payICON;
      ImageView payICON = ViewBindings.findChildViewById(rootView, id);
      if (payICON == null) {
        break missingId;
      }

      return new ItemPayPopupBinding((RelativeLayout) rootView, PayType, imgList, payICON);
    }
    // Reached only through break, with id holding the first unresolved lookup, e.g. payICON when
    // the first two views exist but payICON does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
