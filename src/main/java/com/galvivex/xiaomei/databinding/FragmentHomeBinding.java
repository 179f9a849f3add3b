/*
 * Wraps the fragment_home layout in typed, non-null references to its 22 required child views, so
 * callers reach them as fields instead of searching the view tree each time. Either inflate
 * overload creates the layout and hands the new root to bind. bind finds each child by ID in a
 * fixed order and passes them all, with the root, to the private constructor. bind can also be
 * called directly on a root view inflated elsewhere. Once built, the binding only holds these
 * references and keeps no other state.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.youth.banner.Banner;

import pl.droidsonroids.gif.GifImageView;

/**
 * Instances come only from bind, so every field is assigned once and each child field has already
 * passed a null check there.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The same object bind received, cast to RelativeLayout; getRoot returns it with that narrower
   * type so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button APPlist;

  @NonNull
  public final LinearLayout LinPoster;

  @NonNull
  public final Banner banner;

  @NonNull
  public final WebView banner1;

  @NonNull
  public final GifImageView buttonStart;

  @NonNull
  public final Button capacity;

  @NonNull
  public final ImageView couponTip;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final TextView line;

  @NonNull
  public final ImageView lineicon;

  @NonNull
  public final LinearLayout notice1;

  @NonNull
  public final RecyclerView recyclerPoster;

  @NonNull
  public final RelativeLayout selectImg;

  @NonNull
  public final RelativeLayout selectline;

  @NonNull
  public final TextView service;

  @NonNull
  public final TextView share;

  @NonNull
  public final ImageView signal;

  @NonNull
  public final Button slayer;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final TextView tvN1;

  @NonNull
  public final TextView tvN2;

  @NonNull
  public final Button whole;

  /**
   * Arguments are positional and several share a type, such as the four Buttons and six TextViews;
   * swapping two in the call inside bind would still compile but would leave a field pointing at
   * the wrong view.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull Button APPlist,
      @NonNull LinearLayout LinPoster, @NonNull Banner banner, @NonNull WebView banner1,
      @NonNull GifImageView buttonStart, @NonNull Button capacity, @NonNull ImageView couponTip,
      @NonNull ImageView imageStart, @NonNull TextView line, @NonNull ImageView lineicon,
      @NonNull LinearLayout notice1, @NonNull RecyclerView recyclerPoster,
      @NonNull RelativeLayout selectImg, @NonNull RelativeLayout selectline,
      @NonNull TextView service, @NonNull TextView share, @NonNull ImageView signal,
      @NonNull Button slayer, @NonNull TextView textStart, @NonNull TextView tvN1,
      @NonNull TextView tvN2, @NonNull Button whole) {
    this.rootView = rootView;
    this.APPlist = APPlist;
    this.LinPoster = LinPoster;
    this.banner = banner;
    this.banner1 = banner1;
    this.buttonStart = buttonStart;
    this.capacity = capacity;
    this.couponTip = couponTip;
    this.imageStart = imageStart;
    this.line = line;
    this.lineicon = lineicon;
    this.notice1 = notice1;
    this.recyclerPoster = recyclerPoster;
    this.selectImg = selectImg;
    this.selectline = selectline;
    this.service = service;
    this.share = share;
    this.signal = signal;
    this.slayer = slayer;
    this.textStart = textStart;
    this.tvN1 = tvN1;
    this.tvN2 = tvN2;
    this.whole = whole;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the inflater has no container from which to build the root's
   * layout parameters.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent set to true needs a non-null parent, because parent.addView is
   * then called on it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters fit it, but false stops the inflater from
    // attaching; that makes the call return the inflated root itself rather than the parent, and
    // attachment happens separately below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required child is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The block ends in a return, so the code after it runs only through a break, with id still
    // holding the ID whose lookup just failed.
    missingId: {
      // Each step assigns id before searching. For example, if couponTip is absent, the six
      // earlier lookups succeed, id is set to couponTip's ID, the lookup yields null, and the
      // break skips the remaining fifteen, so any later missing views go unreported.
      id = R.id.APPlist;
      // The generic result is cast to the declared type on assignment, so a view of a different
      // class under this ID throws ClassCastException instead of being reported as missing.
      Button APPlist = ViewBindings.findChildViewById(rootView, id);
      if (APPlist == null) {
        break missingId;
      }

      id = R.id.LinPoster;
      LinearLayout LinPoster = ViewBindings.findChildViewById(rootView, id);
      if (LinPoster == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner1;
      WebView banner1 = ViewBindings.findChildViewById(rootView, id);
      if (banner1 == null) {
        break missingId;
      }

      // Layout IDs in snake_case, like button_start, become camelCase fields such as buttonStart;
      // the same holds for image_start, text_start, tv_n1 and tv_n2.
      id = R.id.button_start;
      GifImageView buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.capacity;
      Button capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.couponTip;
      ImageView couponTip = ViewBindings.findChildViewById(rootView, id);
      if (couponTip == null) {
        break missingId;
      }

      id = R.id.image_start;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineicon;
      ImageView lineicon = ViewBindings.findChildViewById(rootView, id);
      if (lineicon == null) {
        break missingId;
      }

      id = R.id.notice1;
      LinearLayout notice1 = ViewBindings.findChildViewById(rootView, id);
      if (notice1 == null) {
        break missingId;
      }

      id = R.id.recyclerPoster;
      RecyclerView recyclerPoster = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPoster == null) {
        break missingId;
      }

      id = R.id.selectImg;
      RelativeLayout selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.selectline;
      RelativeLayout selectline = ViewBindings.findChildViewById(rootView, id);
      if (selectline == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.signal;
      ImageView signal = ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }

      id = R.id.slayer;
      Button slayer = ViewBindings.findChildViewById(rootView, id);
      if (slayer == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      id = R.id.tv_n1;
      TextView tvN1 = ViewBindings.findChildViewById(rootView, id);
      if (tvN1 == null) {
        break missingId;
      }

      id = R.id.tv_n2;
      TextView tvN2 = ViewBindings.findChildViewById(rootView, id);
      if (tvN2 == null) {
        break missingId;
      }

      id = R.id.whole;
      Button whole = ViewBindings.findChildViewById(rootView, id);
      if (whole == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a layout whose top view is not a
      // RelativeLayout fails here with ClassCastException, only after all children were found.
      return new FragmentHomeBinding((RelativeLayout) rootView, APPlist, LinPoster, banner, banner1,
          buttonStart, capacity, couponTip, imageStart, line, lineicon, notice1, recyclerPoster,
          selectImg, selectline, service, share, signal, slayer, textStart, tvN1, tvN2, whole);
    }
    // Turns the numeric ID into its package:type/name form, e.g. com.galvivex.xiaomei:id/banner, so
    // the message names the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The message text, not the exception type, identifies which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
