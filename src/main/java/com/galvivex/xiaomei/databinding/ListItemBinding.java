/*
 * Binds the list_item layout, a LinearLayout root with an ImageView icon and two TextViews, name
 * and select. Either inflate overload inflates the layout and passes it to bind, and bind also
 * accepts a root that is already inflated. It looks up all three children before it builds the
 * binding, so each returned instance has every field non-null.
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

public final class ListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView select;

    private ListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView name, @NonNull TextView select) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
        this.select = select;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout params because attach is false. The view is added with
        // addView only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.select;
            TextView select = ViewBindings.findChildViewById(rootView, id);
            if (select == null) {
                break missingId;
            }

            // All lookups succeeded here. A root other than a LinearLayout fails this cast with
            // ClassCastException.
            return new ListItemBinding((LinearLayout) rootView, icon, name, select);
        }
        // Lookups run icon, name, select, so only the first absent one is named. For example,
        // missing name and select gives a message ending in com.galvivex.xiaomei:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
