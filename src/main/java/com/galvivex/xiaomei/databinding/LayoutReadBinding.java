/*
 * Turns the layout_read layout into typed references: a LinearLayout root holding a FrameLayout,
 * an ImageView and a Button. Both inflate overloads end in bind, and bind can also take a root
 * that is already inflated. bind looks up every required child before it calls the private
 * constructor, so a returned binding never holds a null view.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class LayoutReadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout background;

    @NonNull
    public final ImageView close;

    @NonNull
    public final Button read;

    private LayoutReadBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout background,
            @NonNull ImageView close, @NonNull Button read) {
        this.rootView = rootView;
        this.background = background;
        this.close = close;
        this.read = read;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from the
        // parent without adding the view to it. The view is added only when attachToParent is
        // true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReadBinding bind(@NonNull View rootView) {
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

            id = R.id.read;
            Button read = ViewBindings.findChildViewById(rootView, id);
            if (read == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of any other type throws
            // ClassCastException here even when all three children exist.
            return new LayoutReadBinding((LinearLayout) rootView, background, close, read);
        }
        // getResourceName turns the failing ID into a readable name such as
        // com.galvivex.xiaomei:id/close. Views are checked in field order, so if both close and
        // read are missing, only close is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
