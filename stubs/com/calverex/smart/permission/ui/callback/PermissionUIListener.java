// Stand-in for the maker's permission UI listener: told of the result of a permission request.
package com.calverex.smart.permission.ui.callback;

import java.util.List;

public interface PermissionUIListener {
    void onPermissionOriginResult(String[] permissions, int[] grantResults);

    void onDenied(List<String> permissions);

    void onGranted(List<String> permissions, boolean all);
}
