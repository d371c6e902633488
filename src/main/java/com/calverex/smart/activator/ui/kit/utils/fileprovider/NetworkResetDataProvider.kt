package com.calverex.smart.activator.ui.kit.utils.fileprovider

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext

/**
 * The reset guide data (steps, texts, icons, videos per link mode) that the reset screens read
 * while pairing. Members are added as the screens that read them come into the build.
 */
class NetworkResetDataProvider {
    /** The product's picture for the Wi-Fi step; none until the product's guide is loaded. */
    var wifiIconUrl: String? = null

    /** Whether the product pairs over Wi-Fi alone, with no other way to offer. */
    var wifiOnly: Boolean = false

    /** The full guide's text and picture, by link mode. */
    val fullDescs = HashMap<Int, String>()
    val fullIconUrls = HashMap<Int, String>()

    fun onlySupportWifi(): Boolean = wifiOnly

    fun getFullDesc(linkMode: Int): String? = fullDescs[linkMode]

    fun getFullIconUrl(linkMode: Int): String? = fullIconUrls[linkMode]

    /** Whether the product being paired offers both EZ and AP, so the user may choose between them. */
    fun containsEzAndAp(): Boolean {
        val modes = ActivatorContext.targetActivatorCategory?.linkModes?.map { it.linkMode } ?: return false
        return modes.contains(ConfigModeEnum.EZ.type) && modes.contains(ConfigModeEnum.AP.type)
    }
}
