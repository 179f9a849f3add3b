/*
 * Holds the eleven required child views of the activity_login_index layout, whose root is a
 * RelativeLayout, including an EmailAutoCompleteTextView for email2 and an EditText for mima.
 * inflate creates the tree, and bind resolves each id from Contact_us through wangjimmima. An
 * instance exists only when every id is found; otherwise the first missing id is reported by name
 * in the exception.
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

public final class ActivityLoginIndexBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This capitalized field is filled from the id Contact_us; references must use this exact
   * spelling.
   */
  @NonNull
  public final TextView ContactUs;

  @NonNull
  public final TextView account;

  @NonNull
  public final Button denglu;

  @NonNull
  public final EmailAutoCompleteTextView email2;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final EditText mima;

  @NonNull
  public final LinearLayout r1;

  @NonNull
  public final LinearLayout r2;

  @NonNull
  public final TextView read;

  @NonNull
  public final TextView register;

  @NonNull
  public final TextView wangjimmima;

  /**
   * Twelve positional parameters are supplied by bind in field order. Many are TextView, so a swap
   * still compiles but binds the wrong view.
   */
  private ActivityLoginIndexBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ContactUs, @NonNull TextView account, @NonNull Button denglu,
      @NonNull EmailAutoCompleteTextView email2, @NonNull LinearLayout emailLoginForm,
      @NonNull EditText mima, @NonNull LinearLayout r1, @NonNull LinearLayout r2,
      @NonNull TextView read, @NonNull TextView register, @NonNull TextView wangjimmima) {
    this.rootView = rootView;
    this.ContactUs = ContactUs;
    this.account = account;
    this.denglu = denglu;
    this.email2 = email2;
    this.emailLoginForm = emailLoginForm;
    this.mima = mima;
    this.r1 = r1;
    this.r2 = r2;
    this.read = read;
    this.register = register;
    this.wangjimmima = wangjimmima;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, which runs only for attachToParent true and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginIndexBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup so the code after the block knows which one failed. For
    // example, with Contact_us through mima present and r1 missing, id holds r1 at the break, and
    // r2 onward are not searched.
    missingId: {
      id = R.id.Contact_us;
      TextView ContactUs = ViewBindings.findChildViewById(rootView, id);
      if (ContactUs == null) {
        break missingId;
      }

      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.denglu;
      Button denglu = ViewBindings.findChildViewById(rootView, id);
      if (denglu == null) {
        break missingId;
      }

      id = R.id.email2;
      // The generic lookup is assigned straight to the custom EmailAutoCompleteTextView type. A
      // view of another type under email2 fails with ClassCastException here.
      EmailAutoCompleteTextView email2 = ViewBindings.findChildViewById(rootView, id);
      if (email2 == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.mima;
      EditText mima = ViewBindings.findChildViewById(rootView, id);
      if (mima == null) {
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

      id = R.id.read;
      TextView read = ViewBindings.findChildViewById(rootView, id);
      if (read == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.wangjimmima;
      TextView wangjimmima = ViewBindings.findChildViewById(rootView, id);
      if (wangjimmima == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. A root that is not a RelativeLayout makes
      // the cast throw.
      return new ActivityLoginIndexBinding((RelativeLayout) rootView, ContactUs, account, denglu,
          email2, emailLoginForm, mima, r1, r2, read, register, wangjimmima);
    }
    // The resource name of the failing id becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
