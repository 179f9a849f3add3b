/*
 * Binds the my_gridview_item layout, a LinearLayout root holding an ImageView iconImg1 and a
 * TextView nameTv1. Both inflate overloads inflate the layout and delegate to bind. bind finds
 * both children by ID and throws on the first absent one, so a returned binding always has both
 * fields set.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class MyGridviewItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconImg1;

    @NonNull
    public final TextView nameTv1;

    private MyGridviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImg1,
            @NonNull TextView nameTv1) {
        this.rootView = rootView;
        this.iconImg1 = iconImg1;
        this.nameTv1 = nameTv1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyGridviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyGridviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attach is false, parent serves only to create layout params for the new view. It
        // is attached with addView only when attachToParent is true, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.my_gridview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyGridviewItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.icon_img1;
            ImageView iconImg1 = ViewBindings.findChildViewById(rootView, id);
            if (iconImg1 == null) {
                break missingId;
            }

            id = R.id.name_tv1;
            TextView nameTv1 = ViewBindings.findChildViewById(rootView, id);
            if (nameTv1 == null) {
                break missingId;
            }

            // Both lookups succeeded. The root is cast to LinearLayout, and a root of another type
            // throws ClassCastException.
            return new MyGridviewItemBinding((LinearLayout) rootView, iconImg1, nameTv1);
        }
        // icon_img1 is looked up before name_tv1. With both missing, the message names only
        // icon_img1, for example com.galvivex.xiaomei:id/icon_img1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
