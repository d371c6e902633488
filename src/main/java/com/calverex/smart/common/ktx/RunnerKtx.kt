/*
 * Hands blocks to other threads: to shared, named Loopers from ThreadEnv through a Handler, to the
 * UI executor, or to the io executor.
 */
package com.calverex.smart.common.ktx

import android.os.Handler
import android.os.Looper
import com.calverex.smart.asynclib.schedulers.ThreadEnv

/**
 * 获取指定名称的共享 Looper 对象
 */
fun getNamedLooper(name: String) = ThreadEnv.getShareLooper(name)

/**
 * 共享的 Looper 对象
 */
fun getSharedLooper(): Looper = getNamedLooper(SHARED_LOOPER)

private const val SHARED_LOOPER = "runner-ktx"

/**
 * 在指定线程中执行任务
 */
fun runOnNamedThread(name: String, runner: () -> Unit) {
    // A new Handler is made on each call, but blocks posted under the same name still run in order
    // on that Looper's one thread.
    val handler = Handler(getNamedLooper(name))
    handler.post(runner)
}

/**
 * 在共享线程中执行任务
 */
fun runOnSharedThread(runner: () -> Unit) {
    runOnNamedThread(SHARED_LOOPER, runner)
}

/**
 * 在 UI 线程中执行任务，当前已在主线程时直接执行
 */
fun runOnUiThread(runner: () -> Unit) {
    // On the main thread the block runs before this returns. Otherwise it is passed to
    // ThreadEnv.ui() and this returns at once.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        runner()
    } else {
        ThreadEnv.ui().execute(runner)
    }
}

/**
 * 在 Worker 线程中执行任务
 */
fun runOnWorkerThread(runner: () -> Unit) {
    ThreadEnv.io().execute(runner)
}
