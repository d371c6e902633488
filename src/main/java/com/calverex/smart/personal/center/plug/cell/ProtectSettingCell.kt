/*
 * Adds a security-modes entry to the personal center list. show decides visibility from the screen
 * mode and a pack configuration flag. onBindViewHolder fills the row with text and two icons and
 * makes the cell its own click listener. onClick then opens either the cell's custom link or a
 * mini program page with fixed bundle arguments.
 */
package com.calverex.smart.personal.center.plug.cell

import android.os.Bundle
import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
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

@ArcherCell(name = "personal_center_protect_setting", type = CellType.DEFAULT)
class ProtectSettingCell :
    PersonalTabCell("personal_center_protect_setting"), View.OnClickListener {

    override suspend fun show(): Boolean {
        // The cell is hidden whenever the app is laid out as a pad in landscape. Otherwise the
        // PackConfig value "is_protect_support" decides, with the bundled boolean resource of the
        // same name given as the second argument.
        val isShow = !LargeScreen.showAsPadLandScape(MicroContext.getApplication()) &&
                PackConfig.getBoolean(
                    "is_protect_support",
                    ThingSdk.getApplication().resources.getBoolean(R.bool.is_protect_support)
                )

        return isShow
    }

    override fun onClick(v: View) {
        val pageLink = customLink
        // A non-null customLink takes priority and is routed unchanged. Without one, the mini
        // program route below is used with mode_state 3 and a fixed url in the bundle.
        if (null != pageLink) {
            UrlRouter.execute(v.context, pageLink)
        } else {
            val bundle = Bundle()
            L.d("DD", "mDisarmedState : 3")
            bundle.putInt("mode_state", 3)
            // Open the security modes page through the mini program router
            bundle.putString("url", "godzilla://ty11wbxma5cphrpstq")
            UrlRouter.execute(UrlRouter.makeBuilder(v.context, "miniApp", bundle))
        }
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val itemData = TabCellBean()
        itemData.text =
            viewHolder.itemView.context.getString(R.string.hs_security_modes)
        itemData.iconResId = R.drawable.personal_icon_protect
        itemData.colorIconResId = R.drawable.personal_icon_protect6
        viewHolder.update(itemData)
        viewHolder.itemView.setOnClickListener(this)
    }

}
