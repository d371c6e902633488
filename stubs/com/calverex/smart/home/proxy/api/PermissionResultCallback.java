// Stand-in for the maker's home proxy permission callback: told of the home activity's permission
// results.
package com.calverex.smart.home.proxy.api;

import androidx.fragment.app.FragmentActivity;

public interface PermissionResultCallback {
    void onRequestPermissionsResult(FragmentActivity activity, int requestCode, String[] permissions, int[] grantResults);
}
