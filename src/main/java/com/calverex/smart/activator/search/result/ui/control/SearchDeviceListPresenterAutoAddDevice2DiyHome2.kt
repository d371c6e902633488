/*
 * Exposes the auto-add check as a lambda that evaluates isAutoAddDevice2DiyHome again on every
 * call.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.search.result.util.isAutoAddDevice2DiyHome

internal val SearchDeviceListPresenter.autoAddDevice2DiyHome2: () -> Boolean
        get() = { isAutoAddDevice2DiyHome() }
