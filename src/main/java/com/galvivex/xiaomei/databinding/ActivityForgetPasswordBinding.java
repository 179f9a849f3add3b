/*
 * Holds typed references to the seven required child views of the activity_forget_password layout,
 * whose root is a RelativeLayout. Either inflate overload builds the tree and hands it to bind.
 * bind resolves the ids in a fixed order and constructs the instance only once every lookup
 * succeeds; otherwise it throws with the resource name of the first missing id. All fields are
 * final and set once, so an instance always refers to one view tree.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonReturn;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final Button huoqu2;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final LinearLayout r1;

  @NonNull
  public final TextView textView;

  /**
   * The constructor is private, so the only way to get an instance is through bind after all seven
   * views are found.
   */
  private ActivityForgetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonReturn, @NonNull EditText email,
      @NonNull LinearLayout emailLoginForm, @NonNull Button huoqu2,
      @NonNull ProgressBar loginProgress, @NonNull LinearLayout r1, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonReturn = buttonReturn;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.huoqu2 = huoqu2;
    this.loginProgress = loginProgress;
    this.r1 = r1;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false here, and attaching is done afterwards under
    // attachToParent, which then needs a non-null parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Example: if email is found but email_login_form is absent, id still holds email_login_form
    // at the break. That name is reported, and huoqu2 onward are never looked up.
    missingId: {
      id = R.id.button_return;
      RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
      if (buttonReturn == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.huoqu2;
      Button huoqu2 = ViewBindings.findChildViewById(rootView, id);
      if (huoqu2 == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.r1;
      LinearLayout r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other type fails with
      // ClassCastException.
      return new ActivityForgetPasswordBinding((RelativeLayout) rootView, buttonReturn, email,
          emailLoginForm, huoqu2, loginProgress, r1, textView);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The method
    // throws rather than return null, so no half-bound instance is handed out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
