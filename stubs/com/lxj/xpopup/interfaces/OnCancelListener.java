package com.lxj.xpopup.interfaces;

/**
 * Replacement for the XPopup library: told when a confirm popup's cancel button is tapped.
 */
public interface OnCancelListener {

    void onCancel();
}
