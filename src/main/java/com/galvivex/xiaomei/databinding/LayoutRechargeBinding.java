/*
 * Binds the layout_recharge layout to typed fields: a LinearLayout root with a FrameLayout, a
 * close ImageView and two Buttons, recharge and task. Callers get an instance from either inflate
 * overload or from bind. Both inflate overloads delegate to bind, which looks up each child in
 * turn and builds the binding only after all four are found. A missing child makes bind throw
 * instead of returning a partly filled object.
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

public final class LayoutRechargeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout background;

    @NonNull
    public final ImageView close;

    @NonNull
    public final Button recharge;

    @NonNull
    public final Button task;

    private LayoutRechargeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout background,
            @NonNull ImageView close, @NonNull Button recharge, @NonNull Button task) {
        this.rootView = rootView;
        this.background = background;
        this.close = close;
        this.recharge = recharge;
        this.task = task;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRechargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can supply matching layout params.
        // Attaching is done separately with addView, and only when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRechargeBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // The lookups run in the order background, close, recharge, task. id always holds the ID
        // of the most recent lookup, so a break leaves id naming exactly the view that came back
        // null.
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

            id = R.id.recharge;
            Button recharge = ViewBindings.findChildViewById(rootView, id);
            if (recharge == null) {
                break missingId;
            }

            id = R.id.task;
            Button task = ViewBindings.findChildViewById(rootView, id);
            if (task == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails this cast with
            // ClassCastException.
            return new LayoutRechargeBinding((LinearLayout) rootView, background, close, recharge,
                    task);
        }
        // For example, if recharge is absent but background and close are found, the message ends
        // in the resource name for R.id.recharge, such as com.galvivex.xiaomei:id/recharge.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
