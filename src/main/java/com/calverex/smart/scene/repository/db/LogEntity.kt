/*
 * Room row for the log of one executed action, kept in an FTS4 table; mapToLog turns a stored row
 * into the ExecuteLogDetail model for callers.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import com.calverex.smart.scene.model.constant.ExecuteDetailStatus
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.LogDetail

/**
 * Every column has a default, so an empty row can be built and filled field by field; execStatus
 * starts at the default execute status.
 */
@Entity
@Fts4
data class LogEntity(
    @ColumnInfo var actionId: String? = null,
    @ColumnInfo var actionEntityId: String? = null,
    @ColumnInfo var actionEntityName: String? = null,
    @ColumnInfo var executeTime: String? = null,
    @ColumnInfo var errorCode: String? = null,
    @ColumnInfo var execStatus: Int = ExecuteDetailStatus.EXECUTE_STATUS_DEFAULT.value,
    @ColumnInfo var errorMsg: String? = null,
    @ColumnInfo var actionEntityUrl: String? = null,
    @ColumnInfo var actionExecutor: String? = null,
    @ColumnInfo var detail: List<LogDetail>? = null,
    @ColumnInfo var relationId: Long = 0,
    @ColumnInfo var eventId: String? = null,
) {
    /**
     * Copies ten fields in constructor order; relationId and eventId stay with the stored row and
     * are not in the model.
     */
    fun mapToLog(): ExecuteLogDetail {
        return ExecuteLogDetail(
            actionId,
            actionEntityId,
            actionEntityName,
            executeTime,
            errorCode,
            execStatus,
            errorMsg,
            actionEntityUrl,
            actionExecutor,
            detail
        )
    }
}
