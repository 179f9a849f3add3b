/*
 * Inflates the activity_not_yet layout and resolves an image, a text and a nested RelativeLayout
 * by id into final fields beside the root. Both inflate overloads hand the new root to bind. bind
 * checks the ids in field order and either returns the holder or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ActivityNotYetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView placeholderImage;

    @NonNull
    public final TextView placeholderText;

    @NonNull
    public final RelativeLayout nodata;

    private ActivityNotYetBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView placeholderImage, @NonNull TextView placeholderText,
            @NonNull RelativeLayout nodata) {
        this.rootView = rootView;
        this.placeholderImage = placeholderImage;
        this.placeholderText = placeholderText;
        this.nodata = nodata;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotYetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotYetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_not_yet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotYetBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.a;
            // The two placeholder fields come from R.id.a and R.id.b, not from ids named like the
            // fields. Each lookup is typed by its target variable, so a view of another class
            // under that id fails with a ClassCastException.
            ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
            if (placeholderImage == null) {
                break missingId;
            }

            id = R.id.b;
            TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
            if (placeholderText == null) {
                break missingId;
            }

            id = R.id.nodata;
            RelativeLayout nodata = ViewBindings.findChildViewById(rootView, id);
            if (nodata == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. The cast is reached only once all three children
            // exist, so a missing child is reported before a wrong root type.
            return new ActivityNotYetBinding((RelativeLayout) rootView, placeholderImage,
                    placeholderText, nodata);
        }
        // Example: if R.id.a and R.id.b resolve but nodata does not, id equals R.id.nodata at the
        // break. getResourceName turns it into the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
