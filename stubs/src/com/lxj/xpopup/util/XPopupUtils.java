// Stand-in for XPopup 2.x: view helper used by popups.
package com.lxj.xpopup.util;

import android.view.View;

public class XPopupUtils {

    /** VISIBLE when {@code visible}, GONE otherwise; a null view is ignored. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
