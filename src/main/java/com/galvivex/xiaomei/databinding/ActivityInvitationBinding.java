/*
 * Gathers the seven required child views of the activity_invitation layout under a LinearLayout
 * root, including two ImageView and TextView pairs numbered 1 and 2. inflate builds the tree and
 * calls bind. bind resolves each id in declared order and returns an instance only when all are
 * present; a missing view produces an exception carrying its resource name.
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

public final class ActivityInvitationBinding implements ViewBinding {
  /**
   * This is the view passed to bind. A root that is not a LinearLayout makes bind fail with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonReturn;

  @NonNull
  public final LinearLayout face;

  @NonNull
  public final ImageView iconImg1;

  @NonNull
  public final ImageView iconImg2;

  @NonNull
  public final TextView nameTv1;

  @NonNull
  public final TextView nameTv2;

  @NonNull
  public final LinearLayout poster;

  /**
   * Arguments are positional and bind passes them in field order. Reordering the fields or
   * parameters must be matched in bind's constructor call, or views land in the wrong fields.
   */
  private ActivityInvitationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonReturn, @NonNull LinearLayout face,
      @NonNull ImageView iconImg1, @NonNull ImageView iconImg2, @NonNull TextView nameTv1,
      @NonNull TextView nameTv2, @NonNull LinearLayout poster) {
    this.rootView = rootView;
    this.buttonReturn = buttonReturn;
    this.face = face;
    this.iconImg1 = iconImg1;
    this.iconImg2 = iconImg2;
    this.nameTv1 = nameTv1;
    this.nameTv2 = nameTv2;
    this.poster = poster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The explicit addView below runs only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationBinding bind(@NonNull View rootView) {
    int id;
    // Example: if button_return, face and icon_img1 resolve but icon_img2 does not, the break
    // leaves id equal to icon_img2. The exception then names icon_img2, and name_tv1, name_tv2 and
    // poster are skipped.
    missingId: {
      id = R.id.button_return;
      RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
      if (buttonReturn == null) {
        break missingId;
      }

      id = R.id.face;
      LinearLayout face = ViewBindings.findChildViewById(rootView, id);
      if (face == null) {
        break missingId;
      }

      id = R.id.icon_img1;
      ImageView iconImg1 = ViewBindings.findChildViewById(rootView, id);
      if (iconImg1 == null) {
        break missingId;
      }

      id = R.id.icon_img2;
      ImageView iconImg2 = ViewBindings.findChildViewById(rootView, id);
      if (iconImg2 == null) {
        break missingId;
      }

      id = R.id.name_tv1;
      TextView nameTv1 = ViewBindings.findChildViewById(rootView, id);
      if (nameTv1 == null) {
        break missingId;
      }

      id = R.id.name_tv2;
      TextView nameTv2 = ViewBindings.findChildViewById(rootView, id);
      if (nameTv2 == null) {
        break missingId;
      }

      id = R.id.poster;
      LinearLayout poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast fails with ClassCastException for a
      // non-LinearLayout root.
      return new ActivityInvitationBinding((LinearLayout) rootView, buttonReturn, face, iconImg1,
          iconImg2, nameTv1, nameTv2, poster);
    }
    // Converts the stored id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
