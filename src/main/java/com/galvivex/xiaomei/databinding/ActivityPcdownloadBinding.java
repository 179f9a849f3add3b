/*
 * Inflates the activity_pcdownload layout and resolves a return area plus three TextViews by id
 * under a LinearLayout root. Both inflate overloads end in bind. bind walks the ids in field
 * order, stops at the first absent one, and either builds the holder or throws a
 * NullPointerException naming that id.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ActivityPcdownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout buttonReturn;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvUrl;

    @NonNull
    public final TextView tvgotoweb;

    private ActivityPcdownloadBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout buttonReturn, @NonNull TextView tvInfo, @NonNull TextView tvUrl,
            @NonNull TextView tvgotoweb) {
        this.rootView = rootView;
        this.buttonReturn = buttonReturn;
        this.tvInfo = tvInfo;
        this.tvUrl = tvUrl;
        this.tvgotoweb = tvgotoweb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPcdownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPcdownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to shape the root's layout parameters here. The later addView
        // does the actual attaching, and only when attachToParent is set.
        View root = inflater.inflate(R.layout.activity_pcdownload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPcdownloadBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.button_return;
            // buttonReturn is typed as a RelativeLayout, so the layout must declare a
            // RelativeLayout under this id. Any other view class fails at this assignment with a
            // ClassCastException.
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvUrl;
            TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvUrl == null) {
                break missingId;
            }

            id = R.id.tvgotoweb;
            TextView tvgotoweb = ViewBindings.findChildViewById(rootView, id);
            if (tvgotoweb == null) {
                break missingId;
            }

            // The cast to LinearLayout comes last. A wrong root type is detected only after all
            // four children were found.
            return new ActivityPcdownloadBinding((LinearLayout) rootView, buttonReturn, tvInfo,
                    tvUrl, tvgotoweb);
        }
        // Example: with button_return, tvInfo and tvUrl present but tvgotoweb absent, the fourth
        // check breaks out while id holds R.id.tvgotoweb. The message then names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
