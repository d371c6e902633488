/*
 * Shows the app's version name as a row subtitle, with extra tags for debug builds and the
 * international region. onCreate builds the version text once and asks the container to refresh
 * the row, and onBindViewHolder then displays it. Taps only count consecutive clicks: a Handler
 * message clears the count after a second of quiet, and handleMessage does that reset. onDestroy
 * drops any pending reset message.
 */
package com.calverex.smart.personal.about.cell

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.stencil.app.ApiConfig
import com.calverex.stencil.app.GlobalConfig
import com.calverex.stencil.app.Wgine
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

/**
 * Current application version.
 */
@ArcherCell(name = "personal_about_current_version", type = CellType.DEFAULT)
class CurrentVersionCell : SubTitleClickableCell(), Handler.Callback {

    companion object {
        /**
         * click count above which the counter is reset
         */
        private const val VERSION_INFO_SHOW_COUNTS = 3


        /**
         * delay before the click count is reset
         */
        private const val CLICK_MESSAGE_DELAYED_TIME = 1000L

        private const val MSG_VERSION_CLICK_COUNT_RESET = 0x99

        /**
         * Each tap cancels the pending reset before deciding what to do. Taps 1 to 3, each within
         * 1000 ms of the last, raise the count and schedule a fresh reset. Tap 4 makes the count
         * 4, which is above 3, so the count goes back to 0 and no reset is scheduled.
         */
        fun handleClick(cell: CurrentVersionCell, v: View) {
            cell.mVersionClickCount++
            cell.mHandler.removeMessages(MSG_VERSION_CLICK_COUNT_RESET)
            if (cell.mVersionClickCount > VERSION_INFO_SHOW_COUNTS) {
                cell.mVersionClickCount = 0
            } else {
                cell.mHandler.sendEmptyMessageDelayed(MSG_VERSION_CLICK_COUNT_RESET, CLICK_MESSAGE_DELAYED_TIME)
            }
        }
    }

    /**
     * number of consecutive clicks on the version
     */
    private var mVersionClickCount = 0

    private var version: String? = null;
    /**
     * The cell itself is the Handler callback, so reset messages arrive in handleMessage on the
     * thread that created the cell.
     */
    private val mHandler = Handler(this)

    /**
     * Returns "0" when the version name is empty or when any exception occurs while reading the
     * package info.
     */
    private fun getAppVersionName(context: Context): String {
        var versionName = ""
        try {
            // ---get the package info---
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            versionName = pi.versionName
            return if (TextUtils.isEmpty(versionName)) {
                "0"
            } else {
                versionName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "0"
    }

    /**
     * Every message is treated as the reset, since that is the only message the cell sends.
     */
    override fun handleMessage(msg: Message): Boolean {
        mVersionClickCount = 0
        return true
    }

    override fun onCreate(context: Context?) {
        if (context == null) return
        version = getAppVersionName(context)
        // Debug builds add an environment tag, so "1.2" in the daily environment becomes
        // "1.2(Daily)". Any environment other than preview or daily becomes "(Online)".
        if (GlobalConfig.DEBUG) {
            version = version + when (Wgine.getEnv()) {
                ApiConfig.EnvConfig.PREVIEW -> "(Preview)"
                ApiConfig.EnvConfig.DAILY -> "(Daily)"
                else -> "(Online)"
            }
        }
        val region = ThingRegionEnum.INTERNATION
        // In the international region the region value follows in parentheses, after any
        // environment tag.
        if (region == ThingAppConfig.getRegionType()) {
            version = version + "(" + region.value + ")"
        }
        // The version is built after the row may already exist, so the container is asked to bind
        // the cell again.
        containerControl.updateCell(this)
    }

    override fun onDestroy() {
        // Removes all pending messages before teardown so that no reset arrives after destroy.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context

        // Clears every side drawable of the subtitle, so the version text appears without icons.
        viewHolder.subTitle?.setCompoundDrawables(null, null, null, null)
        SubTitleClickableBean().also {
            it.text = context.getString(R.string.current_version)
            it.subTitle = version
        }.let { bean ->
            viewHolder.update(bean)
        }
        viewHolder.itemView.setOnClickListener { v -> handleClick(this, v) }
    }
}
