/*
 * Binds the layout_webview layout, whose root is a FrameLayout, to typed fields: a WebView
 * advertising, a Button buttonClose and a RelativeLayout next. Both inflate overloads delegate to
 * bind. bind finds the three children by ID, but fills background from the root rather than by
 * lookup. As a result, background and getRoot return the same view, and a change made through one
 * field is seen through the other.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class LayoutWebviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebView advertising;

    @NonNull
    public final FrameLayout background;

    @NonNull
    public final Button buttonClose;

    @NonNull
    public final RelativeLayout next;

    private LayoutWebviewBinding(@NonNull FrameLayout rootView, @NonNull WebView advertising,
            @NonNull FrameLayout background, @NonNull Button buttonClose,
            @NonNull RelativeLayout next) {
        this.rootView = rootView;
        this.advertising = advertising;
        this.background = background;
        this.buttonClose = buttonClose;
        this.next = next;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used by the inflater only for layout params. It is attached through addView
        // when attachToParent is true, and then it must be non-null.
        View root = inflater.inflate(R.layout.layout_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWebviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.advertising;
            WebView advertising = ViewBindings.findChildViewById(rootView, id);
            if (advertising == null) {
                break missingId;
            }

            // The root view itself serves as the background.
            FrameLayout background = (FrameLayout) rootView;

            // The cast just above runs only after advertising is found. A root that is not a
            // FrameLayout therefore fails with ClassCastException there, not with the missing-view
            // message.
            id = R.id.button_close;
            Button buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.next;
            RelativeLayout next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            // rootView is passed twice in effect, once as the root and once as background, so the
            // binding's root and background fields point to one object.
            return new LayoutWebviewBinding((FrameLayout) rootView, advertising, background,
                    buttonClose, next);
        }
        // Only advertising, button_close and next can be reported here. For example, a layout
        // without button_close yields a message ending in its resource name, such as
        // com.galvivex.xiaomei:id/button_close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
