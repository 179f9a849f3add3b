/*
 * Binds the activity_loading layout: a LinearLayout root holding a GifImageView. bind looks up
 * only gif_iv and reuses the root itself for the loading field, so at most one missing view can
 * ever be reported.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifImageView gifIv;

  /**
   * This is the root itself, not a child, so loading and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout loading;

  private ActivityLoadingBinding(@NonNull LinearLayout rootView, @NonNull GifImageView gifIv,
      @NonNull LinearLayout loading) {
    this.rootView = rootView;
    this.gifIv = gifIv;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gif_iv;
      GifImageView gifIv = ViewBindings.findChildViewById(rootView, id);
      if (gifIv == null) {
        break missingId;
      }

      // Taken from the root with no lookup and no null check; only the cast can fail.
      LinearLayout loading = (LinearLayout) rootView;

      return new ActivityLoadingBinding((LinearLayout) rootView, gifIv, loading);
    }
    // Reached only when gif_iv is absent, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
