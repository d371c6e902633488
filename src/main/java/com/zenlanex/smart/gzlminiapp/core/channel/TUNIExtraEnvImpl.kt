/*
 * Gives the universal environment the mini app's content view size in dp and the device level
 * name. The size is read from the view of the current activity's inner fragment and converted from
 * pixels using the app context.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.util.Size
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity
import com.calverex.android.universal.base.TUNIExtraEnv

class TUNIExtraEnvImpl(val miniApp: MiniApp?): TUNIExtraEnv() {

    /**
     * Returns 0 when there is no mini app, the current activity is not a GZLBaseActivity, or the
     * fragment has no view.
     */
    override fun getContentViewHeight(): Int {
        val activity = miniApp?.contextManager?.currentActivity
        if (activity is GZLBaseActivity) {
            val fragment = activity.innerFragment
            // A view that has not been laid out yet reports 0 pixels, so the result is also 0.
            var fragmentSize: Size? = fragment?.view?.let { Size(it.width, it.height) }
            if (fragmentSize != null) {
                val context = GZLMiniAppUtil.getAppContext()
                return DPUtils.px2dp(context, fragmentSize.height)
            }
        }
        return 0
    }

    override fun getContentViewWidth(): Int {
        val activity = miniApp?.contextManager?.currentActivity
        if (activity is GZLBaseActivity) {
            val fragment = activity.innerFragment
            var fragmentSize: Size? = fragment?.view?.let { Size(it.width, it.height) }
            if (fragmentSize != null) {
                val context = GZLMiniAppUtil.getAppContext()
                return DPUtils.px2dp(context, fragmentSize.width)
            }
        }
        return 0
    }

    override fun getDeviceLevel(): String {
        // Returns the name of the level constant DeviceUtil picks for the app context.
        return DeviceUtil.getDeviceLevel(GZLMiniAppUtil.getAppContext()).name
    }
}
