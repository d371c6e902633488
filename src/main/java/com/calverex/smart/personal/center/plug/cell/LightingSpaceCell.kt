/*
 * Shows a personal-center entry only when the family service reports the current home's type as 2,
 * and opens a mini app when tapped. onCreate registers a family-shift observer and onDestroy
 * removes it. Each family change calls containerControl.updateCell, so show() is evaluated again
 * for the new home.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.os.Bundle
import android.view.View

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

@ArcherCell(name = "personal_center_lighting_SpaceInfo", type = CellType.DEFAULT)
class LightingSpaceCell : PersonalTabCell("personal_center_lighting_SpaceInfo"),
    View.OnClickListener {

    /**
     * Lazy so the same observer instance is the one registered in onCreate and unregistered in
     * onDestroy.
     */
    private val onFamilyChangeObserver: OnFamilyChangeObserver by lazy {
        OnFamilyChangeObserver { familyId, familyName ->
            L.d(
                "BaseArcherCell",
                "onFamilyShift to $familyName familyId：$familyId"
            )

            // Refreshes the cell instead of working out visibility here; show() then reads the new
            // current home.
            containerControl.updateCell(this@LightingSpaceCell)
        }
    }

    override fun onClick(v: View) {
        val bundle = Bundle()
        // The router builder gets a fixed url under the "url" key, with "miniApp" as the target.
        bundle.putString("url", "godzilla://tyen3xhcf1agnwfdgz")
        UrlRouter.execute(UrlRouter.makeBuilder(v.context, "miniApp", bundle))
    }

    override suspend fun show(): Boolean {
        // Returns false when the family service is missing or the current home's type is null;
        // otherwise returns true only for type 2.
        return MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)?.let { it ->
            it.getCurrentHomeType(it.currentHomeId)?.let {
                it == 2
            } ?: false
        } ?: false
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // The service is looked up again instead of cached; if none is registered, no observer is
        // attached and the cell does not refresh on family changes.
        MicroContext
            .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            ?.registerFamilyShiftObserver(
                onFamilyChangeObserver
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        MicroContext
            .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            ?.unRegisterFamilyShiftObserver(onFamilyChangeObserver)
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val bean = TabCellBean()
        bean.text = viewHolder.itemView.context
            .getString(R.string.lightingSpaceInfo_setting)
        bean.iconResId = R.drawable.personal_icon_lighting
        bean.colorIconResId = R.drawable.personal_icon_lighting6
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }
}
