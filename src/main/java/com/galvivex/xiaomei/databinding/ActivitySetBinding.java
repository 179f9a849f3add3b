/*
 * Turns the activity_set layout into a binding that exposes twelve required views of three widget
 * types (TextView, RelativeLayout, ImageView) under a LinearLayout root. inflate builds the view
 * tree without attaching it, optionally adds it to a parent and passes it to bind, the single
 * place that constructs the binding. bind queries the ids in the order the fields are declared,
 * from Address to version, and throws as soon as one is absent. That order decides which id a
 * broken layout reports, so reordering the lookups changes the error message but not a successful
 * result.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

/**
 * Each field is final and assigned only by the private constructor, so a binding never changes
 * after bind returns it.
 */
public final class ActivitySetBinding implements ViewBinding {
    
    private final LinearLayout rootView;
    
    /**
     * Matches the resource id R.id.Address that bind looks up, capital letter included.
     */
    public final TextView Address;
    
    public final RelativeLayout buttonReturn;
    
    /**
     * email is the RelativeLayout row, while emailText comes from the separate id R.id.email_text
     * and is a TextView.
     */
    public final RelativeLayout email;
    
    public final TextView emailText;
    
    public final RelativeLayout exit;
    
    public final RelativeLayout head;
    
    public final ImageView imagehead;
    
    public final RelativeLayout password;
    
    public final RelativeLayout privacyAgreement;
    
    public final ImageView qianjin;
    
    public final RelativeLayout update;
    
    public final TextView version;
    
    /**
     * Accepts views only from bind, which has confirmed each one is non-null.
     */
    private ActivitySetBinding(
            LinearLayout rootView, TextView Address, RelativeLayout buttonReturn,
                    RelativeLayout email, TextView emailText, RelativeLayout exit,
                    RelativeLayout head, ImageView imagehead, RelativeLayout password,
                    RelativeLayout privacyAgreement, ImageView qianjin, RelativeLayout update,
                    TextView version) {
        this.rootView = rootView;
        this.Address = Address;
        this.buttonReturn = buttonReturn;
        this.email = email;
        this.emailText = emailText;
        this.exit = exit;
        this.head = head;
        this.imagehead = imagehead;
        this.password = password;
        this.privacyAgreement = privacyAgreement;
        this.qianjin = qianjin;
        this.update = update;
        this.version = version;
    }
    
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    /**
     * Leaves the inflated root unattached; the caller attaches getRoot.
     */
    public static ActivitySetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ActivitySetBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than the parent, and
        // that root is what bind needs to cast and search.
        View root = inflater.inflate(R.layout.activity_set, parent, false);
        // If attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static ActivitySetBinding bind(View rootView) {
        // Each lookup that fails breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.Address;
            // Each lookup searches below rootView and casts to the declared type on assignment, so
            // a view of the wrong class under an id throws ClassCastException instead of breaking
            // out.
            TextView Address = ViewBindings.findChildViewById(rootView, id);
            if (Address == null) {
                break missingId;
            }
            
            id = R.id.button_return;
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
                break missingId;
            }
            
            id = R.id.email;
            RelativeLayout email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }
            
            id = R.id.email_text;
            TextView emailText = ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }
            
            // Example: if exit and qianjin are both missing, the search stops at exit, the fifth
            // id, and qianjin is never queried.
            id = R.id.exit;
            RelativeLayout exit = ViewBindings.findChildViewById(rootView, id);
            if (exit == null) {
                break missingId;
            }
            
            id = R.id.head;
            RelativeLayout head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }
            
            id = R.id.imagehead;
            ImageView imagehead = ViewBindings.findChildViewById(rootView, id);
            if (imagehead == null) {
                break missingId;
            }
            
            id = R.id.password;
            RelativeLayout password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }
            
            id = R.id.privacyAgreement;
            RelativeLayout privacyAgreement = ViewBindings.findChildViewById(rootView, id);
            if (privacyAgreement == null) {
                break missingId;
            }
            
            id = R.id.qianjin;
            ImageView qianjin = ViewBindings.findChildViewById(rootView, id);
            if (qianjin == null) {
                break missingId;
            }
            
            id = R.id.update;
            RelativeLayout update = ViewBindings.findChildViewById(rootView, id);
            if (update == null) {
                break missingId;
            }
            
            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }
            
            // Reached only after all twelve lookups succeed; the root must be a LinearLayout or
            // this cast throws ClassCastException.
            return new ActivitySetBinding((LinearLayout) rootView, Address, buttonReturn, email,
                    emailText, exit, head, imagehead, password, privacyAgreement, qianjin, update,
                    version);
        }
        // getResourceName returns the package:type/entry form. A missing version view therefore
        // yields a message ending in com.galvivex.xiaomei:id/version.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
