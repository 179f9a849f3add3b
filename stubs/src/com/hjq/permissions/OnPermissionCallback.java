// Stand-in for XXPermissions: receives the outcome of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** {@code permissions}: those granted; {@code all}: whether every requested one was. */
    void onGranted(List<String> permissions, boolean all);

    /** {@code permissions}: those denied; {@code never}: whether one was denied for good. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
