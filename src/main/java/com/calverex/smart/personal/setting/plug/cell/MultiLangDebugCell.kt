/*
 * Shows a debug row for choosing the app language, with the saved language name as its subtitle,
 * and opens the multilingual debug page through the URL router when tapped. show() enables the row
 * for developers, or when the bundled multi_language_switching.json allows switching.
 * onBindViewHolder builds the bean from getCurrentSavedLanguageName and registers the cell itself
 * as the click listener.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.multilingual.utils.Constant
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.SettingRouterConstants
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.utilscore.config.ThingAppConfig
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

@ArcherCell(name = "personal_setting_multi_lang_debug", type = CellType.DEFAULT)
class MultiLangDebugCell : SubTitleClickableCell(), View.OnClickListener {

    companion object {
        const val TAG = "MultiLangDebugCell"
        /**
         * Route key turned into a URI by SettingRouterConstants.getUri in onClick.
         */
        const val ACTIVITY_MULTI_LANG_DEBUG = "multilingual_debug"
    }

    /**
     * 使用 Kotlin 工具方法获取当前保存的语言名称
     */
    private fun getCurrentSavedLanguageName(context: Context): String {
        // 尝试从 StorageHelper 中获取已保存的语言内容
        val languageLocale = StorageHelper.getStringValue("saved_language_locale", "") ?: ""

        // A missing key (mapped to "" by the elvis) and an empty stored value both fall back to
        // the system-language label.
        if (TextUtils.isEmpty(languageLocale)) {
            return context.getString(R.string.thing_debug_language_use_system_lang)
        }

        // 尝试解析语言名称，去掉末尾的空项
        val langNames = languageLocale.split(Regex("&&")).dropLastWhile { it.isEmpty() }.toTypedArray()

        return if (langNames.isEmpty()) {
            context.getString(R.string.thing_debug_language_use_system_lang)
        } else {
            langNames[0]
        }
    }

    /**
     * 读取 assets 中的 JSON 文件，返回是否允许切换多语言
     */
    private fun getMultiLingualJson(context: Context): Boolean {
        // Any read or parse failure is logged and treated as switching disabled.
        return try {
            val inputStream = context.assets.open("multi_language_switching.json")
            // use closes the reader, and with it the asset stream, once the text is read.
            val text = inputStream.bufferedReader().use { it.readText() }
            // An empty file counts as disabled. Valid JSON without switchEnable counts as enabled
            // because optBoolean defaults to true.
            if (text.isEmpty()) return false

            val jsonObject = JSONObject(text)
            jsonObject.optBoolean("switchEnable", true)

        } catch (e: IOException) {
            L.e(TAG, "Error reading multi_language_switching.json: ${e.localizedMessage}")
            false
        } catch (e: JSONException) {
            L.e(TAG, "Error analyzing multi_language_switching.json: ${e.localizedMessage}")
            false
        }
    }

    /**
     * 检查是否显示
     */
    override suspend fun show(): Boolean {
        // Takes the app-wide context because show() receives no view. The developer check runs
        // first, so the asset is read only for non-developers.
        val context = ThingAppConfig.getContext()
        return isDeveloper() || getMultiLingualJson(context)
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.update(getSubTitleClickableBean(context))
        // The cell is its own listener, and onClick routes with the clicked view's context.
        viewHolder.itemView.setOnClickListener(this)
    }

    /**
     * 获取 SubTitleClickableBean
     */
    private fun getSubTitleClickableBean(context: Context): SubTitleClickableBean {
        return SubTitleClickableBean().apply {
            text = context.getString(R.string.thing_debug_language_mode)
            subTitle = getCurrentSavedLanguageName(context)
        }
    }

    /**
     * 检查是否为开发者
     */
    private fun isDeveloper(): Boolean {
        return Constant.isDeveloper()
    }

    override fun onClick(v: View) {
        // 跳转到多语言调试页面
        UrlRouter.execute(v.context, SettingRouterConstants.getUri(ACTIVITY_MULTI_LANG_DEBUG))
    }
}
