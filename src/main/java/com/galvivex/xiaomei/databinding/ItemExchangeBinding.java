/*
 * Inflates or wraps the item_exchange layout and holds typed references to its LinearLayout root
 * and five child views, so callers reach them through fields instead of repeated lookups. Both
 * inflate overloads funnel into bind, which resolves every child id once and either builds the
 * holder or throws, so a returned instance always has all its fields set.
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

public final class ItemExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvLabel;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView type;

  private ItemExchangeBinding(@NonNull LinearLayout rootView, @NonNull TextView TvLabel,
      @NonNull TextView money, @NonNull TextView name, @NonNull TextView status,
      @NonNull ImageView type) {
    this.rootView = rootView;
    this.TvLabel = TvLabel;
    this.money = money;
    this.name = name;
    this.status = status;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when a parent is given: the parent is used only to resolve
    // the root's layout parameters, and attaching is done by hand below so bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_exchange, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.TvLabel;
      TextView TvLabel = ViewBindings.findChildViewById(rootView, id);
      if (TvLabel == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.type;
      ImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemExchangeBinding((LinearLayout) rootView, TvLabel, money, name, status, type);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
