/*
 * Binds the layout_speed_type layout, a LinearLayout root with eleven required children. There are
 * three LinearLayout groups, capacity, shalu and whole, and each has a Mess and a Type TextView,
 * plus a close ImageView and a list TextView. The inflate overloads inflate the layout and pass
 * the root to bind. bind checks every child in a fixed order before it calls the private
 * constructor, so callers either get a binding with all eleven views or an exception naming the
 * first one absent.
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

public final class LayoutSpeedTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout capacity;

    @NonNull
    public final TextView capacityMess;

    @NonNull
    public final TextView capacityType;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView list;

    @NonNull
    public final LinearLayout shalu;

    @NonNull
    public final TextView shaluMess;

    @NonNull
    public final TextView shaluType;

    @NonNull
    public final LinearLayout whole;

    @NonNull
    public final TextView wholeMess;

    @NonNull
    public final TextView wholeType;

    /**
     * Private, so bind is the only way to build an instance. Every argument has already been
     * checked for null by the time this runs.
     */
    private LayoutSpeedTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout capacity,
            @NonNull TextView capacityMess, @NonNull TextView capacityType,
            @NonNull ImageView close, @NonNull TextView list, @NonNull LinearLayout shalu,
            @NonNull TextView shaluMess, @NonNull TextView shaluType, @NonNull LinearLayout whole,
            @NonNull TextView wholeMess, @NonNull TextView wholeType) {
        this.rootView = rootView;
        this.capacity = capacity;
        this.capacityMess = capacityMess;
        this.capacityType = capacityType;
        this.close = close;
        this.list = list;
        this.shalu = shalu;
        this.shaluMess = shaluMess;
        this.shaluType = shaluType;
        this.whole = whole;
        this.wholeMess = wholeMess;
        this.wholeType = wholeType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSpeedTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSpeedTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, because attach is false here. The view joins the
        // parent through addView only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_speed_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSpeedTypeBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            // The eleven lookups follow field order: capacity, its two TextViews, close, list,
            // then shalu and whole with their TextViews. The first null breaks out with id still
            // set to that lookup, and no later lookups run.
            id = R.id.capacity;
            LinearLayout capacity = ViewBindings.findChildViewById(rootView, id);
            if (capacity == null) {
                break missingId;
            }

            id = R.id.capacity_mess;
            TextView capacityMess = ViewBindings.findChildViewById(rootView, id);
            if (capacityMess == null) {
                break missingId;
            }

            id = R.id.capacity_type;
            TextView capacityType = ViewBindings.findChildViewById(rootView, id);
            if (capacityType == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.list;
            TextView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.shalu;
            LinearLayout shalu = ViewBindings.findChildViewById(rootView, id);
            if (shalu == null) {
                break missingId;
            }

            id = R.id.shalu_mess;
            TextView shaluMess = ViewBindings.findChildViewById(rootView, id);
            if (shaluMess == null) {
                break missingId;
            }

            id = R.id.shalu_type;
            TextView shaluType = ViewBindings.findChildViewById(rootView, id);
            if (shaluType == null) {
                break missingId;
            }

            id = R.id.whole;
            LinearLayout whole = ViewBindings.findChildViewById(rootView, id);
            if (whole == null) {
                break missingId;
            }

            id = R.id.whole_mess;
            TextView wholeMess = ViewBindings.findChildViewById(rootView, id);
            if (wholeMess == null) {
                break missingId;
            }

            id = R.id.whole_type;
            TextView wholeType = ViewBindings.findChildViewById(rootView, id);
            if (wholeType == null) {
                break missingId;
            }

            // Every lookup has succeeded. The root is cast to LinearLayout, and a root of another
            // type throws ClassCastException here.
            return new LayoutSpeedTypeBinding((LinearLayout) rootView, capacity, capacityMess,
                    capacityType, close, list, shalu, shaluMess, shaluType, whole, wholeMess,
                    wholeType);
        }
        // For example, if capacity and its TextViews are found but close is not, id is R.id.close
        // and the message ends in its resource name, such as com.galvivex.xiaomei:id/close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
