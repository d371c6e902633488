/*
 * Opens a mini app from any thread. openMiniApp drops null contexts, starts a background IO task
 * and makes sure openMiniAppOnMain runs on the main looper. openMiniAppOnMain initialises the
 * environment, installs a fresh main entrance check and passes an activity, the bundle and a "user
 * id present" flag to GZLLoadingUtil.prepareAndOpen. A non-activity context falls back to the
 * first activity in the lifecycle stack; if that stack is empty the request is logged and dropped.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object OpenMiniAppHelper {
    @JvmStatic
    fun openMiniApp(context: Context?, bundle: Bundle) {
        // A null context returns before the IO task is submitted.
        if (context == null) {
            return
        }
        // Submitted before the thread check, so it starts at once even when the open itself is
        // posted.
        ThreadPoolManager.executeIo(a_2(7))
        val isMainThread = Thread.currentThread() == Looper.getMainLooper().thread
        // Off the main thread, openMiniAppOnMain is posted to the main looper.
        if (isMainThread) {
            openMiniAppOnMain(context, bundle)
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.post { openMiniAppOnMain(context, bundle) }
        }
    }

    @JvmStatic
    fun openMiniAppOnMain(context: Context, bundle: Bundle) {
        // Runs on every open, before any activity is chosen, so the environment is set up even
        // when the request is later dropped.
        GZLConstantEnv.getInstance().init(context)
        val isFromActivity = context is Activity
        val wrapper = GZLWrapper
        if (isFromActivity) {
            val activity = context as Activity
            // A new check object replaces any previous one on every open.
            GZLEntranceCheckInstant.entranceCheck = GZLMainEntranceCheck()
            GZLLoadingUtil.instance.prepareAndOpen(
                activity, bundle, !TextUtils.isEmpty(wrapper.getUid())
            )
        } else {
            val activityStack = GZLLifecycleManager.activityStack
            // Guarded by isEmpty because first throws on an empty collection.
            val activity = if (activityStack.isEmpty()) null else activityStack.first
            if (activity != null) {
                GZLEntranceCheckInstant.entranceCheck = GZLMainEntranceCheck()
                GZLLoadingUtil.instance.prepareAndOpen(
                    activity, bundle, !TextUtils.isEmpty(wrapper.getUid())
                )
            } else {
                // The bundle is discarded here and the caller gets no signal beyond this log.
                GZLLog.logError(
                    "launch step",
                    "OpenMiniAppHelper.openMiniApp,context is not activity,return",
                    null
                )
            }
        }
    }
}
