/*
 * Binds the fragment_fans layout, whose root is itself a SmartRefreshLayout holding nine required
 * children found by id: four ImageViews, four TextViews and a RecyclerView. bind checks those nine
 * in order and throws on the first absent one. The refreshLayout field needs no lookup because it
 * is the root view cast to its type. The inflate overloads create the tree and hand it to bind.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentFansBinding implements ViewBinding {
  /**
   * Typed as SmartRefreshLayout rather than as a plain layout, so getRoot hands callers the
   * refresh container directly.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView aa;

  @NonNull
  public final TextView addmoney;

  @NonNull
  public final TextView addnumber;

  @NonNull
  public final ImageView bb;

  @NonNull
  public final ImageView cc;

  @NonNull
  public final ImageView dd;

  @NonNull
  public final RecyclerView info;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView number;

  /**
   * Holds the same object as rootView; getRoot() and refreshLayout are two references to one view.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The first and last parameters receive the same view, both taken from bind's rootView.
   */
  private FragmentFansBinding(@NonNull SmartRefreshLayout rootView, @NonNull ImageView aa,
      @NonNull TextView addmoney, @NonNull TextView addnumber, @NonNull ImageView bb,
      @NonNull ImageView cc, @NonNull ImageView dd, @NonNull RecyclerView info,
      @NonNull TextView money, @NonNull TextView number, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.aa = aa;
    this.addmoney = addmoney;
    this.addnumber = addnumber;
    this.bb = bb;
    this.cc = cc;
    this.dd = dd;
    this.info = info;
    this.money = money;
    this.number = number;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because the inflater is never told to attach. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFansBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.aa;
      ImageView aa = ViewBindings.findChildViewById(rootView, id);
      if (aa == null) {
        break missingId;
      }

      id = R.id.addmoney;
      TextView addmoney = ViewBindings.findChildViewById(rootView, id);
      if (addmoney == null) {
        break missingId;
      }

      id = R.id.addnumber;
      TextView addnumber = ViewBindings.findChildViewById(rootView, id);
      if (addnumber == null) {
        break missingId;
      }

      id = R.id.bb;
      ImageView bb = ViewBindings.findChildViewById(rootView, id);
      if (bb == null) {
        break missingId;
      }

      id = R.id.cc;
      ImageView cc = ViewBindings.findChildViewById(rootView, id);
      if (cc == null) {
        break missingId;
      }

      id = R.id.dd;
      ImageView dd = ViewBindings.findChildViewById(rootView, id);
      if (dd == null) {
        break missingId;
      }

      id = R.id.info;
      RecyclerView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants, so a lookup for the
      // root's own id would return null. The root is cast instead, which throws ClassCastException
      // if it is not a SmartRefreshLayout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentFansBinding((SmartRefreshLayout) rootView, aa, addmoney, addnumber, bb, cc,
          dd, info, money, number, refreshLayout);
    }
    // Only the nine looked-up ids can be reported here; refreshLayout never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
