/*
 * Inflates the activity_poster layout and resolves a Banner, a return area and two buttons by id
 * under a RelativeLayout root. Both inflate overloads end in bind. bind checks the four ids in
 * field order and either builds the holder or throws a NullPointerException naming the first
 * absent id.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.youth.banner.Banner;

public final class ActivityPosterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final RelativeLayout buttonReturn;

    @NonNull
    public final Button copy;

    @NonNull
    public final Button save;

    private ActivityPosterBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
            @NonNull RelativeLayout buttonReturn, @NonNull Button copy, @NonNull Button save) {
        this.rootView = rootView;
        this.banner = banner;
        this.buttonReturn = buttonReturn;
        this.copy = copy;
        this.save = save;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPosterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPosterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout parameters for it without attaching.
        // addView then attaches the root only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_poster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPosterBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.banner;
            // The lookup's type comes from the target variable, so the view under R.id.banner must
            // be this Banner class. Any other class fails with a ClassCastException at this
            // assignment.
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.button_return;
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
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

            // The root cast to RelativeLayout happens only once all four children are found.
            return new ActivityPosterBinding((RelativeLayout) rootView, banner, buttonReturn, copy,
                    save);
        }
        // Example: with banner and button_return present but copy absent, the third check breaks
        // out while id holds R.id.copy. save is never looked up, and the message names copy.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
