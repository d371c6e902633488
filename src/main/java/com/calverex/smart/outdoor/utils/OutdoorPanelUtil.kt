/*
 * Builds a PanelUIId once and hands out each of its entries as a non-null string. The object's
 * initializer reads a bundled JSON asset and passes it as the default for a pack config key. When
 * audio support is on and that result is empty, it falls back to an audio resource string, then
 * parses the outcome with fastjson. Every getter reads the shared panelUIIds field at call time
 * and returns an empty string while that field is null.
 */
package com.calverex.smart.outdoor.utils

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.outdoor.api.R
import com.calverex.smart.outdoor.data.api.bean.PanelUIId
import com.calverex.smart.thingpackconfig.PackConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object OutdoorPanelUtil {
    var panelUIIds: PanelUIId? = null

    /**
     * Runs once, on first access to this object; reading isAudioSupport also initializes the other
     * top-level properties declared alongside it.
     */
    init {
        val application = MicroContext.getApplication()
        val outdoorPanelUiidString: String = getJson(application)
        var uiids = PackConfig.getString("outdoors_panel_uiids", outdoorPanelUiidString)
        if (isAudioSupport) {
            if (uiids.isEmpty()) {
                L.w("OutdoorPanelUtil", "uiids is null add default")
                uiids = MicroContext.getApplication().resources.getString(R.string.audio_panel_uiids)
            }
        }
        L.i("OutdoorPanelUtil", "uiids:$uiids" + "   outdoorPanelUiidString=" + outdoorPanelUiidString)
        // When every source is empty, panelUIIds stays null and each getter below returns an empty
        // string.
        if (!TextUtils.isEmpty(uiids)) {
            // A malformed string makes parseObject throw, and nothing here catches it, so the
            // object fails to initialize.
            panelUIIds = JSON.parseObject<PanelUIId>(uiids, PanelUIId::class.java)
            L.i("OutdoorPanelUtil", "panelUIIds:$panelUIIds")
        }
    }

    /**
     * Concatenates the asset's lines without line breaks; on an IOException, such as a missing
     * asset, it returns whatever was read before the failure, which may be an empty string.
     */
    private fun getJson(context: Context): String {
        //将json数据变成字符串
        val stringBuilder = StringBuilder()
        try {
            //获取assets资源管理器
            val assetManager = context.assets

            //通过管理器打开文件并读取
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open("outdoors_panel_uiids.json")
                )
            )
            // use closes the reader, and with it the asset stream, even when reading throws.
            bf.use {
                var line: String ?= null
                while (bf.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    val audioEQ: String
        get() = panelUIIds?.getaudio_eq() ?: ""
    val audioSetting: String
        get() = panelUIIds?.getaudio_setting() ?: ""
    val audioRgb: String
        get() = panelUIIds?.getaudio_rgb() ?: ""
    val audioReset: String
        get() = panelUIIds?.getaudio_reset() ?: ""
    val audioAmbient: String
        get() = panelUIIds?.getaudio_ambient() ?: ""
    val audioFind: String
        get() = panelUIIds?.getaudio_find() ?: ""

    val examination: String
        get() = panelUIIds?.getexamination() ?: ""

    val recordList: String
        get() = panelUIIds?.getrecordList() ?: ""

    val recordReplay: String
        get() = panelUIIds?.getrecordReplay() ?: ""

    val battery: String
        get() = panelUIIds?.getbattery() ?: ""

    val deviceInfoDetail: String
        get() = panelUIIds?.getdeviceInfoDetail() ?: ""

    val loseMode: String
        get() = panelUIIds?.getloseMode() ?: ""

    val notificationPush: String
        get() = panelUIIds?.getnotificationPush() ?: ""

    val commonPositioning: String
        get() = panelUIIds?.getCommonPositioning() ?: ""
}
