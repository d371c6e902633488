/*
 * A settings entry in the personal center toolbar: it shows an icon that opens the settings route
 * and carries a red-dot badge when the presenter reports something new. onCreate builds the
 * presenter and subscribes to tab changes. The lazy show value decides visibility and gates every
 * firmware check. onResume and onTabEnter start a check through the presenter, whose answer
 * arrives in updateSettingRedDotStatus. That method stores the flag and asks the container to
 * rebind, so onBindView sets the badge.
 */
package com.calverex.smart.personal.center.plug.cell.toolbar.setting

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.personal.center.plug.widget.PersonalProfileViewStub
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean
import com.calverex.smart.widget.ThingBadge
import com.calverex.smart.widget.ThingTextView

@ArcherCell(name = "personal_center_toolbar_setting", type = CellType.DEFAULT)
class ToolbarSettingCell : DefaultArcherCell(),
    View.OnClickListener,
    ToolbarSettingContract.IView, ITabChangeListener {

    /**
     * Read from PersonalProfileViewStub on every access, not cached, so onCreateView picks up
     * whatever value it holds at that moment.
     */
    private val FEATURE: ProfilePictureFeatureBean
        get() {
            return PersonalProfileViewStub.FEATURE
        }

    private val TAB_CELL_FEATURE: ThingPersonalCardFeatureBean
        get() {
            return TabCellViewHolder.feature
        }

    /**
     * Red-dot flag written only by updateSettingRedDotStatus and applied only in onBindView.
     */
    private var hasNew = false

    /**
     * Stays null if onCreate received a null context; every call goes through ?., so firmware
     * checks are then silently skipped.
     */
    private var mPresenter: ToolbarSettingContract.IPresenter? = null

    /**
     * Starts true so the first onResume can run a check before any tab event has arrived.
     */
    private var mTabSelected = true

    /**
     * Filled only as a side effect of the lazy show block, so it is null until show is first read.
     */
    private var linkSetting: LinkBean? = null

    // Resolves the setting link config once and tells whether the entry is shown
    private val show: Boolean by lazy {
        linkSetting = PersonalCore.dynamicLinkConfig(
            PersonalLinkConfig.SETTING,
            RouterConstants.getUri(ACTIVITY_SETTING)
        )
        // A missing link config counts as hidden, which also disables every firmware check.
        linkSetting?.isShow ?: false
    }

    /**
     * The route uses the ACTIVITY_SETTING constant directly, not the URI held in linkSetting.
     */
    override fun onClick(v: View) {
        StatUtils.event("thing_7kw5doroybxg97o99y8bct8kfaonzhit")
        UrlRouter.execute(
            UrlBuilder(v.context, ACTIVITY_SETTING)
        )
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        context?.let {
            mPresenter = ToolbarSettingPresenter(it, this)
        }
        // If the service is not found, no tab events arrive and mTabSelected keeps its initial
        // true.
        val plugPersonalCenterService: IPlugPersonalCenterService? = MicroContext.findServiceByInterface(
            IPlugPersonalCenterService::class.java.name
        )
        plugPersonalCenterService?.registerTabChangeListener(this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val layoutInflater = LayoutInflater.from(parent.context)
        val menu = layoutInflater
            .inflate(
                R.layout.personal_center_toolbar_setting, parent, false
            )

        val thingBadge = menu.findViewById<ThingBadge>(R.id.badge_container_setting)
        // The badge always starts hidden; only onBindView decides whether it becomes visible.
        thingBadge?.setThingBadgeVisibility(View.GONE)

        val ttv_menu_setting = menu.findViewById<ThingTextView>(R.id.tv_menu_setting)
        ttv_menu_setting.setIconfont(TAB_CELL_FEATURE.iconfontStyle, "popover_management_IC3_N1")
        ttv_menu_setting.gravity = Gravity.CENTER
        ttv_menu_setting.visibility = View.VISIBLE
        ttv_menu_setting.setOnClickListener(this)
        // The icon colour is derived from the header's nav background colour through
        // ColorTextBlender and uses its n1 variant.
        val textColorInt = FEATURE.navBackgroundColor
        val textColor = ColorTextBlender(textColorInt)
        ttv_menu_setting.setTextColor(textColor.n1)
        PersonalThemeInjector.applyProfileHeadIcon(ttv_menu_setting)

        return menu
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the presenter also removes its family-shift observer before this cell drops
        // its tab listener.
        mPresenter?.onDestroy()
        val plugPersonalCenterService: IPlugPersonalCenterService? = MicroContext.findServiceByInterface(
            IPlugPersonalCenterService::class.java.name
        )
        plugPersonalCenterService?.unregisterTabChangeListener(this)
    }

    /**
     * Suspend only to match the base signature; after the first call it returns the cached lazy
     * result without another config lookup.
     */
    override suspend fun show(): Boolean {
        return show
    }

    override fun onBindView(view: View): IThingBaseData? {
        val thingBadge = view.findViewById<ThingBadge>(R.id.badge_container_setting)
        if (hasNew) {
            thingBadge?.setThingBadgeVisibility(View.VISIBLE)
            // Badge offset is applied only on the visible branch.
            thingBadge?.setBadgeOffset(-5, 6)
        } else {
            thingBadge?.setThingBadgeVisibility(View.GONE)
        }
        // The badge state is applied before the base bind builds the returned data.
        return super.onBindView(view)
    }

    override fun onResume() {
        super.onResume()
        // Both checks are needed: a hidden entry never queries firmware, and a resume while
        // another tab is active waits for onTabEnter.
        if (show && mTabSelected) {
            mPresenter?.checkFirmwareUpdate()
        }
    }

    override fun updateSettingRedDotStatus(hasNewVersion: Boolean) {
        this.hasNew = hasNewVersion
        // Rebinding through the container is what makes onBindView read the new hasNew value.
        containerControl.updateCell(this)
    }

    override fun onTabLeave() {
        mTabSelected = false
    }

    override fun onTabEnter() {
        mTabSelected = true
        // Re-entering the tab always triggers a fresh check, independent of onResume.
        if (show) {
            mPresenter?.checkFirmwareUpdate()
        }
    }

    companion object {
        const val ACTIVITY_SETTING = "setting"
    }
}
