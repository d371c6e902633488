/*
 * Builds the profile tab. It creates the personal center fragment, builds the tab indicator, and
 * decides whether the tab shows a red dot. getIndicatorView styles the tab item and scans the
 * merged personal cell configuration for message, help and customer-service cells. On the main
 * looper it then combines those findings into a bit mask and, when the mask is non-zero, registers
 * red-dot actions and fires the service's four requests. Only the most recently created fragment
 * and tab view are held, so onEnter, onLeave and red-dot updates do nothing until those exist.
 */
package com.calverex.smart.personal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.tab.BaseTabWidget
import com.calverex.smart.api.tab.bar.ITabItemUi
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.simple
import com.calverex.smart.common.ktx.simpleDestroy
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import com.calverex.smart.personal.center.plug.fragment.PersonalCenterFragment
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.tab.ThingTabConfig

internal class PersonalTabGetterNew : BaseTabWidget() {

    /**
     * Set on each getFragment call and reset to null by the destroy callback, so enter and leave
     * events only reach a fragment that has not been destroyed.
     */
    private var fragment: PersonalCenterFragment? = null
    /**
     * Stays null until getIndicatorView runs; before that, redDotVisibilityChanged has no view to
     * update.
     */
    private var tabView: ITabItemUi? = null

    override fun getFragment(): Fragment {
        return PersonalCenterFragment.newInstance().apply {
            this@PersonalTabGetterNew.fragment = this
            this.simpleDestroy {
                this@PersonalTabGetterNew.fragment = null
            }
        }
    }

    /**
     * Returns the tab content view at once; the red-dot check below completes later and does not
     * hold up the return.
     */
    override fun getIndicatorView(context: Context): View {
        val ui = ThingTabConfig.getInstance().makeTabItem(context).apply {
            this@PersonalTabGetterNew.tabView = this
            setTitle(
                ThingTabConfig.getInstance().getTitle(
                    context,
                    "profile"
                )
            )
            // A configured custom drawable replaces the bundled normal and selected icons, and in
            // that case no icon color filter is applied.
            val drawable = ThingTabConfig.getInstance().getCustomDrawable(
                context,
                "profile"
            )
            if (drawable != null) {
                setIconDrawable(drawable)
            } else {
                setIconDrawable(
                    R.drawable.thing_tabbar_profile_normal,
                    R.drawable.thing_tabbar_profile_select
                )
                setIconColorFilter(
                    ThingTabConfig.getInstance().getIconNormalColor(),
                    ThingTabConfig.getInstance().getIconSelectedColor()
                )
            }
        }
        ThreadEnv.io().run {
            // Only the first group with this name is used; if none exists, all four presence flags
            // below stay false and only the diy home bit can end up set.
            val personalCells = PersonalCellsMerger().merge(context).cellConfigList.find {
                it.name == "personal_center_menu_list_group"
            }
            var haveMessage = false
            var haveFeedback = false
            var haveOnlineCustomerService = false
            var haveCustomerService = false
            personalCells?.items?.let {
                it.apply {
                    haveMessage = any { item ->
                        item.cellType == "personal_center_message"
                    }
                    haveFeedback = any { item ->
                        item.cellType == "personal_center_help"
                    }
                    haveOnlineCustomerService = any { item ->
                        item.cellType == "personal_center_online_customer_service"
                    }
                    haveCustomerService = any { item ->
                        item.cellType == "personal_center_customerservice_setting"
                    }
                }
            }
            val showMessage = CellConfig.showMessageCell()
            val showFeedback = CellConfig.showHelpCell()
            val showCustomerService = CellConfig.showCustomerServiceCell()
            L.i("personal_tab_debug", "personal center have message cell:$haveMessage, show message cell:$showMessage")
            L.i("personal_tab_debug", "personal center have feedback cell:$haveFeedback, show feedback cell:$showFeedback")
            L.i("personal_tab_debug", "personal center have customer service cell:$haveCustomerService, show customer service cell:$showCustomerService")
            // Posting to the main looper puts the activity lookup, the service calls and the
            // action registration on the main thread.
            Handler(Looper.getMainLooper()).post {
                // When no activity can be resolved from the context, nothing further happens.
                context.resolveActivity()?.apply {
                    // Bit flags of the red dot sources to check
                    var messageType = 0
                    // Customer service needs both the cell and its show setting; for example, with
                    // feedback also present and shown, the mask becomes 4 | 2 = 6.
                    if (haveCustomerService && showCustomerService) {
                        messageType = messageType or 4
                    }
                    if (haveOnlineCustomerService) {
                        // Online customer service uses the customer service bit 4; each source adds
                        // one bit (1, 2, 4, 8). For example, message plus diy home gives 1 | 8 = 9.
                        messageType = messageType or 4
                    }
                    // This bit depends only on diy home support, not on any cell in the group.
                    if (PersonalCore.isSupportDiyHome()) {
                        messageType = messageType or 8
                    }
                    if (haveFeedback && showFeedback) {
                        messageType = messageType or 2
                    }
                    if (haveMessage && showMessage) {
                        messageType = messageType or 1
                    }
                    LogUtils.appendIntInfo(StringBuilder("messageType: "), messageType, "personal_tab_debug")
                    // Red-dot actions are registered only for a FragmentActivity; any other
                    // activity skips the requests.
                    if (this is FragmentActivity) {
                        val service =
                            serviceOf(IPersonalRedDotService::class)
                        if (service != null) {
                            LogUtils.appendIntInfo(StringBuilder("message type:"), messageType, "personal_tab_debug")
                            // A zero mask means no source applies, so no actions are registered
                            // and no request is sent.
                            if (messageType > 0) {
                                // The success and error actions receive the service, the mask and
                                // this instance, and they are registered before the four requests
                                // below are fired.
                                this.simple(
                                    RedDotSuccessAction(service, messageType, this@PersonalTabGetterNew),
                                    RedDotErrorAction(service, messageType, this@PersonalTabGetterNew),
                                    RedDotCompleteAction
                                )
                                L.i("personal_tab_debug", "start checking personal red dot from indicator view")
                                service.requestFeedbackNew()
                                service.requestMessageNew()
                                service.requestDiyHomeNew()
                                service.requestCustomerServiceNew()
                            }
                        }
                    }
                }
            }
        }
        return ui.contentView
    }

    override fun onEnter() {
        fragment?.onEnter()
    }

    override fun onLeave() {
        fragment?.onLeave()
    }

    /**
     * A showing diy home red dot keeps the point visible even when visible is false; with no tab
     * view yet, this call does nothing.
     */
    internal fun redDotVisibilityChanged(visible: Boolean) {
        LogUtils.logInfoFlag("personal red dot change to ", "personal_tab_debug", visible)
        tabView?.setRedPointViewVisible(visible || PersonalCore.isDiyHomeRedDotShow())
    }
}
