// Stand-in for XXPermissions: asks Android's runtime-permission API and reports to a callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * When every permission is already granted, onGranted(all, true) is called at once. Otherwise
 * the missing ones are requested through a headless fragment of the FragmentActivity behind the
 * context; the answer calls onGranted for the granted ones (if any) and onDenied for the rest. A
 * context without a FragmentActivity cannot ask, so the missing ones go straight to onDenied.
 */
public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Every permission goes through checkSelfPermission and the runtime request, special
            // ones such as SYSTEM_ALERT_WINDOW too, unlike XXPermissions, which checks and asks
            // for those through their settings pages.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = findActivity(context);
        if (!(activity instanceof FragmentActivity)) {
            callback.onDenied(missing, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks once when created, reports the answer, then removes itself. */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 1;

        String[] permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system after the request was sent: nobody to report to.
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            if (names.length == 0) {
                // The request was interrupted: count every permission as denied.
                names = permissions;
                results = new int[0];
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < names.length; i++) {
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    // Denied without a rationale to show: the system no longer asks.
                    if (i < results.length && !shouldShowRequestPermissionRationale(names[i])) {
                        never = true;
                    }
                }
            }
            OnPermissionCallback target = callback;
            callback = null;
            remove();
            if (denied.isEmpty()) {
                target.onGranted(granted, true);
            } else {
                if (!granted.isEmpty()) {
                    target.onGranted(granted, false);
                }
                target.onDenied(denied, never);
            }
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
