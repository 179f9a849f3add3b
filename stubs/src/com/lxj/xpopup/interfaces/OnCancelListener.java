// Stand-in for XPopup 2.x: called when a confirm popup's cancel button is tapped.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {

    void onCancel();
}
