/*
 * Binds the three required child views of the activity_face layout, under a LinearLayout root,
 * into final fields. The inflate overloads build the view tree and pass it to bind. bind looks
 * each view up by id and either returns a filled instance or throws an exception naming the first
 * id it could not find.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ActivityFaceBinding implements ViewBinding {
  /**
   * This is the view that bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonReturn;

  @NonNull
  public final ImageView imageFace;

  @NonNull
  public final ImageView qr;

  private ActivityFaceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonReturn, @NonNull ImageView imageFace, @NonNull ImageView qr) {
    this.rootView = rootView;
    this.buttonReturn = buttonReturn;
    this.imageFace = imageFace;
    this.qr = qr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own. Attaching is done just below, only when asked, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.activity_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break it holds the first missing id in this
    // order.
    missingId: {
      id = R.id.button_return;
      RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
      if (buttonReturn == null) {
        break missingId;
      }

      id = R.id.image_face;
      ImageView imageFace = ViewBindings.findChildViewById(rootView, id);
      if (imageFace == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeeded. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityFaceBinding((LinearLayout) rootView, buttonReturn, imageFace, qr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
