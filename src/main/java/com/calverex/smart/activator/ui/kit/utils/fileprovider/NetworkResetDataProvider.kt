package com.calverex.smart.activator.ui.kit.utils.fileprovider

import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean
import com.calverex.smart.activator.core.kit.bean.SingleLeadBean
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

    fun getFullDesc(linkMode: Int): String = fullDescs[linkMode] ?: ""

    fun getFullIconUrl(linkMode: Int): String = fullIconUrls[linkMode] ?: ""

    /** The guide's lead (confirm box, assist guide entry) and its numbered steps, by link mode. */
    val singleLeads = HashMap<Int, SingleLeadBean>()
    val stepDatas = HashMap<Int, List<LinkModeStepBean>>()

    /** The old help page, the next button's text and the guide video, by link mode. */
    val oldH5Urls = HashMap<Int, String>()
    val btnTexts = HashMap<Int, String>()
    val videoUrls = HashMap<Int, String>()

    /** The product's electronic manual, and whether the whole-page guide links to it. */
    var electronicManualUrl: String = ""
    var isShowFullPageElectronicManual: Boolean = false

    fun getSingleLead(linkMode: Int): SingleLeadBean? = singleLeads[linkMode]

    fun getStepData(linkMode: Int): List<LinkModeStepBean> = stepDatas[linkMode] ?: emptyList()

    fun getOldH5Url(linkMode: Int): String = oldH5Urls[linkMode] ?: ""

    fun getBtnText(linkMode: Int): String = btnTexts[linkMode] ?: ""

    fun getVideoUrl(linkMode: Int): String = videoUrls[linkMode] ?: ""

    /** Whether [linkMode] has a step-by-step reset guide loaded. */
    fun isHasStepReset(linkMode: Int): Boolean = stepDatas[linkMode]?.isNotEmpty() == true

    /** Whether the newer guide (its numbered steps) is loaded for [linkMode], to show before a scan-code pairing. */
    fun isScanActiveShowNewGuideData(linkMode: Int): Boolean = stepDatas[linkMode]?.isNotEmpty() == true

    /** Whether the product being paired offers both EZ and AP, so the user may choose between them. */
    fun containsEzAndAp(): Boolean {
        val modes = ActivatorContext.targetActivatorCategory?.linkModes?.map { it.linkMode } ?: return false
        return modes.contains(ConfigModeEnum.EZ.type) && modes.contains(ConfigModeEnum.AP.type)
    }
}
