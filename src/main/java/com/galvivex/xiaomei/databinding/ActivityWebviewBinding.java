/*
 * Inflates or binds the activity_webview layout and exposes six required views beneath a
 * LinearLayout root, among them a WebView, a ProgressBar and a SmartRefreshLayout. inflate always
 * defers to bind after optional attachment. bind checks RelativeTitle, button_return,
 * progressBar1, refreshLayout, title and wv in that order before calling the private constructor.
 * The first absent id ends the search with a NullPointerException naming it, so a returned binding
 * holds no null fields.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityWebviewBinding implements ViewBinding {
    
    private final LinearLayout rootView;
    
    /**
     * Capitalised to match R.id.RelativeTitle, the id bind reads it from.
     */
    public final RelativeLayout RelativeTitle;
    
    public final RelativeLayout buttonReturn;
    
    public final ProgressBar progressBar1;
    
    public final SmartRefreshLayout refreshLayout;
    
    public final TextView title;
    
    public final WebView wv;
    
    /**
     * Only bind calls this, after it has verified every argument non-null.
     */
    private ActivityWebviewBinding(
            LinearLayout rootView, RelativeLayout RelativeTitle, RelativeLayout buttonReturn,
                    ProgressBar progressBar1, SmartRefreshLayout refreshLayout, TextView title,
                    WebView wv) {
        this.rootView = rootView;
        this.RelativeTitle = RelativeTitle;
        this.buttonReturn = buttonReturn;
        this.progressBar1 = progressBar1;
        this.refreshLayout = refreshLayout;
        this.title = title;
        this.wv = wv;
    }
    
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    /**
     * Null parent and no attachment; the caller must place getRoot into a view hierarchy.
     */
    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ActivityWebviewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is this layout's root and not the parent.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static ActivityWebviewBinding bind(View rootView) {
        // Each lookup that fails breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.RelativeTitle;
            RelativeLayout RelativeTitle = ViewBindings.findChildViewById(rootView, id);
            if (RelativeTitle == null) {
                break missingId;
            }
            
            id = R.id.button_return;
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
                break missingId;
            }
            
            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }
            
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            
            id = R.id.wv;
            // The assignment casts the found view to WebView; if the id points at another class,
            // ClassCastException is thrown here instead of reaching the missing-id path.
            WebView wv = ViewBindings.findChildViewById(rootView, id);
            if (wv == null) {
                break missingId;
            }
            
            return new ActivityWebviewBinding((LinearLayout) rootView, RelativeTitle, buttonReturn,
                    progressBar1, refreshLayout, title, wv);
        }
        // Example: a layout without progressBar1 passes the first two lookups and breaks with id
        // equal to R.id.progressBar1, so the exception message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
