/*
 * Inflates the activity_pd layout and binds one RelativeLayout, held as buttonReturn, under a
 * LinearLayout root. Both inflate overloads reach bind, which returns the holder or throws a
 * NullPointerException naming button_return when that view is missing.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ActivityPdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout buttonReturn;

    private ActivityPdBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout buttonReturn) {
        this.rootView = rootView;
        this.buttonReturn = buttonReturn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPdBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form never attaches and gives the root no parent-derived layout
        // parameters. The caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPdBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.button_return;
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only after the one child is found. A different
            // root type raises a ClassCastException instead of the missing-view error.
            return new ActivityPdBinding((LinearLayout) rootView, buttonReturn);
        }
        // With one lookup, this path is taken only when R.id.button_return is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
