/*
 * Settings row for Bluetooth distributed scenes, shown only when the pack config flag
 * is_support_distributed_scene is true; it defaults to false. Tapping it opens a mini-app route
 * with a roomId taken from global secure preferences.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

/**
 * 蓝牙分布式场景页
 *
 */
@ArcherCell(name = "personal_setting_distributed_scene_ble", type = CellType.DEFAULT)
class BleDistributedSceneCell : ClickableTextCell() {

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        viewHolder.itemView.context.also { context ->
            viewHolder.update(
                ClickableTextBean().also { model ->
                    model.text =
                        context.getString(R.string.light_scene_type_distributed_bluetooth_my)
                }
            )

            viewHolder.itemView.setOnClickListener {
                // The room id is read on each tap, so the latest stored value is used. The int is
                // written into the query as decimal text; for example, a stored 42 gives roomId=42
                // at the end of the route.
                UrlRouter.execute(
                    context,
                    "ThingSmart://miniApp?url=godzilla://ty7gqqbwrp7dhzjht2?roomId=${
                        ThingSecurityPreferenceGlobalUtil.getInt("light_scene_switch_roomId")
                    }"
                )
            }
        }
    }

    override suspend fun show(): Boolean {
        // A missing key reads as false, so the row stays hidden unless the pack config sets the
        // flag.
        return PackConfig.getBoolean("is_support_distributed_scene", false)
    }
}
