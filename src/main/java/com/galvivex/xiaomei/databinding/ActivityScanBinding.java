/*
 * Binds the activity_scan layout by inflating it or accepting an existing root, then resolves
 * three required children into final fields. Control always ends in bind, which checks
 * button_return, save and scan in that order and throws on the first one absent, so a returned
 * binding never holds a null view.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ActivityScanBinding implements ViewBinding {
    
    private final LinearLayout rootView;
    
    public final RelativeLayout buttonReturn;
    
    public final Button save;
    
    public final ImageView scan;
    
    private ActivityScanBinding(LinearLayout rootView, RelativeLayout buttonReturn, Button save,
            ImageView scan) {
        this.rootView = rootView;
        this.buttonReturn = buttonReturn;
        this.save = save;
        this.scan = scan;
    }
    
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    /**
     * Inflates with no parent and leaves the result unattached.
     */
    public static ActivityScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ActivityScanBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so that it returns the inflated root itself; a non-null
        // parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static ActivityScanBinding bind(View rootView) {
        // Each lookup that fails breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.button_return;
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
                break missingId;
            }
            
            id = R.id.save;
            Button save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }
            
            id = R.id.scan;
            ImageView scan = ViewBindings.findChildViewById(rootView, id);
            if (scan == null) {
                break missingId;
            }
            
            // Reached only when all three lookups returned non-null; a root that is not a
            // LinearLayout fails the cast here.
            return new ActivityScanBinding((LinearLayout) rootView, buttonReturn, save, scan);
        }
        // For example, a layout lacking save passes the button_return lookup, then leaves id at
        // R.id.save and reports that name; scan is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
