/*
 * Changes the pull-down refresh on the activity's current fragment. Type 0 stops it and any other
 * type starts it, and both pass the message along. Without a fragment, nothing happens.
 */
package com.zenlanex.smart.gzlminiapp.core.view

class PullRefreshRunnable: Runnable {
    private var activity: GZLBaseActivity
    private var type: Int
    private var msg: String?

    constructor(activity: GZLBaseActivity,msg: String?,type: Int) {
        this.activity = activity
        this.msg = msg
        this.type = type
    }
    override fun run() {
        when (type) {
            0 -> {
                activity.baseFragment?.stopPullDownRefresh(msg)
            }
            else -> {
                activity.baseFragment?.startPullDownRefresh(msg)
            }
        }

    }
}
