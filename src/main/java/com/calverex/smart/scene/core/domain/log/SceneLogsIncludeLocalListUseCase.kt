/*
 * Loads one page of scene execution logs for a home over a seven-day window kept in this
 * instance's fields between calls. A fresh load resets the window to now, while other calls reuse
 * the stored window and move forward using lastId and lastRecordTime. A stored flag picks the tab
 * code that is sent.
 */
package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.repository.api.LogRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class SceneLogsIncludeLocalListUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SceneLogsParam, ExecuteLogList?>(dispatcher) {
    /**
     * These bounds outlive a call, so later pages share the first page's window only while the
     * same instance is reused.
     */
    var endTime: Long = 0
    var startTime: Long = 0

    companion object {
        const val SP_LOG_TYPE_KEY = "isEnergyType"
        const val SCENE_TAB_NORMAL = "1"
        const val SCENE_TAB_ENERGY = "3"
    }

    override suspend fun execute(parameters: SceneLogsParam): ExecuteLogList? {
        // A fresh load restarts the window at the last seven days; otherwise the window is only initialised once
        if (parameters.loadMore == false) {
            endTime = System.currentTimeMillis()
            startTime = endTime - 7 * 24 * 3600 * 1000
        } else {
            // A null loadMore also lands here, so it acts like paging rather than a fresh load.
            if (endTime == 0L) {
                endTime = System.currentTimeMillis()
            }
            if (startTime == 0L) {
                startTime = endTime - 7 * 24 * 3600 * 1000
            }
        }
        // A missing preference reads as false, which sends tab "1"; true sends "3".
        val isCategory = PreferencesUtil.getBoolean(SP_LOG_TYPE_KEY, false)
        // The fixed 10 and the cursor values go through unchanged from the params.
        return logRepository.getSceneLogInfoAll(
            parameters.homeId, startTime, endTime, 10,
            parameters.lastId, parameters.lastRecordTime,
            if (isCategory) SCENE_TAB_ENERGY else SCENE_TAB_NORMAL
        )
    }

}
