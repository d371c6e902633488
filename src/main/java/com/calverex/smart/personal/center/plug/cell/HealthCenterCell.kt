/*
 * Shows or hides a personal-center entry for the health menu, based on visibility reports from
 * AbsHomeMenuService. onCreate clears the cached show flag and subscribes to reports for
 * HEALTH_CENTER_NAME. It then asks the service for a check. Each changed report is stored in show
 * and pushed through containerControl.updateCell, so show() is read again. Entering the tab
 * repeats the check only while the entry is hidden and after the first report. A click opens
 * customLink if one is set, otherwise the menu detail page.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.intelligence.api.SmartServiceHelper
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

@ArcherCell(name = "personal_center_health_center", type = CellType.DEFAULT)
class HealthCenterCell : PersonalTabCell("personal_center_health_center"), View.OnClickListener,
    ITabChangeListener {
    /**
     * Last visibility reported by the menu service; show() returns it unless the pad-landscape or
     * intelligence conditions hide the cell.
     */
    private var show = false

    /**
     * Resolved once on first use; null when no implementation is registered, and then every call
     * through it is skipped.
     */
    private val absHomeMenuService: AbsHomeMenuService? by lazy {
        MicroContext.findServiceByInterface<AbsHomeMenuService>(AbsHomeMenuService::class.java.name)
    }

    /**
     * 首次菜单可见性回调之前为 true
     */
    private var isFirstLoad = true

    override fun onClick(v: View) {
        trackMenuEvent("health", null)

        // The local copy allows the smart cast to non-null for the router call.
        val customLink = customLink
        if (customLink != null) {
            UrlRouter.execute(v.context, customLink)
            return
        }

        absHomeMenuService?.gotoMenuDetail(v.context, HEALTH_CENTER_NAME)
    }

    override fun onCreate(context: Context?) {
        //每次重新创建重置是否显示值
        show = false
        // Pushes the reset value so a recreated cell starts hidden until the service reports
        // otherwise.
        containerControl.updateCell(this)

        if (!SmartServiceHelper.isSupportIntelligence()) {
            // 查询是否需要刷新该ITEM
            if (context is LifecycleOwner) {
                absHomeMenuService?.observe(HEALTH_CENTER_NAME, context) {
                    //首次回调之后，标记为非首次，后可在onTabEnter中触发刷新
                    isFirstLoad = false
                    // Only a changed value triggers updateCell, so repeated identical reports
                    // cause no refresh.
                    if (it != show) {
                        show = it
                        containerControl.updateCell(this)
                    }
                }
            }
            L.d(TAG, "$HEALTH_CENTER_NAME onCreate checkMenuVisibility")
            absHomeMenuService?.checkMenuVisibility(arrayOf(HEALTH_CENTER_NAME))
        }
        PersonalCenterTabListenerManager.registerTabChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        PersonalCenterTabListenerManager.unregisterTabChangeListener(this)
    }

    override fun onTabLeave() {
    }

    override suspend fun show(): Boolean {
        return when {
            // With intelligence support onCreate never subscribes, so this branch returns false
            // whatever show holds.
            LargeScreen.showAsPadLandScape(MicroContext.getApplication()) || SmartServiceHelper.isSupportIntelligence() -> {
                false
            }
            else -> {
                show
            }
        }
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val bean = TabCellBean()
        bean.text = viewHolder.itemView.context.getString(R.string.thing_health_center)
        bean.setIconResId(R.drawable.personal_icon_healthcenter)
        bean.setColorIconResId(R.drawable.personal_icon_healthcenter6)
        viewHolder.update(bean)

        viewHolder.itemView.setOnClickListener(this)
    }


    override fun onTabEnter() {
        //仅当元素初始值为隐藏状态时
        if (!SmartServiceHelper.isSupportIntelligence() && !show && !isFirstLoad) {
            L.d(TAG, "$HEALTH_CENTER_NAME onTabEnter checkMenuVisibility")
            absHomeMenuService?.checkMenuVisibility(arrayOf(HEALTH_CENTER_NAME))
        }
    }

    companion object {
        const val TAG = "HealthCenterCell"
        /**
         * Key passed to every menu-service call and used in the log messages.
         */
        const val HEALTH_CENTER_NAME = "home_menu_health"
    }
}
