/*
 * Inflates the activity_perform layout and resolves a return area, a RecyclerView and a
 * SmartRefreshLayout by id under a LinearLayout root. Both inflate overloads end in bind. bind
 * checks the three ids in order and either builds the holder or throws a NullPointerException that
 * names the first absent id.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityPerformBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout buttonReturn;

    @NonNull
    public final RecyclerView info;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private ActivityPerformBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout buttonReturn, @NonNull RecyclerView info,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.buttonReturn = buttonReturn;
        this.info = info;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPerformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPerformBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always done unattached. When attachToParent is true, addView runs next, and
        // the root keeps the layout parameters built for that parent.
        View root = inflater.inflate(R.layout.activity_perform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPerformBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.button_return;
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
                break missingId;
            }

            id = R.id.info;
            RecyclerView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            // The lookup is typed by its target variable, so the view under R.id.refreshLayout
            // must be a SmartRefreshLayout. A view of any other class fails at this assignment
            // with a ClassCastException.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root is cast only after all three children are found. A non-LinearLayout root
            // therefore surfaces as a ClassCastException, not as the missing-view error.
            return new ActivityPerformBinding((LinearLayout) rootView, buttonReturn, info,
                    refreshLayout);
        }
        // Example: if button_return and info resolve but refreshLayout does not, id equals
        // R.id.refreshLayout at the break. getResourceName gives its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
