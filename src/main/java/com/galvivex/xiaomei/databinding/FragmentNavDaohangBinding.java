/*
 * Gives typed access to the fragment_nav_daohang layout: a progress bar, a SmartRefreshLayout, a
 * TextView and a WebView inside a LinearLayout root. Inflating goes through inflate, which hands
 * the new root to bind, and only bind calls the private constructor. It checks progressBar1,
 * refreshLayout, title and wv in that order and throws, naming the first one not found. A returned
 * binding therefore never holds a null view.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentNavDaohangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView wv;

  private FragmentNavDaohangBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar1, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView title, @NonNull WebView wv) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.wv = wv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavDaohangBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavDaohangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout root rather than the
    // parent. Attaching happens one step later, and passing attachToParent as true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_nav_daohang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavDaohangBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      return new FragmentNavDaohangBinding((LinearLayout) rootView, progressBar1, refreshLayout,
          title, wv);
    }
    // For a layout that has the progress bar but lacks refreshLayout, the block exits at the
    // second check with id set to R.id.refreshLayout. That id's resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
