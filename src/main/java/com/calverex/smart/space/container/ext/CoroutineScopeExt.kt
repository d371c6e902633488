package com.calverex.smart.space.container.ext

import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchDataLoad(
    error: ((Exception) -> Unit)? = null,
    block: suspend () -> Unit,
): Job {
    return launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other Exception from block is passed to error, if given, then logged; it never
            // propagates.
            error?.invoke(e)
            SpaceLogUtil.i("launchDataLoad>>>error:${e.message}")
        }
    }
}
