/*
 * Binds the loading layout, a LinearLayout root holding a GifImageView from the
 * pl.droidsonroids.gif library and a TextView. Both inflate overloads inflate the layout and
 * delegate to bind. bind resolves both children and throws on the first one missing, so a returned
 * binding always has both views set.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

import pl.droidsonroids.gif.GifImageView;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GifImageView gifIv;

    @NonNull
    public final TextView tvLoadDialog;

    private LoadingBinding(@NonNull LinearLayout rootView, @NonNull GifImageView gifIv,
            @NonNull TextView tvLoadDialog) {
        this.rootView = rootView;
        this.gifIv = gifIv;
        this.tvLoadDialog = tvLoadDialog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach set to false lets parent supply layout params without adding the view. It is
        // added with addView only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.gif_iv;
            GifImageView gifIv = ViewBindings.findChildViewById(rootView, id);
            if (gifIv == null) {
                break missingId;
            }

            id = R.id.tv_load_dialog;
            TextView tvLoadDialog = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadDialog == null) {
                break missingId;
            }

            // Both views were found. The root is cast to LinearLayout, so another root type throws
            // ClassCastException here.
            return new LoadingBinding((LinearLayout) rootView, gifIv, tvLoadDialog);
        }
        // gif_iv is checked before tv_load_dialog. A layout missing both therefore reports
        // com.galvivex.xiaomei:id/gif_iv, or the matching resource name for that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
