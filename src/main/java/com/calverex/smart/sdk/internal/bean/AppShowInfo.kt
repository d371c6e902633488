package com.calverex.smart.sdk.internal.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * Display information for an app: scheme, compressed app id, type and package names.
 */
@Keep
internal data class AppShowInfo(

    @field:JSONField(name = "appScheme")
    var appScheme: String? = null,

    @field:JSONField(name = "appIdCompress")
    var appIdCompress: String? = null,

    @field:JSONField(name = "appType")
    var appType: Int = 0,

    @field:JSONField(name = "packageName")
    var packageName: String? = null,

    @field:JSONField(name = "packageNameAndroid")
    var packageNameAndroid: String? = null,
)
