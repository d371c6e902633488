package com.calverex.group_usecase_api.core.result

/** The outcome of creating or saving a group. */
interface IGroupResult

class CommonGroupResult(val groupId: Long) : IGroupResult

/** Progress of a group change: steps done out of [size] (an unchanged selection is 0 of 0). */
class ProcessGroupResult(private val size: Int) : IGroupResult {
    var process: Int = 0

    fun getSize(): Int = size
}

class ZigbeeGroupResult(
    val addFailList: List<String>?,
    val delFailLst: List<String>?,
    errorCodes: Map<String, Int>?,
    val groupId: Long
) : IGroupResult {
    /** Error codes by device id. */
    val errorCodes: Map<String, Int> = errorCodes ?: emptyMap()
}
