/*
 * Binds the layout_share layout to typed fields: a LinearLayout root holding an ImageView bg and
 * two Buttons, copy and save. Both inflate overloads inflate the layout and delegate to bind. bind
 * resolves the three children in order and throws on the first one it cannot find, so any binding
 * it returns has every field set.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class LayoutShareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final Button copy;

    @NonNull
    public final Button save;

    private LayoutShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView bg,
            @NonNull Button copy, @NonNull Button save) {
        this.rootView = rootView;
        this.bg = bg;
        this.copy = copy;
        this.save = save;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, the inflater uses parent only to create layout params. The
        // later addView runs only for attachToParent true and needs a non-null parent in that
        // case.
        View root = inflater.inflate(R.layout.layout_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShareBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.bg;
            ImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.copy;
            Button copy = ViewBindings.findChildViewById(rootView, id);
            if (copy == null) {
                break missingId;
            }

            id = R.id.save;
            Button save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            // All three lookups succeeded at this point. Casting the root to LinearLayout throws
            // ClassCastException if the layout's root is another type.
            return new LayoutShareBinding((LinearLayout) rootView, bg, copy, save);
        }
        // The order bg, copy, save decides which ID is reported. With copy and save both missing,
        // the message names only copy, for example com.galvivex.xiaomei:id/copy.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
