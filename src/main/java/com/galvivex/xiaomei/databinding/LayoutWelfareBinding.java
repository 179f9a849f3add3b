/*
 * Binds the layout_welfare layout, a LinearLayout root holding a single FrameLayout background.
 * The inflate overloads inflate the layout and delegate to bind. bind can also be called on an
 * existing root, and it throws unless the background child is found.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class LayoutWelfareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout background;

    private LayoutWelfareBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout background) {
        this.rootView = rootView;
        this.background = background;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWelfareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWelfareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Using attach set to false makes the inflater derive layout params from parent without
        // adding the view. It is added by addView only when attachToParent is true, so parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.layout_welfare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWelfareBinding bind(@NonNull View rootView) {
        // With only one required child, a plain if replaces the labeled block, and id names the
        // only view that can be reported missing.
        int id = R.id.background;
        FrameLayout background = ViewBindings.findChildViewById(rootView, id);
        if (background == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to LinearLayout. Any other root type throws ClassCastException even
        // when background was found.
        return new LayoutWelfareBinding((LinearLayout) rootView, background);
    }
}
