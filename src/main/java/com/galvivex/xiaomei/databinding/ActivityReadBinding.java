/*
 * Inflates or wraps the activity_read layout and holds typed references to six of its views under
 * a LinearLayout root. The inflate overloads always inflate without attaching, optionally add the
 * result to the parent themselves, and then hand the root to bind. bind is the only path to the
 * private constructor. It looks up each required id in a fixed order and either returns a fully
 * populated instance or throws, so every public field of a returned binding is non-null.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

/**
 * Instances do not change: every view field is final and set once by the constructor.
 */
public final class ActivityReadBinding implements ViewBinding {
    
    /**
     * Exposed only through getRoot; it is the same view that bind received, narrowed to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    
    public final RelativeLayout banner;
    
    public final RelativeLayout buttonReturn;
    
    public final ImageView headimg;
    
    public final TextView name;
    
    public final ImageView qr;
    
    public final Button save;
    
    private ActivityReadBinding(
            LinearLayout rootView, RelativeLayout banner, RelativeLayout buttonReturn,
                    ImageView headimg, TextView name, ImageView qr, Button save) {
        this.rootView = rootView;
        this.banner = banner;
        this.buttonReturn = buttonReturn;
        this.headimg = headimg;
        this.name = name;
        this.qr = qr;
        this.save = save;
    }
    
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    /**
     * With a null parent, the root's layout parameters are not resolved against any container, and
     * the caller must attach getRoot itself.
     */
    public static ActivityReadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ActivityReadBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root rather than
        // the parent; attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_read, parent, false);
        if (attachToParent) {
            // Precondition: when attachToParent is true, parent must be non-null or this line
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static ActivityReadBinding bind(View rootView) {
        // Each lookup that fails breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.banner;
            // ViewBindings.findChildViewById searches below rootView. The result is cast to the
            // declared type on assignment, so an id bound to a different widget class fails with
            // ClassCastException rather than returning null.
            RelativeLayout banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            
            id = R.id.button_return;
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
                break missingId;
            }
            
            id = R.id.headimg;
            ImageView headimg = ViewBindings.findChildViewById(rootView, id);
            if (headimg == null) {
                break missingId;
            }
            
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            
            id = R.id.qr;
            ImageView qr = ViewBindings.findChildViewById(rootView, id);
            if (qr == null) {
                break missingId;
            }
            
            id = R.id.save;
            Button save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }
            
            // The cast requires the root to be a LinearLayout, and it runs only after all six
            // lookups succeed.
            return new ActivityReadBinding((LinearLayout) rootView, banner, buttonReturn, headimg,
                    name, qr, save);
        }
        // Example: if banner and button_return are found but headimg and qr are both absent, id
        // still holds R.id.headimg when the break fires, so only headimg is reported and qr is
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
