/*
 * Catches uncaught exceptions from the scene home coroutines and logs them, under the pipeline's
 * tag, instead of rethrowing them.
 */
package com.calverex.smart.scene.home

import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The key is passed to the superclass, so this element fills the context's exception handler slot.
 */
internal class SceneHomePipeLineExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        L.e("SceneHomePipeLineOnCreate", "$context catch exception: ${exception.message}")
    }
}
