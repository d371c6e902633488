/*
 * Runs API actions on one HandlerThread, either the one supplied or a lazily started default one,
 * and turns anything thrown into a value from the error provider. invokeBlocking posts the action
 * and parks the caller on a lock condition until the result is set. invokeNonBlocking posts work
 * that is dropped once destroyed is set. Calls already on the API thread run inline.
 */
package com.calverex.android.universal.apimanager2

import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.AnyThread
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A worker thread for all invocations of API calls.
 */
class ApiInvoker<T>(
  val errorProvider: ApiErrorProvider<T>,
  private val thread: HandlerThread? = null
) {
  /**
   * 默认的 API 调用线程
   */
  val apiThread: HandlerThread by lazy { thread ?: prepareDefaultThread() }
  val apiHandler: Handler by lazy { Handler(apiThread.looper) }
  val blockingLock = ReentrantLock()
  /** 同步调用 超时回调时间 默认无限等待*/
  val syncInvocationTimeoutMs: Long = SYNC_INVOKE_TIMEOUT_MS

  /**
   * Volatile so that posted tasks see the value set by destroy(). Only invokeNonBlocking checks
   * it.
   */
  @Volatile
  var destroyed = false
    private set

  companion object {
    /**
     * Non-positive, so invokeBlocking waits for the result with no time limit.
     */
    const val SYNC_INVOKE_TIMEOUT_MS = -1L
    const val DEFAULT_API_THREAD_NAME = "TUNI_API_Thread"
    private fun prepareDefaultThread(): HandlerThread {
      val thread = HandlerThread(DEFAULT_API_THREAD_NAME)
      thread.start()
      return thread
    }
  }

  fun destroy() {
    if (Thread.currentThread() != apiThread) {
      throw IllegalStateException("destroy() must be called from the API thread")
    }
    destroyed = true
  }

  fun executeActionOrError(action: () -> T): T {
    return try {
      action.invoke()
    } catch (t: Throwable) {
      errorProvider.provideErrorResult(t)
    }
  }

  fun executeActionSafe(action: () -> Unit) {
    try {
      action.invoke()
    } catch (ignore: Throwable) {
    }
  }

  @AnyThread
  fun invokeBlocking(action: () -> T): T {
    // Posting and then waiting from the API thread would block the only thread able to run the
    // action.
    if (Thread.currentThread() == apiThread) {
      return try {
        action.invoke()
      } catch (t: Throwable) {
        errorProvider.provideErrorResult(t)
      }
    }
    val resultHolder = arrayOfNulls<Any>(1)
    val cond = blockingLock.newCondition()
    var resultReturned = false
    // The lock is held before posting. The task's withLock cannot signal until this thread is in
    // await, which releases the lock, so the signal cannot be lost.
    blockingLock.lock()
    apiHandler.post {
      val res = try {
        action.invoke()
      } catch (t: Throwable) {
        errorProvider.provideErrorResult(t)
      }
      blockingLock.withLock {
        resultHolder[0] = res
        resultReturned = true
        cond.signal()
      }
    }
    // An interrupt ends the wait without being rethrown, and the caller then gets the timeout
    // value unless the result was already set.
    try {
      if (syncInvocationTimeoutMs <= 0) {
        // The loop re-waits after spurious wakeups.
        while (!resultReturned) {
          cond.await()
        }
      } else {
        cond.await(syncInvocationTimeoutMs, TimeUnit.MILLISECONDS)
      }
    } catch (ignore: InterruptedException) {
    } finally {
      blockingLock.unlock()
    }
    return if (resultReturned) {
      resultHolder[0] as T
    } else {
      errorProvider.provideTimeoutResult()
    }
  }

  @AnyThread
  fun invokeNonBlocking(action: () -> Unit) {
    if (Thread.currentThread() == apiThread) {
      if (destroyed) {
        return
      }
      try {
        action.invoke()
      } catch (ignore: Throwable) {
      }
      return
    }
    // destroyed is checked when the task runs, so work queued before destroy() but run after it is
    // skipped.
    apiHandler.post {
      if (destroyed) {
        return@post
      }
      try {
        action.invoke()
      } catch (ignore: Throwable) {
      }
    }
  }
}
