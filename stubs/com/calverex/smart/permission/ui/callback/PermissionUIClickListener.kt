// Stand-in for the maker's permission UI: a result listener whose answers the caller may leave
// unhandled.
package com.calverex.smart.permission.ui.callback

interface PermissionUIClickListener : PermissionUIListener {
    override fun onPermissionOriginResult(permissions: Array<String>, grantResults: IntArray) {}

    override fun onDenied(permissions: List<String>) {}

    override fun onGranted(permissions: List<String>, all: Boolean) {}
}
