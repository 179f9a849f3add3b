/*
 * Gives the home screen code typed, non-null handles to the seventeen named children of the
 * fragmengt_home1 layout and to its RelativeLayout root. Callers either use one of the two inflate
 * methods, which both end in bind, or call bind directly on a view they inflated themselves. bind
 * resolves every child by id before it constructs anything, so a binding object exists only when
 * the whole set was found. All fields are final and are set once by the private constructor.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.youth.banner.Banner;

import pl.droidsonroids.gif.GifImageView;

public final class FragmengtHome1Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it receives to RelativeLayout,
   * so a layout whose top-level element has another type fails with ClassCastException, but only
   * after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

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
  public final Button list;

  @NonNull
  public final LinearLayout notice1;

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
  public final Button whole;

  /**
   * Private, so the only way in is bind, which has already confirmed that every argument is
   * present; no checks are repeated here.
   */
  private FragmengtHome1Binding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull GifImageView buttonStart, @NonNull Button capacity, @NonNull ImageView couponTip,
      @NonNull ImageView imageStart, @NonNull TextView line, @NonNull ImageView lineicon,
      @NonNull Button list, @NonNull LinearLayout notice1, @NonNull RelativeLayout selectImg,
      @NonNull RelativeLayout selectline, @NonNull TextView service, @NonNull TextView share,
      @NonNull ImageView signal, @NonNull Button slayer, @NonNull TextView textStart,
      @NonNull Button whole) {
    this.rootView = rootView;
    this.banner = banner;
    this.buttonStart = buttonStart;
    this.capacity = capacity;
    this.couponTip = couponTip;
    this.imageStart = imageStart;
    this.line = line;
    this.lineicon = lineicon;
    this.list = list;
    this.notice1 = notice1;
    this.selectImg = selectImg;
    this.selectline = selectline;
    this.service = service;
    this.share = share;
    this.signal = signal;
    this.slayer = slayer;
    this.textStart = textStart;
    this.whole = whole;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmengtHome1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters declared on the root in XML are not resolved
    // against a container, and the result stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmengtHome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; parent, when present, still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragmengt_home1, parent, false);
    // Requesting attachment with a null parent makes addView throw NullPointerException, so a
    // parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmengtHome1Binding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // Children are checked in this fixed order. For example, a layout with banner but no
      // button_start leaves id at R.id.button_start, and the message ends with that id's name in
      // package:id/button_start form.
      id = R.id.banner;
      // findChildViewById searches below the root rather than the root itself, and yields null
      // when nothing matches.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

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

      id = R.id.list;
      Button list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.notice1;
      LinearLayout notice1 = ViewBindings.findChildViewById(rootView, id);
      if (notice1 == null) {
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

      id = R.id.whole;
      Button whole = ViewBindings.findChildViewById(rootView, id);
      if (whole == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view.
      return new FragmengtHome1Binding((RelativeLayout) rootView, banner, buttonStart, capacity,
          couponTip, imageStart, line, lineicon, list, notice1, selectImg, selectline, service,
          share, signal, slayer, textStart, whole);
    }
    // getResourceName turns the numeric value left in id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
