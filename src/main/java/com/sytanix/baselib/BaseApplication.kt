/*
 * Base application that keeps a static reference to itself, sets up AppContext and the crash
 * handler, and tracks whether the app is in the foreground by counting started activities. A
 * resume while in the background sets the flag and posts AppBack2FrontEvent on the default
 * EventBus. The flag is cleared once the started count returns to zero. All resources are served
 * through a LangResources wrapper.
 */
package com.sytanix.baselib

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.ExceptionCrashHandler
import com.sytanix.baselib.utils.LangResources
import com.sytanix.baselib.utils.LogTools
import org.greenrobot.eventbus.EventBus

open class BaseApplication : Application() {
    /**
     * Becomes true only on the first resume after being in the background, so moving between
     * activities posts no second event.
     */
    var isForeground: Boolean = false
    /**
     * Started minus stopped activities. For example, A starts (1), B starts (2), A stops (1): the
     * app stays in the foreground.
     */
    private var activityCount = 0
    override fun onCreate() {
        super.onCreate()
        sApplication = this
        AppContext.getInstance().init(this)

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                //启动计数+1
                activityCount++
            }

            override fun onActivityResumed(activity: Activity) {
                //启动在运行状态
                if (!isForeground) {
                    isForeground = true
                    //发送切到前台通知
                    EventBus.getDefault().post(AppBack2FrontEvent())
                    LogTools.debug(TAG, "AppBack2FrontEvent ${activity::class.simpleName}")

                }
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                //启动计数-1
                activityCount--
                //若计数为0
                if (activityCount == 0) {
                    //启动不再运行
                    isForeground = false
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        ExceptionCrashHandler.getInstance().init(this)
    }


    companion object {
        var host = ""
        var port = ""
        const val TAG = "BaseApplication"
        var sApplication: Application? = null
        /**
         * Starts the activity from the application context, which needs FLAG_ACTIVITY_NEW_TASK. It
         * does nothing while sApplication is null, and any exception, such as no matching viewer,
         * is logged instead of thrown.
         */
        fun openBrowser(url: String) {
            runCatching {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val content_url = Uri.parse(url)
                intent.data = content_url
                sApplication?.startActivity(intent)
            }.onFailure {
                LogTools.error("openBrowser", it)
            }
        }
    }

    /**
     * Wraps the base resources in a new LangResources on every call.
     */
    override fun getResources(): Resources? {
        return LangResources(super.getResources(), this)
    }
}
