package com.lxj.xpopup.interfaces;

/**
 * Replacement for the XPopup library: told when a confirm popup's confirm button is tapped.
 */
public interface OnConfirmListener {

    void onConfirm();
}
