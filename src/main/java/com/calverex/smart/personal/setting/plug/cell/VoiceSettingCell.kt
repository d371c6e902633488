/*
 * Shows a sound adjustment row only when three things hold: the app language is Chinese, the
 * account is not foreign, and a pack config flag is on. When tapped, it opens a mini app URL that
 * carries the current home id. show decides visibility, and onBindViewHolder sets the title and
 * the listener.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import java.util.Locale

/**
 * VoiceSettingCell
 * 声音调节
 */
@ArcherCell(
    name = "personal_setting_voice_setting",
    type = CellType.DEFAULT
)
class VoiceSettingCell : ClickableTextCell() {

    private fun getHomeId(): Long {
        val service = serviceOf(AbsFamilyService::class)
        // Falls back to 0 when no family service is available.
        return service?.getCurrentHomeId() ?: 0L
    }

    private fun isChinaAccount(): Boolean {
        return !ThingBaseSdk.isForeignAccount()
    }

    override suspend fun show(): Boolean {
        // Compares only the language code of the default locale, so zh_CN and zh_TW both count as
        // Chinese.
        val isChineseAppLanguage =
            Locale.getDefault().language.equals(Locale.CHINESE.language, ignoreCase = true)
        val isChinaAccount = isChinaAccount()
        // 语言 & 国内账号 & 配置开关
        return isChineseAppLanguage &&  isChinaAccount && PackConfig.getBoolean("is_support_voice_setting", false)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        ClickableTextBean().apply {
            text = context.getString(R.string.light_voice_setting)
            viewHolder.update(this)
            // The home id is read when the row is tapped, not when it is bound, so a home switch
            // made after binding is still picked up.
            viewHolder.itemView.setOnClickListener {
                UrlRouter.execute(
                    context, "ThingSmart://miniApp?url=godzilla://tym87t0ufvgbgv4ojx?homeId=${this@VoiceSettingCell.getHomeId()}"
                )
            }
        }
    }

}
