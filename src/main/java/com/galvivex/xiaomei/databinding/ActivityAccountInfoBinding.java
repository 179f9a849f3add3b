/*
 * Typed view binding for the activity_account_info layout, holding the root LinearLayout and seven
 * required child views as final fields. inflate builds the view tree, optionally attaches it, and
 * always finishes in bind. bind resolves each child by id in a fixed order and either returns a
 * fully populated binding or throws, naming the first id it could not find.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.library.tabstrip.PagerSlidingTabStrip;
import com.galvivex.xiaomei.R;

public final class ActivityAccountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonReturn;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyP;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip tab;

  @NonNull
  public final RelativeLayout wallet;

  @NonNull
  public final RelativeLayout walletP;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every field.
   */
  private ActivityAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonReturn, @NonNull TextView money, @NonNull TextView moneyP,
      @NonNull ViewPager pager, @NonNull PagerSlidingTabStrip tab,
      @NonNull RelativeLayout wallet, @NonNull RelativeLayout walletP) {
    this.rootView = rootView;
    this.buttonReturn = buttonReturn;
    this.money = money;
    this.moneyP = moneyP;
    this.pager = pager;
    this.tab = tab;
    this.wallet = wallet;
    this.walletP = walletP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the root is added
    // afterwards, which needs a non-null parent or addView throws a NullPointerException. When a
    // parent is given, it still supplies the layout parameters.
    View root = inflater.inflate(R.layout.activity_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountInfoBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break out of the labelled block it holds the id
    // whose lookup returned null.
    int id;
    missingId: {
      // Lookups run in this order; with both money and wallet absent, the exception names money
      // because the block exits at the first null.
      id = R.id.button_return;
      RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, R.id.button_return);
      if (buttonReturn == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, R.id.money);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_p;
      TextView moneyP = ViewBindings.findChildViewById(rootView, R.id.money_p);
      if (moneyP == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab;
      PagerSlidingTabStrip tab = ViewBindings.findChildViewById(rootView, R.id.tab);
      if (tab == null) {
        break missingId;
      }

      id = R.id.wallet;
      RelativeLayout wallet = ViewBindings.findChildViewById(rootView, R.id.wallet);
      if (wallet == null) {
        break missingId;
      }

      id = R.id.wallet_p;
      RelativeLayout walletP = ViewBindings.findChildViewById(rootView, R.id.wallet_p);
      if (walletP == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the layout root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new ActivityAccountInfoBinding((LinearLayout) rootView, buttonReturn, money, moneyP,
          pager, tab, wallet, walletP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying its full resource name, e.g.
    // "Missing required view with ID: com.galvivex.xiaomei:id/wallet_p".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
