/*
 * Adds edge-to-edge inset handling to selected activities. run exits unless
 * Api35E2EUtil.forceEdge2Edge is true, then registers one application-wide lifecycle callback that
 * is never unregistered. On each resume, the activity's class name is matched against a list read
 * from the Tangram config. For a match, the first child of the content frame gets an insets
 * listener that pads its bottom by the system bars and offsets the top content by the top inset.
 */
package com.calverex.smart.device_detail.pipeline

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.base.R
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.stencil.utils.Api35E2EUtil

class DeviceDetailAdapter15Pipeline : AbsPipelineTask() {

    companion object {
        private const val TAG = "DeviceDetailAdapter15Pipeline"
        /**
         * Config key read through TangramApiService; its value is read as a list of activity class
         * names.
         */
        const val ADAPTER_15_CONFIG_PATH = "deviceDetailConfig:adapter15"
    }

    private fun isNeedAdapterUI(actName: String): Boolean {
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<TangramApiService>(
                TangramApiService::class.java.name
            )
        // If the service is not registered or the path yields nothing, this falls back to an empty
        // list, so no activity is adjusted.
        val configPages = service?.path(ADAPTER_15_CONFIG_PATH)?.value(
            emptyList<String>(),
            object : TypeReference<List<String?>?>() {}) ?: emptyList()
        L.i(TAG, "configPages: ${configPages.joinToString()}")
        // Exact string match, so entries must be fully qualified class names like the one in
        // isNetCheck.
        return configPages.contains(actName)
    }

    private fun isNetCheck(actName: String): Boolean {
        return actName == "com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity"
    }

    override fun run() {
        // When edge-to-edge is not forced, no callback is registered and the task has no effect.
        if (!Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
            return
        }

        MicroContext.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                L.i(TAG, activity.componentName.className)
                if (!isNeedAdapterUI(activity.componentName.className)) return
                L.i(
                    TAG,
                    " fetch need adapter android15 ${activity.componentName.className}"
                )

                // 找到当前activity的root view
                val contentParent = activity.findViewById<ViewGroup>(android.R.id.content)
                    ?.takeIf { it.childCount > 0 } ?: run {
                    // Returns when the content frame is missing or empty, since there is no root
                    // view to attach the listener to.
                    L.i(TAG, "can not find content parent")
                    return
                }

                val rootView = contentParent.getChildAt(0)
                // Setting the listener on each resume replaces any earlier listener on this root
                // view, so repeated resumes do not stack handlers.
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                    if (insets != null) {
                        // 获取系统 bars 的 insets
                        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        // Only the bottom padding is overwritten. For example, a 48px bottom inset
                        // turns padding (16,0,16,0) into (16,0,16,48).
                        view?.setPadding(
                            view.paddingLeft,
                            view.paddingTop,
                            view.paddingRight,
                            systemBars.bottom
                        )
                        val activityClassName = activity.componentName.className
                        // NetworkCheckActivity 特殊处理
                        if (isNetCheck(activityClassName)) {
                            if (view != null) {
                                // The network check screen gets a top margin equal to the top
                                // inset instead of padding, and its children are left untouched.
                                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                                params.topMargin = systemBars.top
                                view.layoutParams = params
                            }
                        } else {
                            // 检查是否存在需要特殊处理的子 View
                            var foundId = false
                            // Preferred path: a descendant with id main_content gets the top inset
                            // as its top padding, and no other child is changed.
                            val target = view?.findViewById<ViewGroup>(R.id.main_content)
                            if (target != null) {
                                foundId = true
                                target.setPadding(
                                    target.paddingLeft,
                                    systemBars.top,
                                    target.paddingRight,
                                    target.paddingBottom
                                )
                            }
                            if (!foundId) {
                                if (view is LinearLayout) {
                                    // For a LinearLayout only the child at index 0 is examined,
                                    // and it is padded only if its y equals the root's own y.
                                    for (i in 0 until 1) {
                                        if (view.getChildAt(i).y == view.y) {
                                            view.getChildAt(i).setPadding(
                                                view.getChildAt(i).paddingLeft,
                                                systemBars.top,
                                                view.getChildAt(i).paddingRight,
                                                view.getChildAt(i).paddingBottom
                                            )
                                        }
                                    }
                                } else {
                                    val childCount = (view as? ViewGroup)?.childCount ?: 0
                                    // For other ViewGroups, every child whose y equals the root's
                                    // y gets the top inset as top padding; a non-ViewGroup root
                                    // gives a count of 0 and is skipped.
                                    for (i in 0 until childCount) {
                                        val group = view as ViewGroup
                                        if (group.getChildAt(i).y == group.y) {
                                            group.getChildAt(i).setPadding(
                                                group.getChildAt(i).paddingLeft,
                                                systemBars.top,
                                                group.getChildAt(i).paddingRight,
                                                group.getChildAt(i).paddingBottom
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Consuming the insets stops them from being dispatched to the root's
                    // children; this is returned even when insets is null.
                    WindowInsetsCompat.CONSUMED
                }
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })

    }

}
