/*
 * View binding for the activity_email_subscriptions layout: a RelativeLayout root with seven
 * required children. These are the return button, an email input field, the form container, the
 * huoqu2 button, a progress bar, the r1 row and a text view. inflate produces the view tree and
 * hands it to bind. bind resolves each child by id in declaration order and returns the binding,
 * or throws a NullPointerException naming the first id without a view.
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

public final class ActivityEmailSubscriptionsBinding implements ViewBinding {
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
   * Private; bind creates the instances, passing views it has already null-checked.
   */
  private ActivityEmailSubscriptionsBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityEmailSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout parameters are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added to parent by hand so bind
    // still gets the layout root. A null parent with a true flag throws at addView.
    View root = inflater.inflate(R.layout.activity_email_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailSubscriptionsBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so when a null result breaks out of the labelled
    // block it names the view that failed.
    int id;
    missingId: {
      id = R.id.button_return;
      RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, R.id.button_return);
      if (buttonReturn == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, R.id.email);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, R.id.email_login_form);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.huoqu2;
      Button huoqu2 = ViewBindings.findChildViewById(rootView, R.id.huoqu2);
      if (huoqu2 == null) {
        break missingId;
      }

      // The progress bar is required like every other child; a layout without login_progress fails
      // here even if the form and button are present.
      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, R.id.login_progress);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.r1;
      LinearLayout r1 = ViewBindings.findChildViewById(rootView, R.id.r1);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout.
      return new ActivityEmailSubscriptionsBinding((RelativeLayout) rootView, buttonReturn, email,
          emailLoginForm, huoqu2, loginProgress, r1, textView);
    }
    // The resource name makes the exception text identify the layout entry, e.g.
    // com.galvivex.xiaomei:id/huoqu2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
