/*
 * Binds the layout_selectotherline layout, a LinearLayout root holding a FrameLayout background
 * and an ImageView close. Either inflate overload inflates the layout and hands the root to bind,
 * or callers call bind on a root they already have. bind finds both children before it creates the
 * binding, so both public fields are always non-null.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class LayoutSelectotherlineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout background;

    @NonNull
    public final ImageView close;

    private LayoutSelectotherlineBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout background, @NonNull ImageView close) {
        this.rootView = rootView;
        this.background = background;
        this.close = close;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectotherlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectotherlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params of the inflated view. It is attached by addView
        // only when attachToParent is true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_selectotherline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectotherlineBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.background;
            FrameLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded. The root is cast to LinearLayout, and any
            // other root type throws ClassCastException.
            return new LayoutSelectotherlineBinding((LinearLayout) rootView, background, close);
        }
        // Because background is checked first, a layout missing both views reports only the
        // background ID, for example com.galvivex.xiaomei:id/background.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
