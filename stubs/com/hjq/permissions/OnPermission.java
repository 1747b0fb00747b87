// Replacement for the XXPermissions library: the outcome of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** @param isAll true when every requested permission was granted */
    void hasPermission(List<String> granted, boolean isAll);

    /** @param quick true when a permission is denied for good (no more asking) */
    void noPermission(List<String> denied, boolean quick);
}
