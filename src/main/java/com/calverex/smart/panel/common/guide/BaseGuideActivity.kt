/*
 * Base for panel guide screens: reads the product id from the launching intent once and sends a
 * stat event tagged with it on every start and on destroy.
 */
package com.calverex.smart.panel.common.guide

import androidx.appcompat.app.AppCompatActivity
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.panel.common.stat.getStatService

/**
 * 面板引导页基类
 */
abstract class BaseGuideActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_PID = "pid"
    }

    val pid: String by lazy {
        // Falls back to an empty string when the intent carries no pid extra.
        intent.getStringExtra(EXTRA_PID) ?: ""
    }

    /**
     * 计算面板宽度，非平板展示时返回 null
     */
    fun calculatePanelWidth(): IntArray? {
        // Subclasses get the safe-area size only in pad layout; otherwise null.
        return if (LargeScreen.showAsNormalPad(this)) {
            LargeScreen.getSafeAreaSize(this)
        } else {
            null
        }
    }

    override fun onStart() {
        super.onStart()
        getStatService()?.event("thing_bSattzapjruDEvQg7Ta7wj4nnkxlzFgZ", mapOf("pid" to pid))
    }

    override fun onDestroy() {
        super.onDestroy()
        getStatService()?.event("thing_6QcAWPL0hjbsGaJaFJFMLdZxo6DS0dt6", mapOf("pid" to pid))
    }
}
