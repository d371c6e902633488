/*
 * Sends repository events to a StatService found through MicroContext: database recreation after
 * corruption, SQLCipher password errors and dirty-data cleanup, plus a public Room encoding event
 * id for callers. The service is looked up once, lazily, and when it is absent every event call
 * does nothing. The database and SQLCipher events also carry the phone brand and a
 * manufacturer-model string.
 */
package com.calverex.smart.scene.repository.util

import android.os.Build
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object RepositoryAnalysisUtil {

    private fun findAnalysisService(): StatService? =
        MicroContext.findServiceByInterface(StatService::class.java.name)

    /**
     * 数据库损坏，重新创建
     */
    private const val ANALYSIS_DB_CORRUPT_EXCEPTION_RECREATE =
        "thing_kl5l4vdfh82a878r986qgrpojuchc3ox"

    /**
     * SQLCipher，password 异常
     */
    private const val ANALYSIS_SQLCIPHER_PASS_EXCEPTION = "thing_jqj2b96f6u0j8w3azlh9krla3bf39kyo"

    /**
     * 脏数据清理
     */
    private const val ANALYSIS_DIRTY_DATA_CLEAN_TRIGGER = "thing_SXVWEHO5Kqi2sD3iVESPDzRg5HGXSN3m"

    /**
     *  Room 编码异常
     */
    const val ANALYSIS_ROOM_ENCODE_EXCEPTION = "thing_xz3n741ev9u749aepms6iaafh8be5obg"

    private val analysisServiceDelegate by lazy { findAnalysisService() }

    private val analysisService: StatService? get() = analysisServiceDelegate

    /**
     * Calls event directly rather than through eventMap, because the sceneType value may be null,
     * which eventMap's non-null String values would not accept.
     */
    fun eventDirtyDataCleanTrigger(sceneType: Int?) {
        analysisService?.event(
            ANALYSIS_DIRTY_DATA_CLEAN_TRIGGER,
            mutableMapOf("sceneType" to sceneType?.toString())
        )
    }

    fun eventDBCorruptExceptionRecreate() {
        // phoneMode joins the two build fields with a hyphen, as in MANUFACTURER-MODEL.
        eventMap(
            ANALYSIS_DB_CORRUPT_EXCEPTION_RECREATE,
            mutableMapOf(
                "phoneBrand" to Build.BRAND,
                "phoneMode" to "${Build.MANUFACTURER}-${Build.MODEL}",
            )
        )
    }

    fun eventSqlCipherPassException(type: String) {
        eventMap(
            ANALYSIS_SQLCIPHER_PASS_EXCEPTION,
            mutableMapOf(
                "type" to type,
                "phoneBrand" to Build.BRAND,
                "phoneMode" to "${Build.MANUFACTURER}-${Build.MODEL}",
            )
        )
    }

    /**
     * Returns whatever event returns, or null when no StatService was found; with no map given,
     * the event is sent with an empty map.
     */
    fun eventMap(eventId: String, map: Map<String, String> = emptyMap<String, String>()) =
        analysisService?.event(eventId, map)
}
