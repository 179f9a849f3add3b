/*
 * Binds the activity_splash layout, whose root, unlike the other bindings here, is a
 * RelativeLayout. The inflate overloads inflate without attaching, optionally add the result to a
 * parent and pass it to bind. bind resolves four TextView and ImageView children in order and
 * throws on the first one missing, so callers receive either a complete binding or an exception
 * naming the absent id.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ActivitySplashBinding implements ViewBinding {
    
    /**
     * Typed RelativeLayout, so getRoot returns that type and bind casts the root to it.
     */
    private final RelativeLayout rootView;
    
    public final TextView ContactUs;
    
    public final ImageView spImg;
    
    public final TextView tip;
    
    public final TextView tvGuanggaoTime;
    
    private ActivitySplashBinding(
            RelativeLayout rootView, TextView ContactUs, ImageView spImg, TextView tip,
                    TextView tvGuanggaoTime) {
        this.rootView = rootView;
        this.ContactUs = ContactUs;
        this.spImg = spImg;
        this.tip = tip;
        this.tvGuanggaoTime = tvGuanggaoTime;
    }
    
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ActivitySplashBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static ActivitySplashBinding bind(View rootView) {
        // Each lookup that fails breaks out with its id for the error message.
        int id;
        missingId: {
            // The field ContactUs is read from the id Contact_us; when searching the layout, look
            // for Contact_us with the underscore.
            id = R.id.Contact_us;
            TextView ContactUs = ViewBindings.findChildViewById(rootView, id);
            if (ContactUs == null) {
                break missingId;
            }
            
            id = R.id.sp_img;
            ImageView spImg = ViewBindings.findChildViewById(rootView, id);
            if (spImg == null) {
                break missingId;
            }
            
            id = R.id.tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }
            
            // Example: with Contact_us, sp_img and tip present but tv_guanggao_time absent, all
            // three earlier lookups run and the message names tv_guanggao_time.
            id = R.id.tv_guanggao_time;
            TextView tvGuanggaoTime = ViewBindings.findChildViewById(rootView, id);
            if (tvGuanggaoTime == null) {
                break missingId;
            }
            
            // A root of any class other than RelativeLayout fails this cast, after all four
            // lookups have succeeded.
            return new ActivitySplashBinding((RelativeLayout) rootView, ContactUs, spImg, tip,
                    tvGuanggaoTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
