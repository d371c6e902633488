package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import android.content.Context
import androidx.room.Room
import com.alibaba.fastjson.JSON
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils

/**
 * The AI assistant's history store: one Room database for the app, its rows read and written for
 * the current home. Every call blocks, so callers run it off the main thread.
 */
class AIDBManager private constructor(context: Context) {
    private val dao = Room.databaseBuilder(context, ThingAIDatabase::class.java, DB_NAME).build().textDao()

    fun getById(primaryId: Long?): ThingAIHistory? = primaryId?.let { dao.getById(it) }

    fun update(history: ThingAIHistory) = dao.update(history)

    fun insert(history: ThingAIHistory): Long? = dao.insert(history)

    /** A page of the current home's rows, newest first, each as the page reads a row. */
    fun getListPage(req: HistoryReq): List<Map<String, Any>> {
        val homeId = Utils.getCurrentHomeId()
        val rows = if (req.type.isNullOrEmpty()) {
            dao.getListPageDefaultType(homeId, req.size, req.primaryId, req.requestId, req.channel)
        } else {
            dao.getListPage(homeId, req.size, req.primaryId, req.requestId, req.type, req.channel)
        }
        return rows.map { JSON.toJSON(Utils.convertResItem(it)) as Map<String, Any> }
    }

    /** Deletes a row; for a message the user sent, the answers to its request go with it. */
    fun deleteTextAndSkill(primaryId: Long?) {
        val row = getById(primaryId) ?: return
        dao.deleteById(row.primaryId!!)
        if (row.source == SOURCE_USER && row.requestId != null) {
            dao.deleteBy(row.homeId ?: Utils.getCurrentHomeId(), row.requestId!!, SOURCE_ANSWER)
        }
    }

    /**
     * Up to size conversations of the current home below primaryId, newest first: each the message
     * the user sent and then its answers. Only rows in the given channels and sessions count
     * (none given: all).
     */
    fun queryHistoryGroupByRequestId(size: Int?, primaryId: Long?, channels: List<String>?, sessions: List<String>?): List<List<ThingAIHistory>> {
        val homeId = Utils.getCurrentHomeId()
        val wanted = size ?: DEFAULT_GROUPS
        val requestIds = LinkedHashSet<String>()
        var below = primaryId ?: Long.MAX_VALUE
        while (requestIds.size < wanted) {
            val rows = dao.queryHistoryById(PAGE, below, homeId)
            rows.filter { (channels.isNullOrEmpty() || it.channel in channels) && (sessions.isNullOrEmpty() || it.session in sessions) }
                .mapNotNullTo(requestIds) { it.requestId }
            if (rows.size < PAGE) break
            below = rows.last().primaryId!!
        }
        return requestIds.take(wanted).map { requestId ->
            listOfNotNull(dao.getSingleSendByRequestId(homeId, requestId) as ThingAIHistory?) +
                dao.getOtherFinishByRequestId(homeId, requestId).orEmpty()
        }
    }

    fun clearByHomeId(homeId: Long): Int = dao.clearByHomeId(homeId)

    companion object {
        private const val DB_NAME = "thing_ai_history.db"
        private const val SOURCE_USER = 1
        private const val SOURCE_ANSWER = 2
        private const val DEFAULT_GROUPS = 10
        private const val PAGE = 50

        @Volatile
        private var instance: AIDBManager? = null

        fun getInstance(context: Context): AIDBManager =
            instance ?: synchronized(this) { instance ?: AIDBManager(context).also { instance = it } }
    }
}
