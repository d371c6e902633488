/*
 * Builds a coroutine exception handler that logs the uncaught throwable and then finishes the
 * activity, passing isOpenPanel through.
 */
package com.calverex.smart.activator.search.result.ui.control

import kotlinx.coroutines.CoroutineExceptionHandler

internal fun SearchDeviceListPresenter.handleExitLogicHandler2(isOpenPanel: Boolean) =
    CoroutineExceptionHandler { _, throwable ->
        this.loge("autoBindLogicScope launch exception handler throwable = $throwable")
        finishActivity(isOpenPanel)
    }
