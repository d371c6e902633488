/*
 * Profile entry for camera module settings, hidden in pad landscape layouts. A click routes to the
 * configured custom link if there is one. Otherwise it goes to the "miniApp" route with a "url"
 * entry in a bundle.
 */
package com.calverex.smart.personal.center.plug.cell

import android.os.Bundle
import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

@ArcherCell(name = "personal_center_camera_module_setting", type = CellType.DEFAULT)
class CameraModuleSettingCell : PersonalTabCell("personal_center_camera_module_setting"),
    View.OnClickListener {
    /**
     * The pack-config value "is_support_camera_setting" is used when set, with the app's boolean
     * resource of the same name as the default. This and the not-landscape check must both hold.
     */
    override suspend fun show(): Boolean {
        return !LargeScreen.showAsPadLandScape(MicroContext.getApplication()) && PackConfig.getBoolean(
            "is_support_camera_setting",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_support_camera_setting)
        )
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        viewHolder.update(TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.ipc_camera_module_setting)
            iconResId = R.drawable.personal_icon_camera_module
            colorIconResId = R.drawable.personal_icon_camera_module6
        })
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // customLink is copied into a local, so the null check and the call use the same value. A
        // non-null link skips the mini-app route.
        val link = customLink
        if (link != null) {
            UrlRouter.execute(v.context, link)
            return
        }
        val bundle = Bundle()
        bundle.putString("url", "godzilla://YOUR_MINI_APP_ID")
        UrlRouter.execute(UrlRouter.makeBuilder(v.context, "miniApp", bundle))
    }
}
