/*
 * View binding for the activity_applist layout, a ScrollView holding two MyGridView children and a
 * return button. Both inflate overloads funnel into bind. bind looks up appA, appB and
 * buttonReturn in that order and throws a NullPointerException naming the first one missing.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.tools.MyGridView;

public final class ActivityApplistBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyGridView appA;

  @NonNull
  public final MyGridView appB;

  @NonNull
  public final RelativeLayout buttonReturn;

  /**
   * Only bind calls this constructor, after every lookup has returned a view.
   */
  private ActivityApplistBinding(@NonNull ScrollView rootView, @NonNull MyGridView appA,
      @NonNull MyGridView appB, @NonNull RelativeLayout buttonReturn) {
    this.rootView = rootView;
    this.appA = appA;
    this.appB = appB;
    this.buttonReturn = buttonReturn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent afterwards only if attachToParent is
    // true; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_applist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplistBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labelled block can report
    // which view was absent.
    int id;
    missingId: {
      id = R.id.appA;
      MyGridView appA = ViewBindings.findChildViewById(rootView, R.id.appA);
      if (appA == null) {
        break missingId;
      }

      id = R.id.appB;
      MyGridView appB = ViewBindings.findChildViewById(rootView, R.id.appB);
      if (appB == null) {
        break missingId;
      }

      id = R.id.button_return;
      RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, R.id.button_return);
      if (buttonReturn == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new ActivityApplistBinding((ScrollView) rootView, appA, appB, buttonReturn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
