/*
 * Shows a local cloud setting row only when the pack config flag is_support_local_cloud_setting is
 * true. A click routes to a mini app URL that carries the current home id.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(
    name = "personal_setting_local_cloud_setting",
    type = CellType.DEFAULT
)
class LocalCloudSettingCell : ClickableTextCell() {

    /**
     * Read on each access, so the URL built on click uses the home that is current at click time,
     * or 0 when no family service is found.
     */
    private val homeId: Long
        get() {
            val authService: AbsFamilyService? = AbsFamilyService::class.serviceOf();
            return authService?.getCurrentHomeId() ?: 0
        }

    override suspend fun show(): Boolean {
        return PackConfig.getBoolean("is_support_local_cloud_setting", false)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val subTitle: ClickableTextBean = ClickableTextBean()
        subTitle.setText(context.getString(R.string.light_scene_local_cloud_setting))
        viewHolder.update(subTitle)
        viewHolder.itemView.setOnClickListener {
            // homeId is appended last, so the URL ends with homeId=<id>, for example homeId=0 when
            // there is no family service.
            UrlRouter.execute(
                context,
                "ThingSmart://miniApp?url=godzilla://MINI_APP_ID?homeId=" + homeId
            )
        }
    }
}
