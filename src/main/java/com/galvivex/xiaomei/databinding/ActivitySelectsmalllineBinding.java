/*
 * Inflates or binds the activity_selectsmallline layout and keeps six required children as final
 * public fields, including a SmartRefreshLayout, a ListView and an ExpandableListView. Each
 * inflate overload ends in bind, which checks the ids in field order from button_return through
 * zone and returns only when all are present. A missing id stops the lookups at that point and is
 * reported by name in a NullPointerException, so callers never see a binding with a null field.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivitySelectsmalllineBinding implements ViewBinding {
    
    private final LinearLayout rootView;
    
    public final RelativeLayout buttonReturn;
    
    public final ListView firstNode;
    
    public final TextView line;
    
    /**
     * Holds the SmartRefreshLayout under id refreshLayout; ActivityWebviewBinding and
     * ActivityWithdrawalRecordBinding read the same R.id value from their own layouts.
     */
    public final SmartRefreshLayout refreshLayout;
    
    public final ExpandableListView selectload;
    
    public final TextView zone;
    
    /**
     * Sets each field once; bind has already checked every argument non-null.
     */
    private ActivitySelectsmalllineBinding(
            LinearLayout rootView, RelativeLayout buttonReturn, ListView firstNode, TextView line,
                    SmartRefreshLayout refreshLayout, ExpandableListView selectload,
                    TextView zone) {
        this.rootView = rootView;
        this.buttonReturn = buttonReturn;
        this.firstNode = firstNode;
        this.line = line;
        this.refreshLayout = refreshLayout;
        this.selectload = selectload;
        this.zone = zone;
    }
    
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    public static ActivitySelectsmalllineBinding inflate(LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent for layout parameters and no
        // attachment.
        return inflate(inflater, null, false);
    }
    
    public static ActivitySelectsmalllineBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the inflated root, so bind receives the
        // layout's own top view.
        View root = inflater.inflate(R.layout.activity_selectsmallline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static ActivitySelectsmalllineBinding bind(View rootView) {
        // Each lookup that fails breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.button_return;
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
                break missingId;
            }
            
            id = R.id.firstNode;
            ListView firstNode = ViewBindings.findChildViewById(rootView, id);
            if (firstNode == null) {
                break missingId;
            }
            
            id = R.id.line;
            TextView line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }
            
            id = R.id.refreshLayout;
            // Type mismatches surface here: the generic return is cast to SmartRefreshLayout on
            // assignment and throws ClassCastException if the view under this id is another class.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            
            id = R.id.selectload;
            ExpandableListView selectload = ViewBindings.findChildViewById(rootView, id);
            if (selectload == null) {
                break missingId;
            }
            
            id = R.id.zone;
            TextView zone = ViewBindings.findChildViewById(rootView, id);
            if (zone == null) {
                break missingId;
            }
            
            return new ActivitySelectsmalllineBinding((LinearLayout) rootView, buttonReturn,
                    firstNode, line, refreshLayout, selectload, zone);
        }
        // For example, if firstNode exists but line does not, id was last set to R.id.line and
        // that resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
