/*
 * Binds the activity_main layout, whose RelativeLayout root is also exposed as container, to two
 * WebViews, a BottomNavigationView and a NoScrollViewPager. inflate builds the tree, and bind
 * looks up the four child ids in order. It returns an instance only when all are found, and
 * otherwise throws with the first missing id's resource name.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.tools.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as the root view; bind assigns it from rootView rather than by lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final WebView coupon;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final WebView register;

  @NonNull
  public final NoScrollViewPager viewpager;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull WebView coupon, @NonNull BottomNavigationView navView, @NonNull WebView register,
      @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.container = container;
    this.coupon = coupon;
    this.navView = navView;
    this.register = register;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below runs only for attachToParent true, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no lookup for container, so it cannot trigger the break. id is first assigned on
      // the next line, before any break can happen.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.coupon;
      WebView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.register;
      WebView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The generic lookup is assigned to the custom NoScrollViewPager type. A view of another
      // type under this id fails with ClassCastException.
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast again here and passed as both rootView and container.
      return new ActivityMainBinding((RelativeLayout) rootView, container, coupon, navView,
          register, viewpager);
    }
    // Reached only when one of the four lookups returned null; the message carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
