package com.calverex.smart.scene.action.push

import com.tuya.appsdk.sample.ui.SytaNixSystemBars
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity

/**
 * Runs one of several callbacks chosen by variant. Variant 9 receives a mini-app page's config:
 * the page's system bars and content insets are applied once the config has arrived.
 */
class MiniAppPageConfigCallback(private val target: Any, private val variant: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            9 -> {
                val activity = target as GZLActivity
                if (value == null || activity.isFinishing || activity.isDestroyed) return
                SytaNixSystemBars.applyTransparentStatusBar(activity)
                SytaNixSystemBars.applyPageContentInsets(activity, 0)
            }
        }
    }
}
