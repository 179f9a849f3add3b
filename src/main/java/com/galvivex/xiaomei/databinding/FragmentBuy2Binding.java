/*
 * Binds the fragment_buy2 layout: eleven children, among them three RecyclerViews, a
 * NestedScrollView and a SmartRefreshLayout, are found under a RelativeLayout root and stored as
 * public final fields. Both inflate overloads pass their result to bind, which either returns a
 * complete object or throws, naming the first id it could not resolve. Nothing here configures the
 * views; adapters, listeners and refresh handling are left to whoever holds the binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentBuy2Binding implements ViewBinding {
  /**
   * Top-level view of the layout. Unlike the children it is not looked up; it is the view handed
   * to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinTitle;

  @NonNull
  public final ImageView imgWallet;

  @NonNull
  public final NestedScrollView myScrollview;

  /**
   * Bound as a plain RecyclerView with no adapter or layout manager set here, as are privilegeList
   * and setMealList.
   */
  @NonNull
  public final RecyclerView payList;

  @NonNull
  public final RecyclerView privilegeList;

  /**
   * Found as a descendant of the root, so in this layout the SmartRefreshLayout sits below the
   * RelativeLayout rather than being the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView setMealList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMemberDesc;

  @NonNull
  public final TextView tvService;

  /**
   * Several parameters share a type: three are RecyclerViews and four are TextViews. Swapping two
   * of them in bind's call would still compile but would silently cross the fields.
   */
  private FragmentBuy2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout LinTitle,
      @NonNull ImageView imgWallet, @NonNull NestedScrollView myScrollview,
      @NonNull RecyclerView payList, @NonNull RecyclerView privilegeList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView setMealList,
      @NonNull TextView title, @NonNull TextView tvMember, @NonNull TextView tvMemberDesc,
      @NonNull TextView tvService) {
    this.rootView = rootView;
    this.LinTitle = LinTitle;
    this.imgWallet = imgWallet;
    this.myScrollview = myScrollview;
    this.payList = payList;
    this.privilegeList = privilegeList;
    this.refreshLayout = refreshLayout;
    this.setMealList = setMealList;
    this.title = title;
    this.tvMember = tvMember;
    this.tvMemberDesc = tvMemberDesc;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuy2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with no parent and no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Passing false keeps the returned view the
    // layout root, and attaching happens on the next line only if asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_buy2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuy2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. If both imgWallet and payList were
      // missing, only imgWallet's id would appear in the message.
      id = R.id.LinTitle;
      LinearLayout LinTitle = ViewBindings.findChildViewById(rootView, id);
      if (LinTitle == null) {
        break missingId;
      }

      id = R.id.imgWallet;
      ImageView imgWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgWallet == null) {
        break missingId;
      }

      id = R.id.myScrollview;
      NestedScrollView myScrollview = ViewBindings.findChildViewById(rootView, id);
      if (myScrollview == null) {
        break missingId;
      }

      id = R.id.payList;
      RecyclerView payList = ViewBindings.findChildViewById(rootView, id);
      if (payList == null) {
        break missingId;
      }

      id = R.id.privilegeList;
      RecyclerView privilegeList = ViewBindings.findChildViewById(rootView, id);
      if (privilegeList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.setMealList;
      RecyclerView setMealList = ViewBindings.findChildViewById(rootView, id);
      if (setMealList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvMember;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tvMemberDesc;
      TextView tvMemberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberDesc == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all eleven children were found, so a wrong
      // root type surfaces here as ClassCastException rather than as a missing-view error.
      return new FragmentBuy2Binding((RelativeLayout) rootView, LinTitle, imgWallet, myScrollview,
          payList, privilegeList, refreshLayout, setMealList, title, tvMember, tvMemberDesc,
          tvService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message ends with a name such as
    // package:id/imgWallet; a partial binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
