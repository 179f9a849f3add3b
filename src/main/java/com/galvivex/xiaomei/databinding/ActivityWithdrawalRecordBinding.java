/*
 * Binds the activity_withdrawal_record layout under a LinearLayout root, exposing the
 * button_return RelativeLayout, a RecyclerView under id info and a SmartRefreshLayout. Both
 * inflate overloads end in bind, which checks button_return, info and refreshLayout in that order
 * and builds the binding only when all three are found. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityWithdrawalRecordBinding implements ViewBinding {
    
    private final LinearLayout rootView;
    
    public final RelativeLayout buttonReturn;
    
    public final RecyclerView info;
    
    public final SmartRefreshLayout refreshLayout;
    
    private ActivityWithdrawalRecordBinding(LinearLayout rootView, RelativeLayout buttonReturn,
            RecyclerView info, SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.buttonReturn = buttonReturn;
        this.info = info;
        this.refreshLayout = refreshLayout;
    }
    
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    /**
     * Inflates without a parent and without attaching.
     */
    public static ActivityWithdrawalRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ActivityWithdrawalRecordBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_withdrawal_record, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static ActivityWithdrawalRecordBinding bind(View rootView) {
        // Each lookup that fails breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.button_return;
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
                break missingId;
            }
            
            id = R.id.info;
            // Cast to RecyclerView on assignment; a different view class under info throws
            // ClassCastException here.
            RecyclerView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }
            
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            
            // Runs only after all three lookups return non-null; the LinearLayout cast fails for
            // any other root type.
            return new ActivityWithdrawalRecordBinding((LinearLayout) rootView, buttonReturn, info,
                    refreshLayout);
        }
        // Example: if info is missing, button_return is found first, id is left at R.id.info, and
        // refreshLayout is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
