/*
 * Shows the Zigbee distributed scene row only when a pack config flag is on. When tapped, it opens
 * a mini app URL that carries a room id and sceneType=7.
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
 * ZigbeeDistributedSceneCell
 * Zigbee 分布式场景入口
 */
@ArcherCell(
    name = "personal_setting_distributed_scene_zigbee",
    type = CellType.DEFAULT
)
class ZigbeeDistributedSceneCell : ClickableTextCell() {

    override suspend fun show(): Boolean {
        // A missing flag reads as false, so the row is hidden by default.
        return PackConfig.getBoolean("is_support_distributed_scene_zigbee", false)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        ClickableTextBean().apply {
            text = context.getString(R.string.light_scene_type_distributed_zigbee_my)
            viewHolder.update(this)
            // The room id is read from the global secure preference "light_scene_switch_roomId" at
            // tap time. Whatever getInt returns for an unset key goes into the URL as is.
            viewHolder.itemView.setOnClickListener {
                UrlRouter.execute(
                    context, "ThingSmart://miniApp?url=godzilla://ty7gqqbwrp7dhzjht2?roomId=${
                        ThingSecurityPreferenceGlobalUtil.getInt("light_scene_switch_roomId")
                    }&sceneType=7"
                )
            }
        }
    }
}
