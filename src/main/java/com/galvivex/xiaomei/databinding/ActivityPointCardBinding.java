/*
 * Inflates the activity_point_card layout and resolves six child views by id under a ScrollView
 * root: a return area, three buttons, an EditText and a LinearLayout. Both inflate overloads reach
 * bind. bind looks the ids up in field order and either returns the holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ActivityPointCardBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final RelativeLayout buttonReturn;

    @NonNull
    public final Button buyCode;

    @NonNull
    public final Button buyNow;

    @NonNull
    public final Button chongzhi;

    @NonNull
    public final EditText kami;

    @NonNull
    public final LinearLayout r1;

    private ActivityPointCardBinding(@NonNull ScrollView rootView,
            @NonNull RelativeLayout buttonReturn, @NonNull Button buyCode, @NonNull Button buyNow,
            @NonNull Button chongzhi, @NonNull EditText kami, @NonNull LinearLayout r1) {
        this.rootView = rootView;
        this.buttonReturn = buttonReturn;
        this.buyCode = buyCode;
        this.buyNow = buyNow;
        this.chongzhi = chongzhi;
        this.kami = kami;
        this.r1 = r1;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPointCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPointCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters during inflation. It is attached
        // through addView afterwards, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_point_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPointCardBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.button_return;
            RelativeLayout buttonReturn = ViewBindings.findChildViewById(rootView, id);
            if (buttonReturn == null) {
                break missingId;
            }

            id = R.id.buyCode;
            // Each of the three Button lookups must find a Button, or a subclass of it, under its
            // id. Otherwise the typed assignment throws a ClassCastException before the null check
            // runs.
            Button buyCode = ViewBindings.findChildViewById(rootView, id);
            if (buyCode == null) {
                break missingId;
            }

            id = R.id.buy_now;
            Button buyNow = ViewBindings.findChildViewById(rootView, id);
            if (buyNow == null) {
                break missingId;
            }

            id = R.id.chongzhi;
            Button chongzhi = ViewBindings.findChildViewById(rootView, id);
            if (chongzhi == null) {
                break missingId;
            }

            id = R.id.kami;
            EditText kami = ViewBindings.findChildViewById(rootView, id);
            if (kami == null) {
                break missingId;
            }

            id = R.id.r1;
            LinearLayout r1 = ViewBindings.findChildViewById(rootView, id);
            if (r1 == null) {
                break missingId;
            }

            // The cast to ScrollView runs only after all six children exist. A layout with a
            // different root type fails here rather than in the checks above.
            return new ActivityPointCardBinding((ScrollView) rootView, buttonReturn, buyCode, buyNow,
                    chongzhi, kami, r1);
        }
        // Example: if the first five ids resolve but R.id.r1 does not, the sixth check breaks out
        // with id still set to R.id.r1. That resource name is what the exception reports. The
        // earlier successful lookups are simply dropped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
