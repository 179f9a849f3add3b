/*
 * Maps the fragment_nav_new layout onto fields for a MyGridView, a ViewPagerForScrollView, a
 * PagerSlidingTabStrip and a TextView, held under a LinearLayout root. Each inflate variant
 * inflates the layout and delegates to bind, and bind is the only caller of the private
 * constructor. bind checks defaultGridview, pager, tab and title in that order and stops at the
 * first missing id. Every field of a returned binding is therefore non-null.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.library.tabstrip.PagerSlidingTabStrip;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.tools.MyGridView;
import com.galvivex.xiaomei.tools.ViewPagerForScrollView;

public final class FragmentNavNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGridView defaultGridview;

  @NonNull
  public final ViewPagerForScrollView pager;

  @NonNull
  public final PagerSlidingTabStrip tab;

  @NonNull
  public final TextView title;

  private FragmentNavNewBinding(@NonNull LinearLayout rootView,
      @NonNull MyGridView defaultGridview, @NonNull ViewPagerForScrollView pager,
      @NonNull PagerSlidingTabStrip tab, @NonNull TextView title) {
    this.rootView = rootView;
    this.defaultGridview = defaultGridview;
    this.pager = pager;
    this.tab = tab;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the inflated root, and parent is used only for
    // layout params. When attachToParent is true, parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.fragment_nav_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.defaultGridview;
      MyGridView defaultGridview = ViewBindings.findChildViewById(rootView, id);
      if (defaultGridview == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPagerForScrollView pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab;
      PagerSlidingTabStrip tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout. Any other root type fails
      // here with a ClassCastException, after all four lookups have already passed.
      return new FragmentNavNewBinding((LinearLayout) rootView, defaultGridview, pager, tab, title);
    }
    // id still holds the last lookup that was attempted. If tab is absent, for example, the
    // message carries the resource name of R.id.tab, not the name of pager or title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
