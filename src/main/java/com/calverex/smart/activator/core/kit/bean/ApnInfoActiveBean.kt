package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/** The mobile network (APN) settings a cellular gateway is paired with, as the user typed them. */
data class ApnInfoActiveBean(
    val apnCompany: String?,
    val apnName: String?,
    val apnUsername: String?,
    val apnPwd: String?,
) : Serializable
