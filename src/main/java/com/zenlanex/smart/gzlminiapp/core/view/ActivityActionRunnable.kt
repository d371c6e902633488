/*
 * Runs one deferred action on a base activity, chosen by an integer type fixed at construction, so
 * the action can be posted now and run later. Types 0 to 2 finish the activity, 3 shows the booth
 * over the content view, 4 passes the current configuration to the orientation handler, and any
 * other value stops the views of the activity's page.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler

class ActivityActionRunnable : Runnable {
    private var activity: GZLBaseActivity
    private var type: Int
    constructor(activity: GZLBaseActivity,type: Int) {
        this.activity = activity
        this.type = type
    }
    override fun run() {
        when(type){
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.finish()
            }
            2 -> {
                activity.finish()
            }
            3 -> {
                GZLBoothManager.showBooth(activity, activity.findViewById(android.R.id.content), activity.miniApp)
            }
            4 -> {
                activity.notifyOrientationChange(activity.resources?.configuration)
            }
            else -> {
                val miniApp = activity.miniApp
                // The page manager is looked up by mini app id and panel id, and both are null
                // when the activity has no mini app.
                val pageManager = DiffLayerBasicEventHandler.instance.getPageManager(miniApp?.miniAppId, miniApp?.panelId)
                // The other types cast the activity to GZLActivity, so they need a GZLActivity
                // instance. A missing page manager or page turns the stop call into a no-op.
                pageManager?.getPage((activity as GZLActivity).pageId)?.stopViews()
            }
        }
    }


}
