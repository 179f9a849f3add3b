/*
 * Inflates the activity_nonetwork layout, finds two child views by id and wraps them with the root
 * in a holder. Every construction path runs through bind, which either returns the filled holder
 * or throws a NullPointerException naming the first absent id.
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

public final class ActivityNonetworkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView noNetworkText;

    @NonNull
    public final Button refresh;

    private ActivityNonetworkBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView noNetworkText, @NonNull Button refresh) {
        this.rootView = rootView;
        this.noNetworkText = noNetworkText;
        this.refresh = refresh;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNonetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the returned root belongs to no view group and gets
        // no layout parameters from a parent. The caller must place it, for example as the content
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNonetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_nonetwork, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNonetworkBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.a;
            // noNetworkText is resolved from R.id.a, not from an id matching its name. The layout
            // must give that TextView this id, or binding stops here.
            TextView noNetworkText = ViewBindings.findChildViewById(rootView, id);
            if (noNetworkText == null) {
                break missingId;
            }

            id = R.id.refresh;
            Button refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            return new ActivityNonetworkBinding((RelativeLayout) rootView, noNetworkText, refresh);
        }
        // Example: when the refresh button is absent, the first lookup succeeds and the second
        // breaks out with id equal to R.id.refresh. That resource name then ends up in the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
