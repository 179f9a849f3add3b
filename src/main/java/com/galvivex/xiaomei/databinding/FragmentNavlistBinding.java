/*
 * Wraps the fragment_navlist layout, whose RelativeLayout root must contain a MyGridView with id
 * navGridview. The inflate methods inflate the layout and pass the root to bind. bind either
 * returns a binding with that grid set or throws, naming the id.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.tools.MyGridView;

public final class FragmentNavlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyGridView navGridview;

  private FragmentNavlistBinding(@NonNull RelativeLayout rootView,
      @NonNull MyGridView navGridview) {
    this.rootView = rootView;
    this.navGridview = navGridview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the explicit addView below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_navlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavlistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.navGridview;
      MyGridView navGridview = ViewBindings.findChildViewById(rootView, id);
      if (navGridview == null) {
        break missingId;
      }

      // With a single required view, the only failure this method can report is navGridview. The
      // cast also requires the root to be a RelativeLayout.
      return new FragmentNavlistBinding((RelativeLayout) rootView, navGridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
