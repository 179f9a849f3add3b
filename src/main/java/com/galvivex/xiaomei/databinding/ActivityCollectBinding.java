/*
 * View binding for the activity_collect layout: a LinearLayout root with a return button and a
 * RecyclerView named info. inflate creates and optionally attaches the view tree. bind then checks
 * buttonReturn and info in that order and throws a NullPointerException with the resource name of
 * the first one not found.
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

public final class ActivityCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonReturn;

  @NonNull
  public final RecyclerView info;

  /**
   * Instances come only from bind, after both children were found.
   */
  private ActivityCollectBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout buttonReturn,
      @NonNull RecyclerView info) {
    this.rootView = rootView;
    this.buttonReturn = buttonReturn;
    this.info = info;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach disabled so that bind sees the layout root; a requested attach with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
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

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityCollectBinding((LinearLayout) rootView, buttonReturn, info);
    }
    // If only info is missing, id still holds R.id.info here, since it was assigned before that
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
