// Stand-in for the maker's plugin framework: a plugin that takes permission results.
package com.calverex.android.universal.base;

public interface ITUNIPermissionCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
