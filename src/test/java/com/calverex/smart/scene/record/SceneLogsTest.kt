/*
 * Drives the scene log list view model and the exception detail view model against an in-memory
 * LogRepository. Every use case runs on Dispatchers.Unconfined, and the main looper is idled after
 * each call so that posted results land before the asserts. Logs records the lastId of each paged
 * request, which lets a test read how many pages were asked for. The scene repository is a proxy
 * that throws on any call, so these paths fail loudly if they ever reach it.
 */
package com.calverex.smart.scene.record

import android.os.Looper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailWithEventIdUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogItem
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel
import com.calverex.smart.scene.record.list.LoadMoreStatus
import com.calverex.smart.scene.record.list.LogType
import com.calverex.smart.scene.record.list.SceneLogsViewModel
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneLogsTest {
    /** The run log of a home: [runs] one page at a time, and the failed steps of action "a1". */
    private class Logs(private val runs: List<ExecuteLogItem>) : LogRepository {
        /**
         * Holds each lastId the paged query received, in call order. The test expects a single
         * empty string here, so the view model's first request passes an empty lastId rather than
         * null.
         */
        val pages = mutableListOf<String?>()
        /**
         * This overload, the one taking logType, is the only paged query that returns data; the
         * overloads below return null or false.
         */
        override suspend fun getSceneLogInfoAll(
            relationId: Long?, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long?, logType: String,
        ): ExecuteLogList {
            pages += lastId
            // Only a first-page request, with a null or empty lastId, gets the runs. Any later
            // page is empty, so a second request could add no rows.
            return ExecuteLogList().apply { datas = if (lastId.isNullOrEmpty()) runs else emptyList() }
        }
        override suspend fun hasNewSceneLog() = false
        override suspend fun getExecuteLogAll(relationId: Long?, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long?) = null
        override suspend fun getSceneLogInfoAll(relationId: Long?, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long?) = null
        /**
         * The name carries both ids and the message is fixed, so the test can tell this
         * event-scoped overload apart from the single-id one below.
         */
        override suspend fun getExecuteLogDetail(actionId: String, eventId: String) =
            listOf(LogDetail().apply { detailName = "$actionId in $eventId"; msg = "offline" })
        override suspend fun getExecuteLogDetail(actionId: String) = listOf(LogDetail().apply { detailName = actionId })
        override suspend fun getExecuteLogDetailList(relationId: Long?, eventId: String, startTime: Long, endTime: Long, returnType: Long): List<ExecuteLogDetail>? = null
        override suspend fun getDeviceLogAll(relationId: Long?, deviceId: String, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long?): Result<ExecuteLogList>? = null
    }

    /**
     * Dynamic proxy implementing SceneRepository whose handler throws on every method call, so a
     * test fails if list or detail loading touches scenes.
     */
    private val unusedScenes = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SceneRepository::class.java)) { _, _, _ ->
        error("not used")
    } as SceneRepository

    /**
     * Rule id and name are derived from the event id: for example, "e1" gives "r-e1" and "Scene
     * e1".
     */
    private fun run(id: String) = ExecuteLogItem().apply {
        eventId = id; ruleId = "r-$id"; ruleName = "Scene $id"; execTime = 1_700_000_000_000; execResult = 1
    }

    /**
     * Runs the tasks queued on the main looper, so work the view models post there finishes before
     * the next assert.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() = MicroContext.setApplication(RuntimeEnvironment.getApplication())

    /**
     * All three use cases share one Logs instance, so requests from any of them show up in its
     * pages list.
     */
    private fun viewModel(logs: Logs) = SceneLogsViewModel(
        SceneLogsIncludeLocalListUseCase(logs, Dispatchers.Unconfined),
        LoadSceneDetailUseCase(unusedScenes, Dispatchers.Unconfined),
        SceneLogDetailListUseCase(logs, Dispatchers.Unconfined),
    )

    @Test
    fun aShortPageOfRunsEndsPagingAndAFurtherLoadIsDropped() {
        val logs = Logs(listOf(run("e1"), run("e2")))
        val viewModel = viewModel(logs)
        viewModel.loadSceneLogs()
        idle()
        val rows = viewModel.logStatusList.value
        // Two runs give two rows, followed by a trailing load-more row that has no event id.
        assertEquals(listOf("e1", "e2", null), rows.map { it.eventId })
        assertEquals(LogType.TYPE_LOAD_MORE.value, rows.last().type)
        assertEquals(LoadMoreStatus.NO_MORE, rows.last().loadMoreStatus)
        // Fewer than a page came back: no further page is asked for.
        viewModel.loadSceneLogs(loadMore = true)
        idle()
        // Only the first request was recorded, so the loadMore call returned without querying the
        // repository.
        assertEquals(listOf<String?>(""), logs.pages)
    }

    @Test
    fun aRunWithoutDetailsIsAnEmptyListAndAnActionSStepsFollowTheRun() {
        val viewModel = viewModel(Logs(emptyList()))
        viewModel.getSceneLogDetail("e1")
        idle()
        // getExecuteLogDetailList returns null here, and the list use case turns that into Success
        // of an empty list rather than an error.
        assertEquals(Result.Success(emptyList<ExecuteLogDetail>()), viewModel.executeLogDetailList.value)

        val logs = Logs(emptyList())
        val exceptions = ExceptionDetailViewModel(SceneLogDetailUseCase(logs, Dispatchers.Unconfined), SceneLogDetailWithEventIdUseCase(logs, Dispatchers.Unconfined))
        exceptions.loadLogDetail("a1", "e1")
        idle()
        // With an event id, the view model goes through the two-argument detail query, whose name
        // and message show both ids.
        assertEquals(listOf("a1 in e1" to "offline"), exceptions.logDetailList.value.map { it.detailName to it.msg })
        // Without an event id, the same view model falls back to the single-argument query and
        // replaces the list it showed before.
        exceptions.loadLogDetail("a1")
        idle()
        assertEquals(listOf("a1"), exceptions.logDetailList.value.map { it.detailName })
    }
}
