// Stand-in for the maker's permission UI dismiss listener: told how the permission dialog closed.
package com.calverex.smart.permission.ui.callback;

public interface PermissionUIDismissListener {
    void onDenyCancelClick();

    void onDenyConfirmClick();

    void onDismiss();
}
