package com.calverex.smart.device.list.api

import android.view.View

/**
 * Told of the device list's rows as the list binds them. Each member does nothing until a
 * subclass overrides it.
 */
abstract class SimpleDeviceUiListener {

    /** A row's view was just bound to its item. */
    open fun onViewBind(view: View) {}
}
