/*
 * Shows a mall entry only outside pad-landscape layout, and only when the mall service enables it
 * and supplies a user-center URL. A tap opens customLink if one is set. Otherwise it opens the
 * applet mall link and falls back to the user-center URL.
 */
package com.calverex.smart.personal.center.plug.cell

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
import com.calverex.smart.thingmall.api.ThingMallService

@ArcherCell(name = "personal_center_mall", type = CellType.DEFAULT)
class MallCell : PersonalTabCell("personal_center_mall"), View.OnClickListener{
    override fun onClick(v: View) {
        trackMenuEvent("mall", null)

        val customLink = customLink
        if(customLink != null) {
            UrlRouter.execute(v.context, customLink)
        } else {
            // Starts with the user-center URL; a non-empty applet link below replaces it.
            var lastPath = MicroContext
                .findServiceByInterface<ThingMallService>(ThingMallService::class.java.name)?.mallUserCenterUrl

            val appMallPath = MicroContext
                .findServiceByInterface<ThingMallService>(ThingMallService::class.java.name)?.appletMallUserCenterLink

            if (!appMallPath.isNullOrEmpty()) {
                lastPath = appMallPath
            }

            // If both links are null or empty, the click only records the tracking event.
            if (!lastPath.isNullOrEmpty()) {
                UrlRouter.execute(v.context, lastPath)
            }
        }

    }

    override suspend fun show(): Boolean {
        if (LargeScreen.showAsPadLandScape(MicroContext.getApplication())) return false

        return MicroContext
            .findServiceByInterface<ThingMallService>(ThingMallService::class.java.name)
            ?.takeIf { it.isUserCenterShowMall }
            ?.let {
                !it.mallUserCenterUrl.isNullOrEmpty()
            } ?: false
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val bean = TabCellBean()
        bean.text = viewHolder.itemView.context.getString(R.string.thing_profile_myorder)
        bean.iconResId = R.drawable.personal_icon_mall
        bean.colorIconResId = R.drawable.personal_icon_mall6
        viewHolder.update(bean)

        viewHolder.itemView.setOnClickListener(this)
    }


    override val justUpdateCellOnCreate: Boolean
        get() = false
}
