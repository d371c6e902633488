/*
 * Describes which guide a panel shows (image, video, mini app, widget or web), when it triggers
 * and how it is displayed, plus the media and link fields for each kind.
 */
package com.calverex.smart.panel.common.guide

import androidx.annotation.Keep

@Keep
data class PanelGuideResp(
    val isShow: Boolean = true,
    val type: Int?,
    val triggerType: Int?,
    val triggerStartTime: String?,
    val triggerEndTime: String?,
    val imageItemVo: List<ImageResp>?,
    val videoUrl : String?,
    val videoClickUrl : String?,
    val videoClickH5Url : String?,
    val miniProUrl: String?,
    val h5Url: String?,
    val screenType:Int? = 0,
) {
    companion object {
        const val GUIDE_TYPE_IMAGE = 0
        const val GUIDE_TYPE_VIDEO = 1
        const val GUIDE_TYPE_MINI_APP = 2
        const val GUIDE_TYPE_MINI_WIDGET = 3
        const val GUIDE_TYPE_WEB = 4

        const val TRIGGER_FIRST_TIME = 0
        const val TRIGGER_PERIOD = 1
        // 引导页展示模式
        const val DISPLAY_NORMAL = 0
        const val DISPLAY_FULLSCREEN = 1
    }
}
