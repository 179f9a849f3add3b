/*
 * View binding for the activity_change_password layout: a LinearLayout root plus eleven required
 * children. These are a return button, an email row and its text, a forgetPassword text view, an
 * ok button, three password fields and three LinearLayout rows. inflate creates and optionally
 * attaches the tree. bind then resolves each child by id and either builds the binding or throws a
 * NullPointerException naming the first id that had no view.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonReturn;

  @NonNull
  public final RelativeLayout email;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final Button ok;

  @NonNull
  public final EditText password1;

  @NonNull
  public final EditText password2;

  @NonNull
  public final EditText password3;

  @NonNull
  public final LinearLayout r1;

  @NonNull
  public final LinearLayout r2;

  @NonNull
  public final LinearLayout r3;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonReturn, @NonNull RelativeLayout email,
      @NonNull TextView emailText, @NonNull TextView forgetPassword, @NonNull Button ok,
      @NonNull EditText password1, @NonNull EditText password2, @NonNull EditText password3,
      @NonNull LinearLayout r1, @NonNull LinearLayout r2, @NonNull LinearLayout r3) {
    this.rootView = rootView;
    this.buttonReturn = buttonReturn;
    this.email = email;
    this.emailText = emailText;
    this.forgetPassword = forgetPassword;
    this.ok = ok;
    this.password1 = password1;
    this.password2 = password2;
    this.password3 = password3;
    this.r1 = r1;
    this.r2 = r2;
    this.r3 = r3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than passed to the inflater, so
    // bind always receives the layout root itself. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // The labelled block and the id variable let every failed lookup share one error path: each
    // step sets id, looks the view up, and breaks out on null.
    int id;
    missingId: {
      id = R.id.button_return;
      RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, R.id.button_return);
      if (buttonReturn == null) {
        break missingId;
      }

      id = R.id.email;
      RelativeLayout email = ViewBindings.findChildViewById(rootView, R.id.email);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, R.id.email_text);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, R.id.forgetPassword);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, R.id.ok);
      if (ok == null) {
        break missingId;
      }

      // The three password fields are resolved in order, so if password1 exists but password2 and
      // password3 do not, the message names password2.
      id = R.id.password1;
      EditText password1 = ViewBindings.findChildViewById(rootView, R.id.password1);
      if (password1 == null) {
        break missingId;
      }

      id = R.id.password2;
      EditText password2 = ViewBindings.findChildViewById(rootView, R.id.password2);
      if (password2 == null) {
        break missingId;
      }

      id = R.id.password3;
      EditText password3 = ViewBindings.findChildViewById(rootView, R.id.password3);
      if (password3 == null) {
        break missingId;
      }

      // r1 to r3 are checked last; a layout missing only these rows still fails, after every
      // earlier view has been found.
      id = R.id.r1;
      LinearLayout r1 = ViewBindings.findChildViewById(rootView, R.id.r1);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.r2;
      LinearLayout r2 = ViewBindings.findChildViewById(rootView, R.id.r2);
      if (r2 == null) {
        break missingId;
      }

      id = R.id.r3;
      LinearLayout r3 = ViewBindings.findChildViewById(rootView, R.id.r3);
      if (r3 == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The root is cast to LinearLayout, which throws
      // ClassCastException if the layout root is another type.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, buttonReturn, email,
          emailText, forgetPassword, ok, password1, password2, password3, r1, r2, r3);
    }
    // getResourceName gives package:type/entry, e.g. com.galvivex.xiaomei:id/password3 when that view
    // was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
