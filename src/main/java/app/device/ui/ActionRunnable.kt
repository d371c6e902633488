package app.device.ui

import com.calverex.smart.home.sdk.bean.HomeBean
import com.tuya.appsdk.sample.home.newHome.NewHomeActivity
import com.tuya.appsdk.sample.resource.HomeModel

/**
 * Runs one posted action chosen by [action]. 18, the only one posted, ends a home's creation: the
 * new home becomes the current one and the screen closes.
 */
class ActionRunnable(
    private val action: Int,
    private val target: Any,
    private val payload: Any?,
) : Runnable {
    override fun run() {
        when (action) {
            else -> {
                val activity = target as NewHomeActivity
                activity.setCreating(false)
                (payload as HomeBean?)?.let { HomeModel.setCurrentHome(activity, it.homeId) }
                activity.finish()
            }
        }
    }
}
