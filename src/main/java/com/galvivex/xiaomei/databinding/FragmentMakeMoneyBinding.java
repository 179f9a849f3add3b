/*
 * Binds the fragment_make_money layout, whose top view is a LinearLayout, to 12 typed child-view
 * fields. Inflation creates the layout and passes its root to bind. bind looks up every child by
 * ID in declaration order and either builds the binding or throws, naming the first ID it could
 * not find. The binding holds these references and nothing else.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.tools.MyGridView;
import com.galvivex.xiaomei.tools.NoScrollWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Constructed only through bind, so each public child field has already passed its null check.
 */
public final class FragmentMakeMoneyBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to LinearLayout; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView a;

  @NonNull
  public final RecyclerView exchangeList;

  @NonNull
  public final TextView fansToday;

  @NonNull
  public final MyGridView gridview;

  @NonNull
  public final TextView profit;

  @NonNull
  public final TextView profitMonth;

  @NonNull
  public final TextView profitToday;

  @NonNull
  public final TextView profitTotal;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button withdraw;

  @NonNull
  public final NoScrollWebView wv;

  private FragmentMakeMoneyBinding(@NonNull LinearLayout rootView, @NonNull TextView a,
      @NonNull RecyclerView exchangeList, @NonNull TextView fansToday,
      @NonNull MyGridView gridview, @NonNull TextView profit, @NonNull TextView profitMonth,
      @NonNull TextView profitToday, @NonNull TextView profitTotal,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull Button withdraw, @NonNull NoScrollWebView wv) {
    this.rootView = rootView;
    this.a = a;
    this.exchangeList = exchangeList;
    this.fansToday = fansToday;
    this.gridview = gridview;
    this.profit = profit;
    this.profitMonth = profitMonth;
    this.profitToday = profitToday;
    this.profitTotal = profitTotal;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.withdraw = withdraw;
    this.wv = wv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at parent.addView; the inflater itself is told
   * not to attach, so the method can return the layout root and not the parent.
   */
  @NonNull
  public static FragmentMakeMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_make_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakeMoneyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break, with
    // id holding the ID that was just looked up and found absent.
    missingId: {
      // The local name label differs from the field name, but it is passed first after the root
      // and so ends up in field a.
      id = R.id.a;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.exchangeList;
      RecyclerView exchangeList = ViewBindings.findChildViewById(rootView, id);
      if (exchangeList == null) {
        break missingId;
      }

      id = R.id.fans_today;
      TextView fansToday = ViewBindings.findChildViewById(rootView, id);
      if (fansToday == null) {
        break missingId;
      }

      id = R.id.gridview;
      MyGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.profit_month;
      TextView profitMonth = ViewBindings.findChildViewById(rootView, id);
      if (profitMonth == null) {
        break missingId;
      }

      id = R.id.profit_today;
      TextView profitToday = ViewBindings.findChildViewById(rootView, id);
      if (profitToday == null) {
        break missingId;
      }

      id = R.id.profit_total;
      TextView profitTotal = ViewBindings.findChildViewById(rootView, id);
      if (profitTotal == null) {
        break missingId;
      }

      // Unlike in FragmentMyBinding, where the root serves as refreshLayout, here it is an
      // ordinary child looked up like the rest, since the root is a LinearLayout.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.withdraw;
      Button withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      id = R.id.wv;
      NoScrollWebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; many are TextViews, so a swap
      // would compile and bind the wrong view. If the top view is not a LinearLayout, the cast
      // throws ClassCastException here.
      return new FragmentMakeMoneyBinding((LinearLayout) rootView, label, exchangeList, fansToday,
          gridview, profit, profitMonth, profitToday, profitTotal, refreshLayout, title, withdraw,
          wv);
    }
    // Example: if withdraw is absent, the ten lookups before it succeed, id then holds withdraw's
    // ID, and wv is never checked; the message names withdraw even if wv is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
