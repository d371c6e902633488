package com.calverex.smart.personal.customer.service.common

import android.net.Uri

/**
 * The customer service page's address, made from the AIHelp config of the pack config and the
 * signed-in user.
 */
object Constants {

    /** Loads the AIHelp config (parsed once, on first use of AIHelpConfigManager). */
    @JvmStatic
    fun init() {
        AIHelpConfigManager.config
    }

    /**
     * The web domain of the user's region with the config's app key, app id and entrance, and the
     * user's alias and nickname as query parameters.
     */
    @JvmStatic
    fun buildPushUrl(userAlias: String, nickName: String): String {
        return Uri.Builder()
            .scheme("https")
            .encodedAuthority(AIHelpConfigManager.webDomain)
            .appendQueryParameter("appKey", AIHelpConfigManager.appKey)
            .appendQueryParameter("appId", AIHelpConfigManager.appId)
            .appendQueryParameter("entranceId", AIHelpConfigManager.entranceId)
            .appendQueryParameter("userId", userAlias)
            .appendQueryParameter("userName", nickName)
            .build()
            .toString()
    }
}
