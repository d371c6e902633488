/*
 * Holds one row of the message list, which is either a camera message or a device push carrying
 * its own title, text and time. timestampSeconds normalizes the stored time to seconds.
 * resolveSemanticKind sorts push rows by keywords in their text. The companion helpers choose the
 * first non-blank trimmed string among candidates.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean

data class CameraMessageListItem(
    val source: Source,
    val cameraMessage: CameraMessageBean?,
    /** 推送消息唯一 id */
    val messageId: String? = null,
    /** 推送消息类型编码，用于识别缺砂等语义 */
    val messageCode: String? = null,
    /** 多设备推送：来源设备 id */
    val sourceDeviceId: String? = null,
    val title: String,
    val content: String?,
    val dateTime: String? = null,
    val timestamp: Long,
    val thumbnailPath: String?,
) {
    enum class SemanticKind {
        LOW_LITTER_LEVEL,
        DEVICE_ALERT,
        CAMERA_EVENT,
    }

    enum class Source {
        CAMERA,
        DEVICE_PUSH,
    }

    /**
     * Example: 1_700_000_000_000 becomes 1_700_000_000; values already in seconds pass through
     * unchanged.
     */
    fun timestampSeconds(): Long =
        when {
            timestamp > 10_000_000_000L -> timestamp / 1000L
            else -> timestamp
        }

    /**
     * Camera rows are always CAMERA_EVENT. For a push, the title, content and code are joined and
     * lowercased, and any keyword found as a substring gives LOW_LITTER_LEVEL; otherwise the
     * result is DEVICE_ALERT.
     */
    fun resolveSemanticKind(): SemanticKind {
        if (source == Source.CAMERA) return SemanticKind.CAMERA_EVENT
        val blob =
            listOfNotNull(title, content, messageCode)
                .joinToString(" ")
                .lowercase()
        val lowKeywords =
            listOf(
                "low litter",
                "litter level",
                "litter remaining",
                "\u732b\u7802",
                "\u7802\u91cf",
                "\u4f59\u91cf\u4e0d\u8db3",
            )
        if (lowKeywords.any { blob.contains(it) }) return SemanticKind.LOW_LITTER_LEVEL
        return SemanticKind.DEVICE_ALERT
    }

    companion object {
        /**
         * Example: (null, "  ", " a ") returns "a", and all-blank input returns null.
         */
        fun firstNonBlank(vararg values: String?): String? {
            for (value in values) {
                val t = trimmedOrNull(value)
                if (t != null) return t
            }
            return null
        }

        /**
         * Whitespace-only input gives null instead of "".
         */
        fun trimmedOrNull(value: String?): String? {
            val t = value?.trim()
            return if (!t.isNullOrEmpty()) t else null
        }
    }

}
