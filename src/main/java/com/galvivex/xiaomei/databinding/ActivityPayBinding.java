/*
 * Inflates the activity_pay layout and binds its single ListView under a LinearLayout root. Both
 * inflate overloads funnel into bind, which returns the holder or throws a NullPointerException
 * naming pay_list when that view is absent.
 */
package com.galvivex.xiaomei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvivex.xiaomei.R;

public final class ActivityPayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView payList;

    private ActivityPayBinding(@NonNull LinearLayout rootView, @NonNull ListView payList) {
        this.rootView = rootView;
        this.payList = payList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself. When attachToParent is true, the root is added to
        // parent afterwards, and the root's layout parameters are already fitted to that parent.
        View root = inflater.inflate(R.layout.activity_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.pay_list;
            ListView payList = ViewBindings.findChildViewById(rootView, id);
            if (payList == null) {
                break missingId;
            }

            return new ActivityPayBinding((LinearLayout) rootView, payList);
        }
        // Only one id is checked, so reaching this line always means R.id.pay_list was absent from
        // the inflated tree.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
