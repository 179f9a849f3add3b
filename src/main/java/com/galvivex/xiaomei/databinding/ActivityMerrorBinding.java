/*
 * Inflates the activity_merror layout and resolves three child views by id, keeping them beside
 * the root in final fields of one holder object. Both inflate overloads end in bind. bind looks
 * the ids up in a fixed order and either builds the holder or throws a NullPointerException that
 * names the first id it could not find.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ActivityMerrorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final RelativeLayout mErrorView;

    @NonNull
    public final Button refresh;

    private ActivityMerrorBinding(@NonNull RelativeLayout rootView, @NonNull TextView errorText,
            @NonNull RelativeLayout mErrorView, @NonNull Button refresh) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.mErrorView = mErrorView;
        this.refresh = refresh;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMerrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMerrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater even though attaching is refused there, so the root gets
        // layout parameters suited to that parent. Attaching, when asked for, happens only through
        // the separate addView call.
        View root = inflater.inflate(R.layout.activity_merror, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMerrorBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.a;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.mErrorView;
            RelativeLayout mErrorView = ViewBindings.findChildViewById(rootView, id);
            if (mErrorView == null) {
                break missingId;
            }

            id = R.id.refresh;
            Button refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            // The root is cast only after every child has been found. A layout whose root is not a
            // RelativeLayout therefore fails here with a ClassCastException rather than with the
            // NullPointerException below.
            return new ActivityMerrorBinding((RelativeLayout) rootView, errorText, mErrorView,
                    refresh);
        }
        // Example: if R.id.a and mErrorView resolve but refresh does not, id still holds
        // R.id.refresh at the break. The message then names that entry in its full
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
