/*
 * Binds the fragment_my layout, whose top view is a SmartRefreshLayout, to 29 typed fields for its
 * views. inflate creates the layout and passes the root to bind. bind searches for 28 children by
 * ID in a fixed order and uses the root itself for the remaining one, refreshLayout. Any absent
 * child stops construction with an exception naming that ID, so any binding that exists has every
 * field filled. Apart from holding these references the class keeps no state.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.tools.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Only bind calls the constructor, and it passes no view it has not null-checked or taken from the
 * non-null root.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * Holds the same object as refreshLayout; getRoot exposes it typed as SmartRefreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RelativeLayout contactService;

  @NonNull
  public final RelativeLayout dianka;

  @NonNull
  public final TextView email;

  @NonNull
  public final RelativeLayout emergencyAccess;

  @NonNull
  public final MyGridView gridview;

  @NonNull
  public final ImageView head;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyP;

  @NonNull
  public final TextView moneyP1;

  @NonNull
  public final RelativeLayout personal;

  @NonNull
  public final ImageView qiandao;

  @NonNull
  public final ImageView qiandaoTishi;

  @NonNull
  public final ImageView qianjinDingdan;

  /**
   * Not a separate child: bind stores the root here too, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout serviceGroup;

  @NonNull
  public final ImageView set;

  @NonNull
  public final RelativeLayout subscriberEmail;

  @NonNull
  public final RelativeLayout suggestion;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final WebView tips;

  @NonNull
  public final TextView tvCommon;

  @NonNull
  public final TextView user;

  @NonNull
  public final ImageView vip;

  @NonNull
  public final RelativeLayout wallet;

  @NonNull
  public final RelativeLayout walletP;

  @NonNull
  public final RelativeLayout withdrawal;

  @NonNull
  public final RelativeLayout workOrder;

  @NonNull
  public final LinearLayout yidenglu;

  /**
   * Parameters are positional and include many RelativeLayouts, TextViews and ImageViews, so
   * reordering arguments in bind would still compile and silently swap views.
   */
  private FragmentMyBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RelativeLayout contactService, @NonNull RelativeLayout dianka,
      @NonNull TextView email, @NonNull RelativeLayout emergencyAccess,
      @NonNull MyGridView gridview, @NonNull ImageView head, @NonNull TextView money,
      @NonNull TextView moneyP, @NonNull TextView moneyP1, @NonNull RelativeLayout personal,
      @NonNull ImageView qiandao, @NonNull ImageView qiandaoTishi,
      @NonNull ImageView qianjinDingdan, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout serviceGroup, @NonNull ImageView set,
      @NonNull RelativeLayout subscriberEmail, @NonNull RelativeLayout suggestion,
      @NonNull TextView time, @NonNull TextView timeText, @NonNull WebView tips,
      @NonNull TextView tvCommon, @NonNull TextView user, @NonNull ImageView vip,
      @NonNull RelativeLayout wallet, @NonNull RelativeLayout walletP,
      @NonNull RelativeLayout withdrawal, @NonNull RelativeLayout workOrder,
      @NonNull LinearLayout yidenglu) {
    this.rootView = rootView;
    this.contactService = contactService;
    this.dianka = dianka;
    this.email = email;
    this.emergencyAccess = emergencyAccess;
    this.gridview = gridview;
    this.head = head;
    this.money = money;
    this.moneyP = moneyP;
    this.moneyP1 = moneyP1;
    this.personal = personal;
    this.qiandao = qiandao;
    this.qiandaoTishi = qiandaoTishi;
    this.qianjinDingdan = qianjinDingdan;
    this.refreshLayout = refreshLayout;
    this.serviceGroup = serviceGroup;
    this.set = set;
    this.subscriberEmail = subscriberEmail;
    this.suggestion = suggestion;
    this.time = time;
    this.timeText = timeText;
    this.tips = tips;
    this.tvCommon = tvCommon;
    this.user = user;
    this.vip = vip;
    this.wallet = wallet;
    this.walletP = walletP;
    this.withdrawal = withdrawal;
    this.workOrder = workOrder;
    this.yidenglu = yidenglu;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, as addView is called on it after
   * inflation.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, not the parent, and leaves
    // attaching to the check below.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The success path returns inside this block, so the lines after it run only after a break,
    // when id still holds the ID whose lookup came back null.
    missingId: {
      // id is set before each lookup; a new lookup added without that assignment would, on
      // failure, report the previous view's ID.
      id = R.id.contactService;
      RelativeLayout contactService = ViewBindings.findChildViewById(rootView, id);
      if (contactService == null) {
        break missingId;
      }

      id = R.id.dianka;
      RelativeLayout dianka = ViewBindings.findChildViewById(rootView, id);
      if (dianka == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emergencyAccess;
      RelativeLayout emergencyAccess = ViewBindings.findChildViewById(rootView, id);
      if (emergencyAccess == null) {
        break missingId;
      }

      id = R.id.gridview;
      MyGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      // snake_case IDs such as money_p, qiandao_tishi and wallet_p map to camelCase fields like
      // moneyP, qiandaoTishi and walletP.
      id = R.id.money_p;
      TextView moneyP = ViewBindings.findChildViewById(rootView, id);
      if (moneyP == null) {
        break missingId;
      }

      id = R.id.money_p1;
      TextView moneyP1 = ViewBindings.findChildViewById(rootView, id);
      if (moneyP1 == null) {
        break missingId;
      }

      id = R.id.personal;
      RelativeLayout personal = ViewBindings.findChildViewById(rootView, id);
      if (personal == null) {
        break missingId;
      }

      id = R.id.qiandao;
      ImageView qiandao = ViewBindings.findChildViewById(rootView, id);
      if (qiandao == null) {
        break missingId;
      }

      id = R.id.qiandao_tishi;
      ImageView qiandaoTishi = ViewBindings.findChildViewById(rootView, id);
      if (qiandaoTishi == null) {
        break missingId;
      }

      id = R.id.qianjin_dingdan;
      ImageView qianjinDingdan = ViewBindings.findChildViewById(rootView, id);
      if (qianjinDingdan == null) {
        break missingId;
      }

      // The root fills the refreshLayout slot by cast rather than lookup, so no missing-ID error
      // can name it; a root of another class throws ClassCastException here, before the later
      // lookups run.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.serviceGroup;
      RelativeLayout serviceGroup = ViewBindings.findChildViewById(rootView, id);
      if (serviceGroup == null) {
        break missingId;
      }

      id = R.id.set;
      ImageView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.subscriberEmail;
      RelativeLayout subscriberEmail = ViewBindings.findChildViewById(rootView, id);
      if (subscriberEmail == null) {
        break missingId;
      }

      id = R.id.suggestion;
      RelativeLayout suggestion = ViewBindings.findChildViewById(rootView, id);
      if (suggestion == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tips;
      // The assignment casts the found view to WebView, so a view of another class under this ID
      // throws ClassCastException instead of breaking out as missing.
      WebView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tvCommon;
      TextView tvCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvCommon == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.wallet;
      RelativeLayout wallet = ViewBindings.findChildViewById(rootView, id);
      if (wallet == null) {
        break missingId;
      }

      id = R.id.wallet_p;
      RelativeLayout walletP = ViewBindings.findChildViewById(rootView, id);
      if (walletP == null) {
        break missingId;
      }

      id = R.id.withdrawal;
      RelativeLayout withdrawal = ViewBindings.findChildViewById(rootView, id);
      if (withdrawal == null) {
        break missingId;
      }

      id = R.id.workOrder;
      RelativeLayout workOrder = ViewBindings.findChildViewById(rootView, id);
      if (workOrder == null) {
        break missingId;
      }

      id = R.id.yidenglu;
      LinearLayout yidenglu = ViewBindings.findChildViewById(rootView, id);
      if (yidenglu == null) {
        break missingId;
      }

      // This cast of rootView repeats the one done for refreshLayout, so the rootView and
      // refreshLayout arguments are the same object.
      return new FragmentMyBinding((SmartRefreshLayout) rootView, contactService, dianka, email,
          emergencyAccess, gridview, head, money, moneyP, moneyP1, personal, qiandao, qiandaoTishi,
          qianjinDingdan, refreshLayout, serviceGroup, set, subscriberEmail, suggestion, time,
          timeText, tips, tvCommon, user, vip, wallet, walletP, withdrawal, workOrder, yidenglu);
    }
    // Example: if tips is absent, every lookup through time_text succeeds, id becomes tips's ID,
    // the lookup returns null and the break skips tvCommon through yidenglu; the message names
    // tips only, whatever else is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
