package com.zenlanex.smart.gzlminiapp.core.tangram

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

import kotlin.math.abs

abstract class GZLBaseRule(val configPath: String) : Loggable {

    /** 是否是灰度 hit */
    fun isGrayHit(key: String): Boolean {
        // The value is a percentage. 0, a negative value or one above 100 never hits, and 100
        // always hits without reading the uid.
        val mod = getIntConfig(0, key)
        return if (mod in 0..100 && mod != 0) {
            if (mod == 100) return true
            // bucket the user by uid and compare with the configured percentage
            val userId = GZLWrapper.getUid()
            // For example, a hashCode of -1234 gives seed 34, which hits when the configured value
            // is 35 or more. A null uid gives seed 0.
            val seed = abs(userId?.hashCode() ?: 0) % 100
            (seed < mod).also {
                if (isEnabled(LogType.V)) {
                    logV("Calculate gray hit: userId=$userId, mod=${seed}, seed=$mod, hit=$it")
                }
            }
        } else {
            false
        }
    }

    /**
     * A missing key yields default. Text that is not a number is logged and also yields default.
     */
    fun getIntConfig(default: Int, key: String): Int {
        return try {
            GZLWrapper.getConfigCenterJson(configPath, key)?.toInt() ?: default
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE(e, "Parse config failed: $configPath:$key")
            }
            default
        }
    }

    /**
     * Returns null when the value is absent, is not a JSON array, or holds a non-string element.
     */
    fun getListConfig(key: String): ArrayList<String>? {
        try {
            return JSON.parseArray(GZLWrapper.getConfigCenterJson(configPath, key)).mapTo(ArrayList()) { it as String }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE(e, "Parse config failed: $configPath:$key")
            }
        }
        return null
    }
}
