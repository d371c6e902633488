/*
 * Shows a scan button in the personal center toolbar when PersonalCore reports scan support. The
 * button's iconfont style comes from the tab cell feature, and its text color is blended from the
 * profile header's navigation background color before theme injection is applied to the icon.
 * Tapping it logs a stat event and routes to the scan page with a bundle that marks the source as
 * SOURCE_FROM_DEVICE_TYPE.
 */
package com.calverex.smart.personal.center.plug.cell.toolbar

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.amazon.identity.auth.device.authorization.a_2
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import app.matter.tlv.TlvUtils
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.widget.PersonalProfileViewStub
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.statapi.StatService
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean
import com.calverex.smart.widget.ThingTextView

@ArcherCell(name = "personal_center_toolbar_scan", type = CellType.DEFAULT)
class ToolbarScanCell : DefaultArcherCell(), View.OnClickListener {

    /**
     * These getters read the shared static features on every access instead of caching them, so
     * the view uses the values current when it is built.
     */
    private val headFeature: ProfilePictureFeatureBean
        get() = PersonalProfileViewStub.FEATURE
    private val tabCellFeature: ThingPersonalCardFeatureBean
        get() = TabCellViewHolder.feature

    companion object {
        /**
         * Source value sent under extra_source_from when the scan route is opened.
         */
        const val SOURCE_FROM_DEVICE_TYPE = "4"
        const val ROUTER_SCAN = "scan"
    }

    override suspend fun show() = PersonalCore.isSupportScan()

    override val justUpdateCellOnCreate = false

    override fun onCreateView(parent: ViewGroup): View? {
        val layoutInflater = CommonUtils.inflaterFrom(parent, "parent")

        val mineMenu = layoutInflater.inflate(
            R.layout.personal_center_toolbar_scan,
            parent, false
        )
        (mineMenu.findViewById(R.id.tv_menu_scan) as ThingTextView?)?.apply {
            setIconfont(tabCellFeature.iconfontStyle, "navbar_scanning_IC3_N1")
            visibility = View.VISIBLE
            gravity = Gravity.CENTER
            setOnClickListener(this@ToolbarScanCell)

            // Colors the icon with the n1 shade that ColorTextBlender derives from the header's
            // nav background color.
            setTextColor(ColorTextBlender(headFeature.getNavBackgroundColor()).n1)
            PersonalThemeInjector.applyProfileHeadIcon(this)
        }

        return mineMenu
    }

    override fun onClick(v: View?) {
        val ctx = v?.context
        // Routing needs an Activity, so a tap from a null view or a non-Activity context does
        // nothing, and the stat event is not logged.
        if (ctx !is Activity) {
            return
        }
        serviceOf<StatService>()?.event("thing_1rryax6ldkbwjjjp4p6642gray3w3p1q")
        TlvUtils.routeUrl(
            ctx,
            a_2.createStringBundle(
                "extra_source_from",
                SOURCE_FROM_DEVICE_TYPE
            ), ROUTER_SCAN
        )
    }
}
