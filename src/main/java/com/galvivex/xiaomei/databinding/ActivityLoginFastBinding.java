/*
 * Binds the fifteen required child views of the activity_login_fast layout under a RelativeLayout
 * root, among them an EmailAutoCompleteTextView and three EditText password fields. The inflate
 * overloads create the tree and hand it to bind. bind resolves every id in declared order and
 * builds the instance only if all fifteen are present; otherwise it throws with the resource name
 * of the first missing id.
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
import com.galvivex.xiaomei.tools.EmailAutoCompleteTextView;

public final class ActivityLoginFastBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonReturn;

  @NonNull
  public final EmailAutoCompleteTextView email1;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final TextView emailPs;

  @NonNull
  public final Button emailSignInButton;

  @NonNull
  public final TextView huoqu1;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText password1;

  @NonNull
  public final EditText password2;

  @NonNull
  public final LinearLayout r1;

  @NonNull
  public final LinearLayout r2;

  @NonNull
  public final LinearLayout r3;

  @NonNull
  public final LinearLayout r4;

  @NonNull
  public final TextView userAgreement;

  /**
   * Sixteen positional parameters are filled by bind in field order. Several share a type, so a
   * swapped argument would still compile and bind the wrong view.
   */
  private ActivityLoginFastBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonReturn, @NonNull EmailAutoCompleteTextView email1,
      @NonNull LinearLayout emailLoginForm, @NonNull TextView emailPs,
      @NonNull Button emailSignInButton, @NonNull TextView huoqu1, @NonNull TextView login,
      @NonNull EditText password, @NonNull EditText password1, @NonNull EditText password2,
      @NonNull LinearLayout r1, @NonNull LinearLayout r2, @NonNull LinearLayout r3,
      @NonNull LinearLayout r4, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.buttonReturn = buttonReturn;
    this.email1 = email1;
    this.emailLoginForm = emailLoginForm;
    this.emailPs = emailPs;
    this.emailSignInButton = emailSignInButton;
    this.huoqu1 = huoqu1;
    this.login = login;
    this.password = password;
    this.password1 = password1;
    this.password2 = password2;
    this.r1 = r1;
    this.r2 = r2;
    this.r3 = r3;
    this.r4 = r4;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginFastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. addView below runs only for attachToParent true, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginFastBinding bind(@NonNull View rootView) {
    int id;
    // Example: with the first eight views present but password1 absent, the break leaves id equal
    // to password1. That name is reported, and password2 through userAgreement are not searched.
    missingId: {
      id = R.id.button_return;
      RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
      if (buttonReturn == null) {
        break missingId;
      }

      id = R.id.email1;
      // The lookup is generic, so the result is assigned to the custom type without an explicit
      // cast. A view of another type under email1 fails with ClassCastException at this
      // assignment.
      EmailAutoCompleteTextView email1 = ViewBindings.findChildViewById(rootView, id);
      if (email1 == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.email_ps;
      TextView emailPs = ViewBindings.findChildViewById(rootView, id);
      if (emailPs == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      Button emailSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInButton == null) {
        break missingId;
      }

      id = R.id.huoqu1;
      TextView huoqu1 = ViewBindings.findChildViewById(rootView, id);
      if (huoqu1 == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password1;
      EditText password1 = ViewBindings.findChildViewById(rootView, id);
      if (password1 == null) {
        break missingId;
      }

      // password, password1 and password2 are three distinct ids, and each must exist on its own.
      id = R.id.password2;
      EditText password2 = ViewBindings.findChildViewById(rootView, id);
      if (password2 == null) {
        break missingId;
      }

      id = R.id.r1;
      LinearLayout r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.r2;
      LinearLayout r2 = ViewBindings.findChildViewById(rootView, id);
      if (r2 == null) {
        break missingId;
      }

      id = R.id.r3;
      LinearLayout r3 = ViewBindings.findChildViewById(rootView, id);
      if (r3 == null) {
        break missingId;
      }

      id = R.id.r4;
      LinearLayout r4 = ViewBindings.findChildViewById(rootView, id);
      if (r4 == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new ActivityLoginFastBinding((RelativeLayout) rootView, buttonReturn, email1,
          emailLoginForm, emailPs, emailSignInButton, huoqu1, login, password, password1, password2,
          r1, r2, r3, r4, userAgreement);
    }
    // The numeric id is turned into its full resource name so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
