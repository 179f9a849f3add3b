/*
 * Inflates the activity_proxy layout and resolves ten child views by id under a LinearLayout root.
 * They are a return area, a RecyclerView, a button, four TextViews, a ViewPager, a
 * SmartRefreshLayout and a PagerSlidingTabStrip. Both inflate overloads end in bind. bind checks
 * every id in field order and either builds the holder or throws a NullPointerException naming the
 * first absent id. Holding all ten views in final fields lets callers reach each one without
 * repeated lookups.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.library.tabstrip.PagerSlidingTabStrip;
import com.galvivex.xiaomei.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityProxyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout buttonReturn;

    @NonNull
    public final RecyclerView info;

    @NonNull
    public final Button invition;

    @NonNull
    public final TextView name;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TextView parentName;

    @NonNull
    public final TextView people;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final PagerSlidingTabStrip tab;

    @NonNull
    public final TextView textAdd;

    /**
     * The constructor is private, so bind is the only way to build this holder. That guarantees
     * every field was checked as non-null before the object exists.
     */
    private ActivityProxyBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout buttonReturn, @NonNull RecyclerView info,
            @NonNull Button invition, @NonNull TextView name, @NonNull ViewPager pager,
            @NonNull TextView parentName, @NonNull TextView people,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull PagerSlidingTabStrip tab,
            @NonNull TextView textAdd) {
        this.rootView = rootView;
        this.buttonReturn = buttonReturn;
        this.info = info;
        this.invition = invition;
        this.name = name;
        this.pager = pager;
        this.parentName = parentName;
        this.people = people;
        this.refreshLayout = refreshLayout;
        this.tab = tab;
        this.textAdd = textAdd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProxyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProxyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached. When attachToParent is true, addView attaches it
        // afterwards, with layout parameters already made for that parent.
        View root = inflater.inflate(R.layout.activity_proxy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProxyBinding bind(@NonNull View rootView) {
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

            id = R.id.invition;
            Button invition = ViewBindings.findChildViewById(rootView, id);
            if (invition == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.pager;
            // pager and tab are resolved as separate, independent lookups. Nothing in this class
            // links the tab strip to the pager, so any wiring between them has to be done by the
            // caller.
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.parent_name;
            TextView parentName = ViewBindings.findChildViewById(rootView, id);
            if (parentName == null) {
                break missingId;
            }

            id = R.id.people;
            TextView people = ViewBindings.findChildViewById(rootView, id);
            if (people == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tab;
            // Each lookup is typed by its target variable. The view under R.id.tab must be a
            // PagerSlidingTabStrip, and likewise for the other third-party types, or the
            // assignment throws a ClassCastException.
            PagerSlidingTabStrip tab = ViewBindings.findChildViewById(rootView, id);
            if (tab == null) {
                break missingId;
            }

            id = R.id.textAdd;
            TextView textAdd = ViewBindings.findChildViewById(rootView, id);
            if (textAdd == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all ten children have been found. A
            // wrong root type is reported only when every child exists.
            return new ActivityProxyBinding((LinearLayout) rootView, buttonReturn, info, invition,
                    name, pager, parentName, people, refreshLayout, tab, textAdd);
        }
        // Example: if the first eight ids resolve but R.id.tab does not, the ninth check breaks
        // out with id equal to R.id.tab. textAdd is never looked up, and the exception names tab.
        // When several views are missing, only the earliest in this order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
