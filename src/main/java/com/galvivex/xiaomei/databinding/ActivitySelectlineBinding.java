/*
 * Wraps the activity_selectline layout in an object exposing seven typed child views under a
 * LinearLayout root. Both inflate overloads funnel into bind, which resolves ids in a fixed order,
 * casts the root and builds the instance through the private constructor. A missing id ends in a
 * NullPointerException naming it instead of a half-filled binding. The selectload field is typed
 * as SuperExpandableListView from this app's wight package, so the view under that id in this
 * layout must be of that type.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.wight.SuperExpandableListView;

public final class ActivitySelectlineBinding implements ViewBinding {
    
    private final LinearLayout rootView;
    
    public final RelativeLayout buttonReturn;
    
    public final RelativeLayout free;
    
    public final RecyclerView isfree;
    
    public final TextView name;
    
    public final ImageView play;
    
    /**
     * Typed as SuperExpandableListView, while the binding for activity_selectsmallline reads the
     * same id as a plain ExpandableListView; each binding only looks inside its own root.
     */
    public final SuperExpandableListView selectload;
    
    public final RelativeLayout vip;
    
    /**
     * Private so that instances come only from bind, after every view has been checked non-null.
     */
    private ActivitySelectlineBinding(
            LinearLayout rootView, RelativeLayout buttonReturn, RelativeLayout free,
                    RecyclerView isfree, TextView name, ImageView play,
                    SuperExpandableListView selectload, RelativeLayout vip) {
        this.rootView = rootView;
        this.buttonReturn = buttonReturn;
        this.free = free;
        this.isfree = isfree;
        this.name = name;
        this.play = play;
        this.selectload = selectload;
        this.vip = vip;
    }
    
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    public static ActivitySelectlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ActivitySelectlineBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attachToRoot false makes inflate return
        // the layout root.
        View root = inflater.inflate(R.layout.activity_selectline, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static ActivitySelectlineBinding bind(View rootView) {
        // Each lookup that fails breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.button_return;
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
                break missingId;
            }
            
            id = R.id.free;
            RelativeLayout free = ViewBindings.findChildViewById(rootView, id);
            if (free == null) {
                break missingId;
            }
            
            id = R.id.isfree;
            RecyclerView isfree = ViewBindings.findChildViewById(rootView, id);
            if (isfree == null) {
                break missingId;
            }
            
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            
            id = R.id.play;
            ImageView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }
            
            id = R.id.selectload;
            // The generic lookup returns whatever view carries this id, and the assignment casts
            // it to SuperExpandableListView, so a view of a different class here throws
            // ClassCastException.
            SuperExpandableListView selectload = ViewBindings.findChildViewById(rootView, id);
            if (selectload == null) {
                break missingId;
            }
            
            id = R.id.vip;
            RelativeLayout vip = ViewBindings.findChildViewById(rootView, id);
            if (vip == null) {
                break missingId;
            }
            
            return new ActivitySelectlineBinding((LinearLayout) rootView, buttonReturn, free,
                    isfree, name, play, selectload, vip);
        }
        // Resources.getResourceName throws Resources.NotFoundException for an unknown id, so the
        // message relies on id being one of the R.id constants assigned above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
