/*
 * Forwards callbacks from many unrelated listener interfaces to the code that handles them, using
 * one object that holds a target and an argument. Each callback casts target and argument to the
 * types that its handler expects, so whoever builds the object must pass values that match the
 * interface it will be registered as. A wrong pairing throws ClassCastException only when the
 * callback fires. The kind field is read only by get and run, where it picks among several
 * handlers that share one interface signature.
 */
package com.calverex.smart.scene.home.dashboard

import android.content.Context
import android.os.Trace
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.Config
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.tencent.tvs.common.iplist.HostPortProvider
import com.tencent.tvs.common.iplist.util.IpLog
import com.calverex.sdk.device.cache.SmartCacheEntityManager
import com.calverex.sdk.device.cache.SmartCacheRelationManager
import com.calverex.smart.cache.bean.CacheObj
import com.calverex.smart.homepage.exposure.api.OnExposeCallback
import com.calverex.smart.personal.account.security.plug.cell.gesture.GestureManagerCell
import com.calverex.smart.scene.home.exposure.SceneDashboardExposureManager
import com.calverex.smart.uispec.list.plug.text.switchbt.OnSwitchListener
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.tuya.appsdk.sample.push.SytaNixPushManager
import com.tuya.appsdk.sample.push.PushProvider
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import org.apache.commons.io.filefilter.AbstractFileFilter
import org.apache.commons.io.filefilter.AgeFileFilter
import org.apache.commons.io.filefilter.EmptyFileFilter
import org.apache.commons.io.filefilter.HiddenFileFilter
import org.apache.commons.io.filefilter.SizeFileFilter
import org.apache.commons.io.function.IOSupplier
import qrom.component.wup.iplist.WupIpListPlatformService

// 通用委托回调：kind 用于选择转发实现
class DelegatingCallback(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : ActivityResultCallback<Any?>,
    OnExposeCallback,
    OnCompleteListener<Any?>,
    ComponentFactory<Any?>,
    Config.OptionMatcher,
    IOSupplier<Any?>,
    HostPortProvider.CandidateListener,
    OnSwitchListener,
    SmartCacheRelationManager.CacheTask {
    /**
     * Calls SceneDashboardManager.onSceneTabResult with target as the manager, argument as the
     * Context and the raw result cast to ActivityResult.
     */
    override fun onActivityResult(result: Any?) {
        SceneDashboardManager.onSceneTabResult(
            target as SceneDashboardManager,
            argument as Context,
            result as ActivityResult
        )
    }

    // 将 onExpose 转发为实现中的 report 方法
    override fun onExpose(
        list: List<*>?,
        list2: List<*>?
    ) {
        // Passes both exposure lists through unchanged, with target as the RecyclerView and
        // argument as the exposure manager.
        SceneDashboardExposureManager.reportExposedItems(
            target as RecyclerView,
            argument as SceneDashboardExposureManager,
            list,
            list2
        )
    }

    // 根据 Task 完成状态将 token 转发给 manager
    override fun onComplete(task: Task<Any?>) {
        val manager = target as SytaNixPushManager?
        val context = argument as Context
        // Only a successful task reaches the manager. On failure a warning is logged and onToken
        // is not called, so no token is delivered for that request.
        if (task.isSuccessful) {
            manager!!.onToken(context, PushProvider.FCM, task.result as String?)
        } else {
            Log.w("AcmePush", "FCM token request failed")
        }
    }

    override fun create(componentContainer: ComponentContainer?): Any? {
        val label = target as String
        val component = argument as Component<*>
        // Wraps the wrapped component's own factory in a trace section named by target. Because of
        // the finally block, endSection runs even when create throws, which keeps the begin and
        // end calls paired.
        return try {
            Trace.beginSection(label)
            component.factory.create(componentContainer)
        } finally {
            Trace.endSection()
        }
    }

    override fun onOptionMatched(option: Config.Option<*>): Boolean {
        return false
    }

    @Throws(IOException::class)
    override fun get(): Any? {
        // Kinds 5, 6 and 7 pick the age, empty and hidden filters. Every other kind falls through
        // to the size branch, including 11 to 13, which run uses.
        return when (kind) {
            5 -> { // AgeFileFilter
                AgeFileFilter.a(target as AgeFileFilter, argument as Path)
            }
            6 -> { // EmptyFileFilter：目录无子项或文件大小为 0 时接受
                val filter: AbstractFileFilter = target as EmptyFileFilter
                val path = argument as Path
                if (Files.isDirectory(path)) {
                    // Closing the directory stream through use releases the handle. findFirst
                    // stops at the first entry, so an empty directory gives true and a directory
                    // with one file gives false.
                    Files.list(path).use { filter.toFileVisitResult(!it.findFirst().isPresent) }
                } else {
                    // A path that is not a directory is judged by its byte count alone. For
                    // example, a size of 0 is accepted and a size of 1 is rejected.
                    filter.toFileVisitResult(Files.size(path) == 0L)
                }
            }
            7 -> { // HiddenFileFilter
                val filter: AbstractFileFilter = target as HiddenFileFilter
                val path = argument as Path
                filter.toFileVisitResult(Files.isHidden(path))
            }
            else -> { // SizeFileFilter
                val filter = target as SizeFileFilter
                // The filter's own accept(long) decides on the path's size, and toFileVisitResult
                // turns that boolean into the visit result.
                filter.toFileVisitResult(filter.accept(Files.size(argument as Path)))
            }
        }
    }

    override fun onCandidateFound(s: String?) {
        val hostPortProvider = target as HostPortProvider
        val platformService = argument as WupIpListPlatformService
        IpLog.logInfo("HostPortProvider", "FindNewCandidateCallback: Find Candidate starts: domain = $s")

        // Stops before any lookup while the network is disconnected, so no candidate is looked up
        // or adopted.
        if (platformService.isNetworkDisconnected) {
            IpLog.logInfo("HostPortProvider", "FindNewCandidateCallback: network disconnected")
            return
        }

        val resolvedIpPort = hostPortProvider.findCandidate(s)
        if (resolvedIpPort == null) {
            IpLog.logInfo("HostPortProvider", "FindNewCandidateCallback: resolvedIpPort = null")
            return
        }

        // A candidate whose source is "preset" is logged and dropped. useCandidate is reached only
        // for a non-null result from any other source.
        if ("preset" == resolvedIpPort.source) {
            IpLog.logInfo("HostPortProvider", "FindNewCandidateCallback: resolvedIpPort is from Preset")
            return
        }

        hostPortProvider.useCandidate(resolvedIpPort)
    }

    override fun onSwitchChanged(switchTextBean: SwitchTextBean) {
        GestureManagerCell.onGestureSwitchChanged(
            target as GestureManagerCell,
            argument as Context,
            switchTextBean
        )
    }

    override fun run(): Any? {
        // Each branch calls a different SmartCacheEntityManager method. Kind 11 expects an
        // ArrayList, kind 12 expects an EntityKey, and any other kind casts argument to CacheObj.
        when (kind) {
            11 -> {
                val list = argument as ArrayList<*>?
                return (target as SmartCacheEntityManager).processEntityList(list)
            }
            12 -> {
                val entityKey = argument as SmartCacheEntityManager.EntityKey?
                return (target as SmartCacheEntityManager).processEntityKey(entityKey)
            }
            else -> {
                val cacheObj = argument as CacheObj?
                return (target as SmartCacheEntityManager).processCacheObj(cacheObj)
            }
        }
    }
}
