// Stand-in for XPopup 2.x: the options an XPopup.Builder gives a popup.
package com.lxj.xpopup.core;

public class PopupInfo {

    /** Whether a confirm tap also closes the popup. */
    public boolean autoDismiss = true;
    /** Whether closing also drops the popup's window (it is rebuilt if shown again). */
    public boolean isDestroyOnDismiss = false;
    public boolean isDismissOnTouchOutside = true;
    /** Focus the popup's first EditText when shown. */
    public boolean autoFocusEditText = true;
    /** Focus the popup's first EditText and open the keyboard when shown. */
    public boolean autoOpenSoftInput = false;
}
