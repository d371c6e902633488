package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.alibaba.fastjson.JSON

/** The app's packaged pairing template; a field left out of the asset stays null. */
class AssetResource {
    @JvmField
    var ap_mode_ssid: String? = null
}

object AssetsUtils {
    /**
     * Reads the JSON asset [fileName] as the pairing template. A missing or unreadable asset gives
     * an empty template, so the defaults apply.
     */
    fun getDataFromAssets(context: Context, fileName: String): AssetResource =
        runCatching {
            context.assets.open(fileName).bufferedReader().use { JSON.parseObject(it.readText(), AssetResource::class.java) }
        }.getOrNull() ?: AssetResource()
}
