// Stand-in for XPopup 2.x: called when a confirm popup's confirm button is tapped.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {

    void onConfirm();
}
