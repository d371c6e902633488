/*
 * Reads the AIHelp settings as JSON from the pack config entry "aihelp_config" the first time the
 * object is used, and exposes the keys and per-region domains. The init block parses the entry
 * into an AihelpConfig. It keeps the all-empty default when the entry is empty or when any parsing
 * step throws. Properties and init run in declaration order. So region, webDomain and apiDomain
 * are computed once, after parsing, and stay fixed. The other accessors read the current config on
 * each call.
 */
package com.calverex.smart.personal.customer.service.common

import android.util.Log
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.thingpackconfig.PackConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * AIHelp Configuration Manager for Customer Service Module
 * Manages AIHelp configuration from pack config
 */
object AIHelpConfigManager {

    private const val TAG = "AIHelpConfigManager"
    /**
     * Fallback used when the entry is empty or malformed; every field is an empty string.
     */
    private val defaultConfig = AihelpConfig(
        appKey = "",
        appId = "",
        entranceId = "",
        webDomain = DomainConfig("", "", ""),
        apiDomain = DomainConfig("", "", "")
    )
    private var aihelpConfig: AihelpConfig = defaultConfig

    /**
     * Load and parse AIHelp configuration from pack config, keeping the default on failure
     */
    init {
        // Any exception, including a missing domain object, is logged, and the default stays in
        // place.
        try {
            val configString = getStringFromPackConfig()

            // The empty string from getStringFromPackConfig skips parsing entirely.
            if (!configString.isNullOrEmpty()) {
                val jsonObject = JSONObject(configString)
                aihelpConfig = parseAihelpConfig(jsonObject)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize AIHelp config", e)
        }
    }

    /**
     * Get the current AIHelp configuration
     */
    val config: AihelpConfig
        get() = aihelpConfig ?: throw IllegalStateException("AIHelp config not initialized")

    /**
     * Get data from PackConfig
     */
    private fun getStringFromPackConfig(): String? {

        // The pack config default of "" is passed through, so a missing entry and an empty one
        // look the same to callers.
        val data : String = PackConfig.getString("aihelp_config", "")
        if (data.length == 0) {
            return ""
        }
        return data
    }

    /**
     * Parse JSON object into AihelpConfig
     */
    @Throws(JSONException::class)
    private fun parseAihelpConfig(aihelpObj: JSONObject): AihelpConfig {
        // Both domain objects are required; if either is missing, the whole parse fails. For
        // example, JSON with only appKey and webDomain still yields the empty default.
        val webDomainObj = parseDomainConfig(aihelpObj, "webDomain")
        val apiDomainObj = parseDomainConfig(aihelpObj, "apiDomain")

        // Unlike the domains, missing top-level keys become "" rather than failing.
        val appKey = aihelpObj.optString("appKey", "")
        val appId = aihelpObj.optString("appId", "")
        val entranceId = aihelpObj.optString("entranceId", "")

        return AihelpConfig(
            appKey = appKey,
            appId = appId,
            entranceId = entranceId,
            webDomain = webDomainObj,
            apiDomain = apiDomainObj
        )
    }

    /**
     * Parse domain configuration (webDomain or apiDomain)
     */
    @Throws(JSONException::class)
    private fun parseDomainConfig(parent: JSONObject, fieldName: String): DomainConfig {
        // has() only checks presence; a non-object value still makes getJSONObject throw
        // JSONException.
        if (!parent.has(fieldName)) {
            throw JSONException("Missing '$fieldName' field in aihelp_config")
        }

        val domainObj = parent.getJSONObject(fieldName)
        // Missing region entries become ""; only the object itself is mandatory.
        val default = domainObj.optString("default", "")
        val cn = domainObj.optString("cn", "")
        val inDomain = domainObj.optString("in", "")

        return DomainConfig(default, cn, inDomain)
    }

    /**
     * Domains per region
     */
    val webDomainDefault: String
        get() = config.webDomain.default

    val webDomainCn: String
        get() = config.webDomain.cn

    val webDomainIn: String
        get() = config.webDomain.inDomain

    val apiDomainDefault: String
        get() = config.apiDomain.default

    val apiDomainCn: String
        get() = config.apiDomain.cn

    val apiDomainIn: String
        get() = config.apiDomain.inDomain

    /**
     * Region code of the current user, which selects the domains below
     */
    val region: String? = UserProxy.getUserInstance()?.user?.domain?.regionCode

    /**
     * Fixed at initialization. Region "AY" picks the cn domain, "IN" picks the in domain, and
     * anything else, including null, picks the default.
     */
    val webDomain: String =
        if (region == "AY") {
            webDomainCn
        } else if (region == "IN") {
            webDomainIn
        } else {
            webDomainDefault
        }

    /**
     * Same region choice as webDomain, applied to the API domains.
     */
    val apiDomain: String =
        if (region == "AY") {
            apiDomainCn
        } else if (region == "IN") {
            apiDomainIn
        } else {
            apiDomainDefault
        }

    /**
     * Get specific configuration values
     */
    val appKey: String
        get() = config.appKey

    val appId: String
        get() = config.appId

    val entranceId: String
        get() = config.entranceId

}
