/*
 * Launches a coroutine in the ViewModel's viewModelScope on the IO dispatcher, with an exception
 * handler that by default only prints the stack trace. The returned Job lets the caller cancel the
 * work.
 */
package com.calverex.smart.common.ktx.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ViewModel.lanuchIO(
    exceptionHandler: CoroutineExceptionHandler = object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    },
    block: suspend CoroutineScope.() -> Unit,
): Job = viewModelScope.launch(Dispatchers.IO + exceptionHandler, block = block)
