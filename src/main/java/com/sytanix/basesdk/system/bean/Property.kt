/*
 * Serializable set of system settings: default avatars, String-typed feature and language-refresh
 * flags, and agreement, policy, help and video fields.
 */
package com.sytanix.basesdk.system.bean

import java.io.Serializable

/**
 * Only the dryer box avatar, the two video fields and is_show_question have defaults; every other
 * argument is required.
 */
data class Property(
    val default_user_avatar: String,
    val default_pet_avatar: String,
    val default_dryer_box_plan_avatar: String? = null,
    val is_show_scan: String,
    val is_refresh_language: String,//更新语言标识
    val user_agreement_zh_cn_html: String,
    val user_agreement_en_html: String,
    val privacy_policy_zh_cn_html: String,
    val i18n_android_dir: String,
    val i18n_android_refresh: String,//语言更新标识
    val privacy_policy_en_html: String,
    val faq_html: String,
    val feedback_html: String,
    val about_us_html: String,
    val clean_water_fountain_video: String = "",
    val clean_wireless_fountain_video: String = "",
    val is_show_question: String = "",
) : Serializable
