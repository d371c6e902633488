/*
 * Wraps an int and two untyped objects in a Runnable so that one of several calls, picked by
 * helperId, runs with them when run is invoked. run casts helperArg0 and helperArg1 to whatever
 * types its branch expects. Depending on the branch, helperArgInt acts as a status code, position,
 * string resource id or generation number. The secondary constructors only reorder their arguments
 * into the primary one, and the three-argument form fixes helperId at 11.
 */
package androidx.profileinstaller

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaMiniAppPackageCheck
import com.calverex.sdk.aistream.ConnectCallback
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.aistream.`ThingAiStream$innerStreamListener$1`
import com.calverex.sdk.aistream.ai.AiChatActivity
import com.calverex.sdk.aistream.ai.`AiChatActivity$createNewSession$1`
import com.calverex.sdk.aistream.audio.AudioTrackPlayer
import com.calverex.smart.android.common.cdmbluetooth.CdmBleManager
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity
import com.calverex.smart.dpcore.container.HomeViewPage2Container
import com.calverex.smart.dpcore.container.`HomeViewPage2Container$initViewPager2$2`
import com.calverex.smart.dpcore.view.ViewPager2SlideEventManager
import com.calverex.smart.login.core.a11y.AccessibilityHelper
import com.calverex.smart.scene.business.service.SceneRNRouterService
import com.calverex.smart.uibizcomponents.home.devicecard.setTouchDelegateArea
import com.tuya.appsdk.sample.user.info.NearbyDeviceAutoAddManager
import com.tuya.appsdk.sample.user.info.ProfileUtilityActivity

/**
 * Runnable that holds an int and two objects and runs the action selected by [helperId] with them.
 */
class a_2(
    val helperArgInt: Int,
    val helperArg0: Any?,
    val helperArg1: Any?,
    val helperId: Int,
) : Runnable {

    /**
     * Its second parameter goes into helperArg1 and the Function1 into helperArg0. That is the
     * layout case 11 of run expects: it invokes helperArg0 with the Result held in helperArg1.
     */
    constructor(helperArgInt: Int, helperArg1: Any?, helperArg0: Function1<*, *>?) : this(helperArgInt, helperArg0, helperArg1, 11)

    /**
     * This constructor and the next one only move the Int to another position and pass every value
     * through unchanged. Which one a call binds to depends on where the Int sits among its
     * arguments.
     */
    constructor(helperArg0: Any?, helperArgInt: Int, helperArg1: Any?, helperId: Int) : this(helperArgInt, helperArg0, helperArg1, helperId)

    constructor(helperArg0: Any?, helperArg1: Any?, helperArgInt: Int, helperId: Int) : this(helperArgInt, helperArg0, helperArg1, helperId)

    /**
     * The casts happen only here, so a dispatcher built with the wrong helperId or argument types
     * fails with ClassCastException when it runs, not when it is constructed.
     */
    override fun run() {
        when (helperId) {
            0 -> (helperArg0 as DeviceProfileWriter).b.a(helperArgInt, helperArg1)
            1 -> {
                val req = helperArg0 as IdeaMiniAppPackageCheck
                val info = helperArg1 as MiniAppInfo
                // helperArgInt is a status here: only 90909090 continues the check, and any other
                // value is reported as a failure. With 404, the callback gets
                // GZLCheckResult(false, "404", "download mpackage failed code=404"). If
                // checkBuilder is null the two assignments are skipped, but continueOrFail still
                // runs.
                if (helperArgInt == 90909090) {
                    req.checkBuilder?.appInfo = info
                    req.checkBuilder?.pendingId = req.functionalUrl
                    req.continueOrFail(req.checkBuilder, req.callback)
                } else {
                    val error = "download mpackage failed code=$helperArgInt"
                    GZLLog.logError("IDE", error, null)
                    req.callback?.callback(GZLCheckResult(false, helperArgInt.toString(), error))
                }
            }
            2 -> ThingAiStream.notifyConnectResult(helperArgInt, helperArg0 as ThingAiStream, helperArg1 as ConnectCallback)
            3 -> `ThingAiStream$innerStreamListener$1`.dispatchSessionClosed(helperArg0 as String, helperArgInt, helperArg1 as ThingAiStream)
            4 -> `AiChatActivity$createNewSession$1`.runSessionError(helperArg0 as AiChatActivity, helperArgInt, helperArg1 as String)
            5 -> AudioTrackPlayer.notifyPlayError(helperArg0 as AudioTrackPlayer, helperArgInt, helperArg1 as String)
            6 -> CdmBleManager.dispatchRssiChanged(helperArg0 as CdmBleManager, helperArg1 as String, helperArgInt)
            7 -> MatterDeviceShareActivity.runLayerStatusUpdate(helperArgInt, helperArg0 as MatterDeviceShareActivity, helperArg1 as String)
            8 -> `HomeViewPage2Container$initViewPager2$2`.dispatchPageSelected(helperArg0 as HomeViewPage2Container, helperArgInt, helperArg1 as ViewPager2SlideEventManager)
            9 -> SceneRNRouterService.attachLifecycleObserver(helperArg0 as Activity, helperArgInt, helperArg1 as SceneRNRouterService)
            10 -> (helperArg0 as View).setTouchDelegateArea(helperArgInt, helperArg1 as ViewParent)
            11 -> {
                val result = helperArg1 as Result<*>
                // Only the latest request may report its result.
                if (helperArgInt == NearbyDeviceAutoAddManager.generation) {
                    // On failure, discovery is stopped and autoAddRunning cleared before the
                    // callback runs, so the callback already sees the reset state. A stale
                    // generation, such as 2 while the current one is 3, skips both the reset and
                    // the callback.
                    if (result.isFailure) {
                        NearbyDeviceAutoAddManager.stopDiscovery()
                        NearbyDeviceAutoAddManager.autoAddRunning = false
                    }
                    (helperArg0 as (Result<*>) -> Unit).invoke(result)
                }
            }
            12 -> {
                val activity = helperArg0 as ProfileUtilityActivity
                val button = helperArg1 as TextView
                // TextView.setText(Int) takes a resource id, so helperArgInt must be one. The
                // button is left untouched once the activity is finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    button.setText(helperArgInt)
                }
            }
            else -> AccessibilityHelper.setTouchDelegateInset(helperArg0 as View, helperArgInt, helperArg1 as ViewGroup)
        }
    }
}
