/*
 * Holds the layout_data views: a FrameLayout root with a nested FrameLayout and a Button. bind
 * resolves background before know and throws naming the first absent id. The inflate overloads
 * create the tree and pass it to bind.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class LayoutDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child FrameLayout found by id, distinct from rootView even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final Button know;

  private LayoutDataBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull Button know) {
    this.rootView = rootView;
    this.background = background;
    this.know = know;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout parameters; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.know;
      // The view with id know must be a Button; another widget type fails on this assignment.
      Button know = ViewBindings.findChildViewById(rootView, id);
      if (know == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new LayoutDataBinding((FrameLayout) rootView, background, know);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
